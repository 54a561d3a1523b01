package com.welvaro.feeldreams.requests;

import android.location.Location;

import com.b.a.a.j;
import com.b.a.a.n;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.api.user.UserUpdateParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class EditUserRequest extends n {

    public EditUserRequest(int method, String url, JSONObject params, y<JSONObject> listener, x errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static EditUserRequest create(int userId, String name, String lastName, String email, String password, String description, Location location, y<UserResponse> listener, x errorListener) {
        return new EditUserRequest(1, "https://service.example/api/v1/users/edit",
                UserUpdateParams.create(userId, name, lastName, email, password, description, location),
                (y) listener, errorListener);
    }

    @Override
    protected w a(com.b.a.n response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.b, j.a(response.c));
            UserResponse result = new UserResponse(new JSONObject(jsonString));
            if (result.isValid() && result.success && result.token3.equals(result.user.token)) {
                return w.a(result, j.a(response));
            }
            return w.a(result.toException());
        } catch (UnsupportedEncodingException e) {
            return w.a(new p(e));
        } catch (JSONException je) {
            return w.a(new p(je));
        }
    }
}
