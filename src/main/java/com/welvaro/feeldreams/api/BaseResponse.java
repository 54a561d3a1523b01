/*
 * Common parsing of a server reply: reads token, message and a success flag, keeps the error code
 * on failure and updates a shared unread-notification count. Subclasses call this constructor
 * first, then parse their own payload and extend isValid.
 */
package com.welvaro.feeldreams.api;

import android.util.Log;

import com.android.volley.VolleyError;

import junit.framework.Assert;

import org.json.JSONObject;

public class BaseResponse {

    /**
     * Static, so it is shared by every response and keeps its last value when a reply lacks the
     * field.
     */
    public static int unreadNotifications = 0;

    private static String TAG = "BaseResponse";
    public String token, message;
    public boolean success;
    public String error;

    public BaseResponse(JSONObject obj) {
        Assert.assertNotNull(obj);
        Log.d(getClass().getSimpleName(), "response (path): " + obj.names());

        token = obj.optString("token", "");
        message = obj.optString("msg", "");
        // Success only when "data" is exactly the string "OK"; a missing key gives "" and counts
        // as failure.
        success = obj.optString("data", "").equals("OK");

        if (!success) {
            error = obj.optString("error", "");
        }

        // Only parse unread notifications if present
        if (!obj.has("unread_notifications")) {
            Log.w(TAG, "This response does not have unread_notifications field");
        } else {
            unreadNotifications = obj.optInt("unread_notifications", 0);
        }
    }

    public boolean isValid() {
        boolean valid = true;

        // Valid needs both a non-empty token and a non-empty message.
        if (token != null && token.length() >= 1) {
            if (message == null || message.length() < 1) {
                Log.d(TAG, "Server sent an empty message, which looks wrong");
                valid = false;
            }
        } else {
            Log.d(TAG, "Invalid token value in response");
            valid = false;
        }

        return valid;
    }

    public VolleyError toException() {
        return (message != null && message.length() >= 1)
               ? new VolleyError(message)
               : new VolleyError("Unknown error");
    }

}
