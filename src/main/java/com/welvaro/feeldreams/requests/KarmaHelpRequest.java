/*
 * Issues karma-related POSTs and parses every reply into a KarmasResponse. One factory fetches a
 * user's karmas, and the other accepts or discards a hidden help on a dream. Both share the same
 * parsing, so the listener gets a KarmasResponse either way, and replies that fail isValid go to
 * the error listener.
 */
package com.welvaro.feeldreams.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.user.KarmasResponse;
import com.welvaro.feeldreams.api.user.UserGetParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class KarmaHelpRequest extends JsonObjectRequest {

    public KarmaHelpRequest(int method, String url, UserGetParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static KarmaHelpRequest getKarmas(int userId, Response.Listener<KarmasResponse> listener, Response.ErrorListener errorListener) {
        return new KarmaHelpRequest(Method.POST, "http://service.example/api/v1/users/karmas",
                UserGetParams.create(userId),
                (Response.Listener) listener, errorListener);
    }

    /**
     * The value of hiddenHelpId chooses the action: 5 or 0 calls the accept endpoint, while -1 or
     * lower calls discard. The id is still put in the body for a discard, so the server receives
     * the negative value.
     */
    public static KarmaHelpRequest acceptOrDiscardHelp(int user, int dreamId, int hiddenHelpId, Response.Listener<KarmasResponse> listener, Response.ErrorListener errorListener) {
        return new KarmaHelpRequest(Method.POST, hiddenHelpId > -1 ? "http://service.example/api/v1/dreams/helps/accept" : "http://service.example/api/v1/dreams/helps/discard",
                UserGetParams.create(user, dreamId, hiddenHelpId),
                (Response.Listener) listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject obj = new JSONObject(jsonString);
            KarmasResponse resp = new KarmasResponse(obj);
            // Unlike the user requests, no success field is checked here; isValid alone decides
            // between success and error.
            if (resp.isValid()) {
                return Response.success(resp, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(resp.toException());
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
