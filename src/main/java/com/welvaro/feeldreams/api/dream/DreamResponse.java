/*
 * Parses a reply holding a single dream on top of the base fields; the dream is kept only when its
 * own isValid passes.
 */
package com.welvaro.feeldreams.api.dream;

import android.util.Log;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.Dream;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamResponse extends BaseResponse {
    public Dream dream;

    public DreamResponse(JSONObject resp) {
        super(resp);
        // optString without a default gives "" for a missing token, the same value the base
        // constructor sets.
        token = resp.optString("token");

        if (!resp.isNull("dream")) {
            //
            // Parse dream if present
            //
            JSONObject dream_JSONObj;
            try {
                dream_JSONObj = resp.getJSONObject("dream");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            Dream d = new Dream(dream_JSONObj);

            if (d.isValid()) this.dream = d;
            else Log.w("DreamResponse", "Couldn't parse dream object " + dream_JSONObj);
        }
    }

    @Override
    public boolean isValid() {
        // A missing, non-object or invalid dream leaves dream null and fails this check.
        return super.isValid() && dream != null;
    }
}
