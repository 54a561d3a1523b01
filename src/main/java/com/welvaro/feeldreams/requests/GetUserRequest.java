/*
 * Fetches one user's record with a POST carrying a token and a user id, and delivers a
 * UserResponse once isValid and success both hold. Unlike the login, signup and edit requests, no
 * token comparison is made here.
 */
package com.welvaro.feeldreams.requests;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.user.TokenParams;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserRequest extends JsonObjectRequest {

    /**
     * The listener is untyped; it receives the UserResponse built in parseNetworkResponse rather
     * than a JSONObject.
     */
    public GetUserRequest(String token, int userId, Response.Listener listener, Response.ErrorListener errorListener) {
        super(Method.POST, "https://service.example/api/v1/users/get",
                TokenParams.create(token, userId),
                listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            UserResponse result = new UserResponse(new JSONObject(jsonString));
            if (result.isValid() && result.success) {
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }
            // A parsed reply with success false still reaches the error listener, through the
            // exception UserResponse builds.
            return Response.error(result.toException());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
