/*
 * Request body for fetching one dream by id, with "fill_user" always false.
 */
package com.welvaro.feeldreams.api.dream;

import com.welvaro.feeldreams.api.ApiParams;

import org.json.JSONException;

public class DreamGetParams extends ApiParams {
    public DreamGetParams(int dreamId) throws JSONException {

        if (dreamId < 1)
            throw new IllegalArgumentException("Invalid dreamId parameter");

        put("dream_id", dreamId);
        put("fill_user", false);
    }

    /**
     * Any exception, including a dream id below 1, gives null rather than a throw.
     */
    public static DreamGetParams create(int dreamId) {
        try {
            return new DreamGetParams(dreamId);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
