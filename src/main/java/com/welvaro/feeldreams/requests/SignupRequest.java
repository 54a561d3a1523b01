package com.welvaro.feeldreams.requests;

import android.location.Location;

import com.b.a.a.j;
import com.b.a.a.n;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.user.OAuthProvider;
import com.welvaro.feeldreams.api.user.SignupParams;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupRequest extends n {

    public SignupRequest(int method, String url, JSONObject params, y<JSONObject> listener, x errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static SignupRequest signup(String myInfo, String email, String password, Location location, y<UserResponse> listener, x errorListener) {
        return new SignupRequest(1, "https://service.example/api/v1/users/signup", SignupParams.create(myInfo, email, password, location), (y) listener, errorListener);
    }

    public static SignupRequest signupWithDetails(String name, String lastName, String email, String password, OAuthProvider type, Location location, y<UserResponse> listener, x errorListener) {
        return new SignupRequest(1, "https://service.example/api/v1/users/signup", SignupParams.create(name, lastName, email, password, type, location), (y) listener, errorListener);
    }

    @Override
    protected w a(com.b.a.n response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.b, j.a(response.c));
            UserResponse result = new UserResponse(new JSONObject(jsonString));
            if (result.isValid() && result.success && result.token3.equals(result.user.token)) {
                return w.a(result, j.a(response));
            } else {
                return w.a(result.toException());
            }
        } catch (UnsupportedEncodingException e) {
            return w.a(new p(e));
        } catch (JSONException je) {
            return w.a(new p(je));
        }
    }
}
