package com.welvaro.feeldreams.requests;

import android.util.Log;

import com.b.a.a.j;
import com.b.a.a.n;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.ApiException;
import com.welvaro.feeldreams.api.user.LoginParams;
import com.welvaro.feeldreams.api.user.OAuthProvider;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequest extends n {

    public LoginRequest(int method, String url, JSONObject params, y<JSONObject> listener, x errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static LoginRequest loginWithPassword(String usernameOrEmail, String password, y<UserResponse> listener, x errorListener) {
        Log.d("DreamsRequest", "path: https://service.example/api/v1/users/login");
        return new LoginRequest(1, "https://service.example/api/v1/users/login", LoginParams.create(usernameOrEmail, password), (y) listener, errorListener);
    }

    public static LoginRequest loginWithAuth(String id, OAuthProvider type, y<UserResponse> listener, x errorListener) {
        return new LoginRequest(1, "https://service.example/api/v1/users/login", LoginParams.create(id, type), (y) listener, errorListener);
    }

    @Override
    protected w a(com.b.a.n response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.b, j.a(response.c));
            JSONObject obj = new JSONObject(jsonString);
            UserResponse result = new UserResponse(obj);
            if (result.isValid() && result.success && result.token3.equals(result.user.token)) {
                return w.a(result, j.a(response));
            }
            return AppUtils.getJsonString(obj, "error").equals("UserDoesNotExist") ? w.a(new ApiException(AppUtils.getJsonString(obj, "msg"))) : w.a(result.toException());
        } catch (UnsupportedEncodingException e) {
            return w.a(new p(e));
        } catch (JSONException je) {
            return w.a(new p(je));
        }
    }
}
