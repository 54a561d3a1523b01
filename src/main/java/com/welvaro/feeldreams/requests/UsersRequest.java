/*
 * Loads pages of users with a POST to the list endpoint, either by start and count with a
 * new-users flag or by filter, page and search location. Replies are parsed into a UsersResponse.
 * A valid, successful reply goes straight to the listener, a known no-users message becomes a
 * successful empty list, and anything else goes to the error listener.
 */
package com.welvaro.feeldreams.requests;

import android.location.Location;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.user.UserListParams;
import com.welvaro.feeldreams.api.user.UsersResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersRequest extends JsonObjectRequest {

    public UsersRequest(int method, String url, JSONObject params, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static UsersRequest getUsers(int start, int count, boolean newUsers, Response.Listener<UsersResponse> listener, Response.ErrorListener errorListener) {
        return new UsersRequest(Method.POST, "http://service.example/api/v1/users/list", UserListParams.createUserList(start, count, newUsers), (Response.Listener) listener, errorListener);
    }

    public static UsersRequest getUsersByFilter(UserFilter filter, int page, Location searchLocation, Response.Listener<UsersResponse> listener, Response.ErrorListener errorListener) {
        // The filtered params are built once for the log line and again for the request, so
        // createFilteredUserList runs twice per call with the same inputs.
        Log.d("UsersRequest", "path: http://service.example/api/v1/users/list, params: " + UserListParams.createFilteredUserList(filter, page, searchLocation).toString());
        return new UsersRequest(Method.POST, "http://service.example/api/v1/users/list", UserListParams.createFilteredUserList(filter, page, searchLocation), (Response.Listener) listener, errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            JSONObject obj = new JSONObject(jsonString);
            UsersResponse result = new UsersResponse(obj);
            // The msg field below is examined only when this check fails.
            if (result.isValid() && result.success) {
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }

            // The server reports an empty user list as an error message
            String msg = AppUtils.getJsonString(obj, "msg");
            // The match is a prefix test, so any message that begins with this text counts as an
            // empty result.
            if (msg.startsWith("No se han encontrado usuarios")) {
                // The parsed result object is reused and patched: success is forced true and users
                // is replaced with an empty list, so the listener sees zero users rather than an
                // error.
                result.success = true;
                result.users = new ArrayList<>();
                return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
            }

            return Response.error(result.toException());
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
