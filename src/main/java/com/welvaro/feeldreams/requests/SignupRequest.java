/*
 * Registers a new account with a POST, either from a name, email and password or from an OAuth id
 * with provider, avatar URL and names. Both variants carry a location and go to the same signup
 * endpoint. The reply is parsed into a UserResponse and accepted only when it is valid and
 * successful and its top-level token matches the user's token, so the listener receives an account
 * whose two tokens agree.
 */
package com.welvaro.feeldreams.requests;

import android.location.Location;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.user.OAuthProvider;
import com.welvaro.feeldreams.api.user.SignupParams;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupRequest extends JsonObjectRequest {

    public SignupRequest(int method, String url, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static SignupRequest signup(String firstName, String email, String password, Location location, Response.Listener<UserResponse> listener, Response.ErrorListener errorListener) {
        return new SignupRequest(Method.POST, "https://service.example/api/v1/users/signup", SignupParams.create(firstName, email, password, location), (Response.Listener) listener, errorListener);
    }

    /**
     * Uses the six-argument SignupParams.create, which takes the OAuth id and provider in place of
     * an email and password.
     */
    public static SignupRequest signupWithDetails(String oauthId, String avatarUrl, String firstName, String lastName, OAuthProvider provider, Location location, Response.Listener<UserResponse> listener, Response.ErrorListener errorListener) {
        return new SignupRequest(Method.POST, "https://service.example/api/v1/users/signup", SignupParams.create(oauthId, avatarUrl, firstName, lastName, provider, location), (Response.Listener) listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            UserResponse result = new UserResponse(new JSONObject(jsonString));
            // Short-circuit order keeps the token comparison behind isValid and success. If either
            // fails, the else branch reports the UserResponse's own exception.
            if (result.isValid() && result.success && result.token.equals(result.user.token)) {
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            } else {
                return Response.error(result.toException());
            }
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
