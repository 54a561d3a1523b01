/*
 * Parses a list of notifications from a reply on top of the base fields; an entry is kept when
 * Notification reports a type, not through an isValid check.
 */
package com.welvaro.feeldreams.api.user;

import android.util.Log;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.Notification;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsResponse extends BaseResponse {

    public ArrayList<Notification> notifications;

    public NotificationsResponse(JSONObject resp) {
        super(resp);

        // A missing or null key, or a non-array value, leaves notifications null.
        if (!resp.isNull("notifications")) {
            JSONArray notifsArray;
            try {
                notifsArray = resp.getJSONArray("notifications");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            int numNotifs = notifsArray.length();
            notifications = new ArrayList<>(numNotifs);

            for (int i = 0; i < notifsArray.length(); i++) {
                JSONObject n_JSONObj;
                try {
                    n_JSONObj = notifsArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Elements that are not objects are skipped; later ones are still read.
                    continue;
                }

                Notification n = new Notification(n_JSONObj);
                if (n.hasType()) notifications.add(n);
                else Log.w("NotificationResponse", "Couldn't parse notif object " + n);
            }
        }
    }

    @Override
    public boolean isValid() {
        // The list is not part of validity, so callers must handle a null list.
        return super.isValid();
    }

}
