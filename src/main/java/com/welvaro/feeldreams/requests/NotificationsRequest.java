/*
 * Fetches a user's notifications or calls the read endpoint for them. Each is a POST with a body
 * built from the user id, and the reply is parsed into a NotificationsResponse in both cases. The
 * two factories differ only in endpoint, so a listener for markNotificationsRead also receives a
 * parsed NotificationsResponse.
 */
package com.welvaro.feeldreams.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.user.NotificationsResponse;
import com.welvaro.feeldreams.api.user.UserProfileParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsRequest extends JsonObjectRequest {

    public NotificationsRequest(int method, String url, UserProfileParams params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static NotificationsRequest getNotifications(int user, Response.Listener<NotificationsResponse> listener, Response.ErrorListener errorListener) {
        // The raw Listener cast lets a NotificationsResponse listener sit on a JSONObject request.
        // The object delivered is the one returned from parseNetworkResponse.
        return new NotificationsRequest(Method.POST, "http://service.example/api/v1/users/notifications", UserProfileParams.create(user), (Response.Listener) listener, errorListener);
    }

    public static NotificationsRequest markNotificationsRead(int user, Response.Listener<NotificationsResponse> listener, Response.ErrorListener errorListener) {
        return new NotificationsRequest(Method.POST, "http://service.example/api/v1/users/notifications/read", UserProfileParams.create(user), (Response.Listener) listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject obj = new JSONObject(jsonString);
            NotificationsResponse result = new NotificationsResponse(obj);
            // isValid alone decides the outcome; a reply that fails it is handed to the error
            // listener as the exception NotificationsResponse builds.
            if (result.isValid()) {
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(result.toException());
            }
        } catch (UnsupportedEncodingException e) {
            // An unknown charset and malformed JSON are both wrapped in ParseError, which Volley
            // routes to the error listener.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
