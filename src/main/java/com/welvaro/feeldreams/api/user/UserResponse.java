package com.welvaro.feeldreams.api.user;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.User;

import org.json.JSONObject;

/**
 * Reply carrying a user: base fields plus a User built from the "user" object.
 */
public class UserResponse extends BaseResponse {

    public User user;

    public UserResponse(JSONObject resp) {
        super(resp);

        user = new User(resp.optJSONObject("user"));
    }

    @Override
    public boolean isValid() {
        // Adds User.isComplete() to the base token and message checks.
        return super.isValid() && token != null && token.length() > 0 && user.isComplete();
    }

}
