/*
 * Request body for a user profile: only a user id of 1 or more beyond the base language and token.
 */
package com.welvaro.feeldreams.api.user;

import com.welvaro.feeldreams.api.ApiParams;

import org.json.JSONException;

public class UserProfileParams extends ApiParams {

    public UserProfileParams(int userId) throws JSONException {
        if (userId < 1)
            throw new IllegalArgumentException("Invalid userId parameter");

        put("user_id", userId);
    }

    /**
     * Any exception, including a bad id, is logged and gives null.
     */
    public static UserProfileParams create(int userId) {
        try {
            return new UserProfileParams(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
