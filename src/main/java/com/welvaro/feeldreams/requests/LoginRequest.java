/*
 * Logs a user in either with a username or email plus password, or with an OAuth provider id. Both
 * variants POST to the same endpoint with differently built LoginParams. The reply becomes a
 * UserResponse, which reaches the listener only when it is valid and successful and its top-level
 * token equals the embedded user's token. Failures separate an unknown user, reported with the
 * server's own message, from every other error.
 */
package com.welvaro.feeldreams.requests;

import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.ApiException;
import com.welvaro.feeldreams.api.user.LoginParams;
import com.welvaro.feeldreams.api.user.OAuthProvider;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends JsonObjectRequest {

    public LoginRequest(int method, String url, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static LoginRequest loginWithPassword(String usernameOrEmail, String password, Response.Listener<UserResponse> listener, Response.ErrorListener errorListener) {
        // The debug line carries only the endpoint path; the username and password are not written
        // to it.
        Log.d("DreamsRequest", "path: https://service.example/api/v1/users/login");
        return new LoginRequest(Method.POST, "https://service.example/api/v1/users/login", LoginParams.create(usernameOrEmail, password), (Response.Listener) listener, errorListener);
    }

    public static LoginRequest loginWithAuth(String id, OAuthProvider type, Response.Listener<UserResponse> listener, Response.ErrorListener errorListener) {
        return new LoginRequest(Method.POST, "https://service.example/api/v1/users/login", LoginParams.create(id, type), (Response.Listener) listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject obj = new JSONObject(jsonString);
            UserResponse result = new UserResponse(obj);
            // The && order matters: the token comparison runs only after isValid and success pass,
            // so it is skipped for replies those checks reject.
            if (result.isValid() && result.success && result.token.equals(result.user.token)) {
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }
            // When the error field equals UserDoesNotExist, the msg field becomes the text of an
            // ApiException. Any other error value falls through to the exception UserResponse
            // builds.
            return AppUtils.getJsonString(obj, "error").equals("UserDoesNotExist") ? Response.error(new ApiException(AppUtils.getJsonString(obj, "msg"))) : Response.error(result.toException());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
