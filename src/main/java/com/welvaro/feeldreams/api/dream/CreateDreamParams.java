package com.welvaro.feeldreams.api.dream;

import android.location.Location;

import com.welvaro.feeldreams.api.ApiParams;

import org.json.JSONException;

/**
 * Body for creating a dream. It is always marked public, and optional media and location are added
 * only when given.
 */
public class CreateDreamParams extends ApiParams {

    public CreateDreamParams(String title, String text, int categoryId,
                             String picture,
                             String audioPath,
                             String videoPath,
                             Location location) throws JSONException {

        // Category, title and text are required; each check throws before any dream field is put.
        if (categoryId < 1)
            throw new IllegalArgumentException("Invalid userId parameter");

        if (title == null || title.length() < 1)
            throw new IllegalArgumentException("Invalid title parameter");

        if (text == null || text.length() < 1)
            throw new IllegalArgumentException("Invalid description parameter");

        put("dreams_category_id", categoryId);
        put("title", title);
        put("text", text);
        put("public", true);

        // Empty paths are skipped like null ones. Audio goes under "file1" and video under
        // "file2".
        if (audioPath != null && audioPath.length() > 0) {
            put("file1", audioPath);
        }

        if (videoPath != null && videoPath.length() > 0) {
            put("file2", videoPath);
        }

        if (picture != null && picture.length() > 0) {
            put("image", picture);
        }

        if (location != null) {
            put("latitude", location.getLatitude());
            put("longitude", location.getLongitude());
        }

    }

    /**
     * Returns null instead of throwing on any rejected argument, so callers must check the result.
     */
    public static CreateDreamParams create(String title, String text, int dreamCategoryId,
                                           String picture,
                                           String audioPath,
                                           String videoPath,
                                           Location location) {
        try {
            return new CreateDreamParams(title, text, dreamCategoryId, picture, audioPath, videoPath, location);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
