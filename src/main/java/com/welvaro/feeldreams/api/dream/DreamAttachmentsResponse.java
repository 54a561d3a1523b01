/*
 * Parses a list of contributions, stored under a key chosen by the caller, on top of the base
 * fields. Each element becomes a Contribution tagged with the given type, and only those passing
 * isValid are kept.
 */
package com.welvaro.feeldreams.api.dream;

import android.annotation.SuppressLint;
import android.util.Log;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.Contribution;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DreamAttachmentsResponse extends BaseResponse {

    public ArrayList<Contribution> attachments;

    @SuppressLint("LongLogTag")
    public DreamAttachmentsResponse(JSONObject parent, String attachmentsItem, String type) {
        super(parent);

        // isNull is true for a missing key or JSON null; attachments then stays null and isValid
        // fails.
        if (!parent.isNull(attachmentsItem)) {
            //
            // Parse contributions if present
            //
            JSONArray attachmentsArray;

            try {
                attachmentsArray = parent.getJSONArray(attachmentsItem);
            } catch (JSONException e) {
                e.printStackTrace();
                // getJSONArray throws when the value is not an array; parsing stops with
                // attachments still null.
                return;
            }

            int numAttachmentsArray = attachmentsArray.length();
            attachments = new ArrayList<>(numAttachmentsArray);

            for (int i = 0; i < attachmentsArray.length(); i++) {
                JSONObject c_JSONObj;
                try {
                    c_JSONObj = attachmentsArray.getJSONObject(i);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A non-object element is skipped; the rest of the array is still read.
                    continue;
                }
                Contribution c = new Contribution(c_JSONObj, type);

                if(c.isValid()) attachments.add(c);
                else Log.w("DreamAttachmentsResponse", "Couldn't parse " + type + " item " + c_JSONObj);
            }
        }
    }

    @Override
    public boolean isValid() {
        // An empty array gives an empty list, which still passes.
        return super.isValid() && attachments != null;
    }

}
