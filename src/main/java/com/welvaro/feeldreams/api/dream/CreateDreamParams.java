/*
 * Request body for creating a dream: checks the required category, title and text, then adds them
 * with a fixed public flag and whichever media URLs and coordinates were given. The create()
 * factory turns any failure into null.
 */
package com.welvaro.feeldreams.api.dream;

import android.location.Location;

import com.welvaro.feeldreams.api.ApiParams;

import org.json.JSONException;

public class CreateDreamParams extends ApiParams {

    public CreateDreamParams(String title, String text, int categoryId,
                             String picture,
                             String video1Url,
                             String video2Url,
                             Location location) throws JSONException {

        // Only category ids of 1 or more are accepted, and the check runs before any key is added.
        if (categoryId < 1)
            throw new IllegalArgumentException("Invalid userId parameter");

        if (title == null || title.length() < 1)
            throw new IllegalArgumentException("Invalid title parameter");

        if (text == null || text.length() < 1)
            throw new IllegalArgumentException("Invalid description parameter");

        put("dreams_category_id", categoryId);
        put("title", title);
        put("text", text);
        // Every dream built here is sent as public; there is no parameter to change it.
        put("public", true);

        // Empty URLs are skipped like null ones. The first video goes under "file1" and the second
        // under "file2".
        if (video1Url != null && video1Url.length() > 0) {
            put("file1", video1Url);
        }

        if (video2Url != null && video2Url.length() > 0) {
            put("file2", video2Url);
        }

        if (picture != null && picture.length() > 0) {
            put("image", picture);
        }

        // Latitude and longitude are added together or not at all.
        if (location != null) {
            put("latitude", location.getLatitude());
            put("longitude", location.getLongitude());
        }

    }

    /**
     * Catches every exception, including the IllegalArgumentException from the checks, logs it and
     * returns null, so callers must test the result.
     */
    public static CreateDreamParams create(String title, String text, int dreamCategoryId,
                                           String picture,
                                           String video1Url,
                                           String video2Url,
                                           Location location) {
        try {
            return new CreateDreamParams(title, text, dreamCategoryId, picture, video1Url, video2Url, location);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
