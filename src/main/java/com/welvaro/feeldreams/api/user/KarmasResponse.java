/*
 * Parses a list of karma entries from a reply on top of the base fields, keeping only entries
 * whose Karma passes isValid.
 */
package com.welvaro.feeldreams.api.user;

import android.util.Log;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.Karma;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KarmasResponse extends BaseResponse {

    public ArrayList<Karma> karmas;

    public KarmasResponse(JSONObject resp) {
        super(resp);

        // A missing or null "karmas" key, or a non-array value, leaves karmas null.
        if (!resp.isNull("karmas")) {
            JSONArray karmasArray;
            try {
                karmasArray = resp.getJSONArray("karmas");
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            int numKarmas = karmasArray.length();
            karmas = new ArrayList<>(numKarmas);

            for (int i = 0; i < karmasArray.length(); i++) {
                JSONObject n_JSONObj;
                try {
                    n_JSONObj = karmasArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    continue;
                }

                Karma n = new Karma(n_JSONObj);
                // The warning logs the built Karma object, not its source JSON.
                if (n.isValid()) karmas.add(n);
                else Log.w("KarmaResponse", "Couldn't parse notif object " + n);
            }
        }
    }

    @Override
    public boolean isValid() {
        // Unlike the dream list replies, validity does not depend on karmas, so callers must allow
        // for a null list.
        return super.isValid();
    }

}
