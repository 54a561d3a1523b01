/*
 * Notification model parsed from server JSON. It copies the sender's avatar, name and id from the
 * embedded from_user, and reads the title and up to two related object ids. It maps the numeric
 * type code to a NotificationType and keeps the karmas text in extras. hasType tells whether the
 * code matched a known kind.
 */
package com.welvaro.feeldreams.model;

import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.welvaro.feeldreams.media.AppUtils;

public class Notification {

    /**
     * Attributes
     */
    public int notificationId;
    public String title;
    public User fromUser;

    public int objectId;
    public int secondObjectId;
    public NotificationType type;
    public Uri fromUserAvatar;
    public String fromUserName;
    public int fromUserId;

    public Map<String, String> extras = new HashMap<String, String>();

    /**
     * Construct from JSON
     * @param json JSON object
     */
    public Notification(JSONObject json) {
        // getJSONObject throws when from_user is missing or is not an object; the catch only logs,
        // keeping the id already read and leaving every later field unset.
        try {
            notificationId = AppUtils.getJsonInt(json, "id", -1);
            fromUser = new User(json.getJSONObject("from_user"));
            fromUserAvatar = fromUser.avatarUrl;
            fromUserName = fromUser.firstName;
            fromUserId = fromUser.userId;
            title = AppUtils.getJsonString(json, "title");
            objectId = AppUtils.getJsonInt(json, "object_id", -1);
            secondObjectId = AppUtils.getJsonInt(json, "object2_id", -1);
            // Unknown or missing codes map to None, which hasType reports as no type.
            type = NotificationType.fromCode(AppUtils.getJsonInt(json, "type", 0));
            String karmas = AppUtils.getJsonString(json, "karmas");
            extras.put("karmas", karmas);
        }
        catch (JSONException ex)
        {
            Log.e("NotificationModel", "Notification parse error. Json: " + json.toString());
        }
    }

    /**
     * @return Does the notification have a known type?
     */
    public boolean hasType() {
        // type stays null when parsing failed before it was set, so both null and None give false.
        return type != null && !type.equals(NotificationType.None);
    }
}
