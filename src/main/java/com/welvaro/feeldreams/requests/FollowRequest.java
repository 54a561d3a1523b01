package com.welvaro.feeldreams.requests;

import com.b.a.a.j;
import com.b.a.a.n;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserIdParams;
import com.welvaro.feeldreams.api.user.UserRelationResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequest extends n {

    public FollowRequest(int method, String url, UserIdParams params, y<JSONObject> listener, x errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static FollowRequest createFollow(int userId, boolean unfollow, y<UserRelationResponse> listener, x errorListener) {
        return new FollowRequest(1, unfollow ? "http://service.example/api/v1/users/unfollow" : "http://service.example/api/v1/users/follow",
                UserIdParams.create(userId),
                (y) listener, errorListener);
    }

    @Override
    protected w a(com.b.a.n response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.b, j.a(response.c));
            JSONObject obj = new JSONObject(jsonString);
            UserRelationResponse resp = new UserRelationResponse(obj);
            if (resp.isValid()) {
                return w.a(resp, j.a(response));
            } else {
                return w.a(resp.toException());
            }
        } catch (UnsupportedEncodingException e) {
            return w.a(new p(e));
        } catch (JSONException je) {
            return w.a(new p(je));
        }
    }
}
