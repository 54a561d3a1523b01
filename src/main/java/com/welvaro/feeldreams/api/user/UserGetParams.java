/*
 * Request bodies keyed by a user id of 1 or more: one asks for the user with dream and user data
 * filled in, the other carries a help id and an optional vote.
 */
package com.welvaro.feeldreams.api.user;

import com.welvaro.feeldreams.api.ApiParams;

import org.json.JSONException;

public class UserGetParams extends ApiParams {

    public UserGetParams(int userId) throws JSONException {
        if (userId < 1)
            throw new IllegalArgumentException("Invalid userId parameter");

        put("user_id", userId);
        put("fill_dream", true);
        put("fill_user", true);
    }

    public UserGetParams(int userId, int dreamId, int isRespVoteUp) throws JSONException {

        if (userId < 1) {
            throw new IllegalArgumentException("Invalid userId parameter");
        }

        put("user_id", userId);
        // The second argument goes under "help_id" and is not range-checked.
        put("help_id", dreamId);

        // Any value above -1 is sent, e.g. 0 or 1; -1 or lower leaves "vote" out.
        if (isRespVoteUp > -1) put("vote", isRespVoteUp);
    }

    public static UserGetParams create(int userId) {
        try {
            return new UserGetParams(userId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static UserGetParams create(int userId, int responseId, int isRespVoteUp) {
        try {
            return new UserGetParams(userId, responseId, isRespVoteUp);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
