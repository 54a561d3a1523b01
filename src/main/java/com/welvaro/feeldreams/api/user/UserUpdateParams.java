/*
 * Request body for updating a profile: a user id of 1 or more and a non-empty name are required,
 * other fields are sent only when given, and "os" is always "Android".
 */
package com.welvaro.feeldreams.api.user;

import android.location.Location;

import com.welvaro.feeldreams.api.ApiParams;

import org.json.JSONException;

public class UserUpdateParams extends ApiParams {

    public UserUpdateParams(int userId, String description, String username, String lastName,
                            String pictureUrl, String pictureBackgroundUrl, Location location)
            throws JSONException {

        if (userId < 1)
            throw new IllegalArgumentException("Invalid userId parameter");

        if (username == null || username.length() < 1)
            throw new IllegalArgumentException("Invalid userName parameter");

        put("user_id", userId);
        // The required username goes under "first_name".
        put("first_name", username);

        // Each optional field is left out only when null; an empty string is still sent.
        if (description != null) put("bio", description);
        if (lastName != null) put("last_name", lastName);
        if (pictureUrl != null) put("avatar", pictureUrl);
        if (pictureBackgroundUrl != null) put("background", pictureBackgroundUrl);
        // Coordinates are added as a pair only when a Location is given.
        if (location != null) {
            put("latitude", location.getLatitude());
            put("longitude", location.getLongitude());
        }

        put("os", "Android");
    }

    /**
     * Logs any exception, including a bad id or name, and returns null.
     */
    public static UserUpdateParams create(int userId, String description, String username,
                                          String lastName, String pictureUrl,
                                          String pictureBackgroundUrl, Location location) {
        try {
            return new UserUpdateParams(userId, description, username, lastName,
                                        pictureUrl, pictureBackgroundUrl, location);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
