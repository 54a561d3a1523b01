/*
 * Request body for posting a comment: a dream id of 1 or more and non-empty text, added after the
 * language and token from the base class.
 */
package com.welvaro.feeldreams.api.dream;

import com.welvaro.feeldreams.api.ApiParams;

import org.json.JSONException;

public class DreamCommentParams extends ApiParams {

    public DreamCommentParams(int dreamId, String text) throws JSONException {
        if (dreamId < 1)
            throw new IllegalArgumentException("Invalid dreamId parameter");

        if (text == null || text.length() < 1)
            throw new IllegalArgumentException("Invalid text parameter");

        put("dream_id", dreamId);
        put("text", text);
    }

    /**
     * Returns null instead of throwing when either check or put() fails.
     */
    public static DreamCommentParams create(int dreamId, String text) {
        try {
            return new DreamCommentParams(dreamId, text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
