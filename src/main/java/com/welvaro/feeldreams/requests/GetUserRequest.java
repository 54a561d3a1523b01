package com.welvaro.feeldreams.requests;

import com.b.a.a.j;
import com.b.a.a.n;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.user.TokenParams;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetUserRequest extends n {

    public GetUserRequest(String token2, int user2, y listener, x errorListener) {
        super(1, "https://service.example/api/v1/users/get",
                TokenParams.create(token2, user2),
                listener, errorListener);
    }

    @Override
    protected w a(com.b.a.n response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.b, j.a(response.c));
            UserResponse result = new UserResponse(new JSONObject(jsonString));
            if (result.isValid() && result.success) {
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
