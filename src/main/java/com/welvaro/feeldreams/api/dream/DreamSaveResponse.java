package com.welvaro.feeldreams.api.dream;

import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.Dream;

import org.json.JSONObject;

/**
 * Reply to saving a dream: base fields plus a Dream built from the "dream" object.
 */
public class DreamSaveResponse extends BaseResponse {

    public Dream dream;

    public DreamSaveResponse(JSONObject resp) {
        super(resp);

        dream = new Dream(resp.optJSONObject("dream"));
    }

    @Override
    public boolean isValid() {
        // Only a non-empty token is required; message and dream are not checked.
        return (token != null && token.length() > 0);
    }

}
