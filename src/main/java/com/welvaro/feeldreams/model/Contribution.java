package com.welvaro.feeldreams.model;

import android.os.Bundle;

import java.util.Date;

import junit.framework.Assert;

import org.json.JSONObject;

import com.welvaro.feeldreams.media.AppUtils;

/**
 * A user's post on an item. isValid needs a positive item id and user id, a title and an update
 * date, so the -1 defaults fail it.
 */
public class Contribution {

    /**
     * Attributes
     */
    public int itemId;
    public int userId;
    public String title;
    public Date updatedAt;

    public Bundle extras = new Bundle();

    /**
     * Construct from JSON
     *
     * @param json JSON object
     */
    public Contribution(JSONObject json, String contributionType) {
        // contributionType must be non-empty. It also names the JSON key that holds the title.
        Assert.assertNotNull(contributionType);
        Assert.assertTrue(contributionType.length() > 0);
        if (json != null) {
            itemId = AppUtils.getJsonInt(json, "id", -1);
            userId = AppUtils.getJsonInt(json, "user_id", -1);
            title = AppUtils.getJsonString(json, contributionType);
            updatedAt = AppUtils.getJsonDate(json, "updated_at");
            // Only "help" entries carry a vote count, stored in extras as "votes" with 0 when
            // absent.
            if (contributionType.equals("help")) {
                int votes = AppUtils.getJsonInt(json, "vote", 0);
                extras.putInt("votes", votes);
            }
        }
    }

    /**
     * @return Is the object valid (has all serializable attributes)?
     * <p/>
     * Do not check the extras, they are only things we can lack
     */
    public boolean isValid() {
        return (title != null
                && updatedAt != null
                && itemId > 0
                && userId > 0);
    }
}
