/*
 * Request body holding just a user id of 1 or more, besides language and token.
 */
package com.welvaro.feeldreams.api.user;

import com.welvaro.feeldreams.api.ApiParams;

import org.json.JSONException;

public class UserIdParams extends ApiParams {

    public UserIdParams(int userId) throws JSONException {
        if (userId < 1)
            throw new IllegalArgumentException("Invalid userId parameter");

        put("user_id", userId);
    }

    /**
     * Returns null when the id is below 1 or put() fails.
     */
    public static UserIdParams create(int userId) {
        try {
            return new UserIdParams(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
