package com.welvaro.feeldreams.model;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaro.feeldreams.media.AppUtils;

public class Karma {

    /**
     * Attributes
     */
    public int karmaId;
    public Uri userAvatar;
    public int userId;
    public String userFirstName;

    public int dreamId;
    public String dreamTitle;
    public Uri dreamImage;
    public int dreamCategoryId;
    public int vote;

    public Map<String, String> metadata = new HashMap<String, String>();

    /**
     * Construct from JSON
     * @param json JSON object
     */
    public Karma(JSONObject json) {
        try {
            // getJSONObject throws when "user" or "dream" is missing. The catch then resets karmaId,
            // so isValid rejects the half-read karma.
            karmaId = AppUtils.getJsonInt(json, "id", -1);

            User user = new User(json.getJSONObject("user"));
            userAvatar = user.avatarUrl;
            userFirstName = user.firstName;
            userId = user.userId;

            Dream dream = new Dream(json.getJSONObject("dream"));
            dreamId = dream.dreamId;
            dreamTitle = dream.dreamTitle;
            dreamImage = dream.imageUrl;
            dreamCategoryId = dream.categoryId;
            vote = AppUtils.getJsonInt(json, "vote", 0);
        }
        catch (JSONException ex)
        {
            // Without its user or dream the karma is not valid.
            karmaId = -1;
            Log.e("KarmaModel", "Notification parse error. Json: " + json.toString());
        }
    }

    /**
     * @return Is the object valid (has an id)?
     */
    public boolean isValid() {
        // A karma read without its user or dream has no id.
        return karmaId >= 0;
    }
}
