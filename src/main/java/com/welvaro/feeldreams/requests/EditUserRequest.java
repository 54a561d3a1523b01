/*
 * Sends a profile update as a POST and turns the JSON reply into a UserResponse. create builds the
 * body from the given fields through UserUpdateParams. parseNetworkResponse decodes the body with
 * the charset from the response headers. Only a valid, successful reply whose top-level token
 * matches the user's token reaches the listener.
 */
package com.welvaro.feeldreams.requests;

import android.location.Location;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.api.user.UserUpdateParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserRequest extends JsonObjectRequest {

    public EditUserRequest(int method, String url, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    /**
     * The raw Listener cast lets a listener typed for UserResponse be registered on a JSONObject
     * request. It works because parseNetworkResponse delivers a UserResponse, not a JSONObject.
     */
    public static EditUserRequest create(int userId, String name, String lastName, String email, String password, String description, Location location, Response.Listener<UserResponse> listener, Response.ErrorListener errorListener) {
        return new EditUserRequest(Method.POST, "https://service.example/api/v1/users/edit",
                UserUpdateParams.create(userId, name, lastName, email, password, description, location),
                (Response.Listener) listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            UserResponse result = new UserResponse(new JSONObject(jsonString));
            if (result.isValid() && result.success && result.token.equals(result.user.token)) {
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }
            // Valid JSON that fails any of the checks becomes the error that UserResponse itself
            // builds. Malformed JSON or an unknown charset becomes a ParseError below.
            return Response.error(result.toException());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
