package com.welvaro.feeldreams.api.user;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.User;

import org.json.JSONObject;

public class UserResponse extends BaseResponse {

    public User user;
    public String token3;

    public UserResponse(JSONObject resp) {
        super(resp);
        token3 = resp.optString("token");

        user = new User(resp.optJSONObject("user"));
    }

    /**
     * Needs the base checks, a non-empty "token" and a user whose isComplete() holds.
     */
    @Override
    public boolean isValid() {
        return super.isValid() && token3 != null && token3.length() > 0 && user.isComplete();
    }

}
