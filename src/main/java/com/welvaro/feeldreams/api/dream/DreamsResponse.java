/*
 * Parses a list of dreams from a reply on top of the base fields, keeping only elements whose
 * Dream passes isValid.
 */
package com.welvaro.feeldreams.api.dream;

import android.util.Log;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.Dream;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamsResponse extends BaseResponse {
    public ArrayList<Dream> dreams;

    public DreamsResponse(JSONObject resp) {
        super(resp);
        // Re-reading the token gives "" when it is absent, matching the base value.
        token = resp.optString("token");

        // With no "dreams" key or a JSON null, dreams stays null and isValid fails.
        if (!resp.isNull("dreams")) {
            //
            // Parse dreams if present
            //
            JSONArray dreamsArray;

            try {
                dreamsArray = resp.getJSONArray("dreams");
            } catch (JSONException e) {
                e.printStackTrace();
                // A non-array value also leaves dreams null.
                return;
            }

            int numDreams = dreamsArray.length();
            dreams = new ArrayList<>(numDreams);

            for (int i = 0; i < dreamsArray.length(); i++) {
                JSONObject d_JSONObj;
                try {
                    d_JSONObj = dreamsArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A non-object element is skipped after its stack trace is printed; parsing
                    // goes on with the next index.
                    continue;
                }
                Dream d = new Dream(d_JSONObj);

                if (d.isValid()) dreams.add(d);
                else Log.w("DreamsResponse", "Couldn't parse dream object " + d_JSONObj);
            }
        }
    }

    @Override
    public boolean isValid() {
        // An empty array yields an empty list and still passes.
        return super.isValid() && dreams != null;
    }

}
