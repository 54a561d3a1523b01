package com.welvaro.feeldreams.requests;

import android.location.Location;
import android.util.Log;

import com.b.a.a.j;
import com.b.a.a.n;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserListParams;
import com.welvaro.feeldreams.api.user.UsersResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersRequest extends n {

    public UsersRequest(int method, String url, JSONObject params, y<JSONObject> listener, x errorListener) {
        super(method, url, params, listener, errorListener);
    }

    public static UsersRequest getUsers(int start, int count, boolean newUsers, y<UsersResponse> listener, x errorListener) {
        return new UsersRequest(1, "http://service.example/api/v1/users/list", UserListParams.createUserList(start, count, newUsers), (y) listener, errorListener);
    }

    public static UsersRequest getUsersByFilter(UserFilter filter, int page, Location searchLocation, y<UsersResponse> listener, x errorListener) {
        Log.d("UsersRequest", "path: http://service.example/api/v1/users/list, params: " + UserListParams.createFilteredUserList(filter, page, searchLocation).toString());
        return new UsersRequest(1, "http://service.example/api/v1/users/list", UserListParams.createFilteredUserList(filter, page, searchLocation), (y) listener, errorListener);
    }

    @Override
    protected w a(com.b.a.n response) {
        try {
            AppUtils.assertBackgroundThread();
            String jsonString = new String(response.b, j.a(response.c));
            JSONObject obj = new JSONObject(jsonString);
            UsersResponse result = new UsersResponse(obj);
            if (result.isValid() && result.success) {
                return w.a(result, j.a(response));
            }

            // The server reports an empty user list as an error message
            String msg = AppUtils.getJsonString(obj, "msg");
            if (msg.startsWith("No se han encontrado usuarios")) {
                result.success = true;
                result.users = new ArrayList<>();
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
