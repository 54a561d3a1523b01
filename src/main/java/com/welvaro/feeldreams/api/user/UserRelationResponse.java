/*
 * Reply to a relationship change between two users: reads both user ids, defaulting to -1, and
 * notes two error codes that still count as a valid reply.
 */
package com.welvaro.feeldreams.api.user;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.media.AppUtils;

import org.json.JSONObject;

public class UserRelationResponse extends BaseResponse {

    public int user1Id, user2Id;
    private boolean relationshipError;

    public UserRelationResponse(JSONObject resp) {
        super(resp);

        user1Id = resp.optInt("user1_id", -1);
        user2Id = resp.optInt("user2_id", -1);

        String err = AppUtils.getJsonString(resp, "error");

        if (err != null) {
            relationshipError = err.equals("UsersAlreadyRelationship")
                                || err.equals("UsersNotFriends");
        }
    }

    @Override
    public boolean isValid() {
        // Either error code passes on its own; otherwise base checks and both ids above 0 are
        // needed, so a missing user2_id (-1) fails.
        return relationshipError || (super.isValid() && user1Id > 0 && user2Id > 0);
    }

}
