package com.welvaro.feeldreams.requests;

import com.b.a.a.j;
import com.b.a.a.n;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.user.NotificationsResponse;
import com.welvaro.feeldreams.api.user.UserProfileParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsRequest extends n {

    public NotificationsRequest(int method, String url, UserProfileParams params, y<JSONObject> listener, x errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static NotificationsRequest getNotifications(int user, y<NotificationsResponse> listener, x errorListener) {
        return new NotificationsRequest(1, "http://service.example/api/v1/users/notifications", UserProfileParams.create(user), (y) listener, errorListener);
    }

    public static NotificationsRequest markNotificationsRead(int user, y<NotificationsResponse> listener, x errorListener) {
        return new NotificationsRequest(1, "http://service.example/api/v1/users/notifications/read", UserProfileParams.create(user), (y) listener, errorListener);
    }

    @Override
    protected w a(com.b.a.n response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.b, j.a(response.c));
            JSONObject obj = new JSONObject(jsonString);
            NotificationsResponse result = new NotificationsResponse(obj);
            if (result.isValid()) {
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
