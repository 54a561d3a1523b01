/*
 * Follows or unfollows a user by id with a POST and hands back the parsed UserRelationResponse.
 * The same class serves both actions: only the endpoint differs, and the body is built from the
 * user id alone. Any reply that parses but fails isValid goes to the error listener as the
 * response's own exception.
 */
package com.welvaro.feeldreams.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.user.UserIdParams;
import com.welvaro.feeldreams.api.user.UserRelationResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequest extends JsonObjectRequest {

    public FollowRequest(int method, String url, UserIdParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static FollowRequest createFollow(int userId, boolean unfollow, Response.Listener<UserRelationResponse> listener, Response.ErrorListener errorListener) {
        // The unfollow flag picks the endpoint: true sends to the unfollow path, false to the
        // follow path, with an identical body either way.
        return new FollowRequest(Method.POST, unfollow ? "http://service.example/api/v1/users/unfollow" : "http://service.example/api/v1/users/follow",
                UserIdParams.create(userId),
                (Response.Listener) listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            AppUtils.assertBackgroundThread();
            // Volley's parseCharset reads the charset from the Content-Type header and falls back
            // to ISO-8859-1 when none is given. An unknown charset name makes the String
            // constructor throw UnsupportedEncodingException.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject obj = new JSONObject(jsonString);
            UserRelationResponse resp = new UserRelationResponse(obj);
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
