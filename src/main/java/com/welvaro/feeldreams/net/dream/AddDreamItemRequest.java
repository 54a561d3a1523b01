package com.welvaro.feeldreams.net.dream;

import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.dream.DreamCommentParams;
import com.welvaro.feeldreams.api.dream.DreamResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class AddDreamItemRequest extends com.b.a.a.n {
    public AddDreamItemRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            y<JSONObject> listener,
            x errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public static AddDreamItemRequest createDreamItem(int dreamId,
            DreamItemKind kind, String itemText,
            y<DreamResponse> listener,
            x errorListener) {
        String path;
        switch (kind) {
        case Comment:
            path = "http://api.example/api/v1/dreams/comment";
            break;
        case Help:
            path = "http://api.example/api/v1/dreams/help";
            break;
        default:
            Assert.assertTrue("Shouldn't reach here", false);
            return null;
        }

        return new AddDreamItemRequest(
                1,
                path,
                DreamCommentParams.create(dreamId, itemText),
                (y) listener,
                errorListener);
    }

    @Override
    protected w a(com.b.a.n response) {
        w result;
        try {
            AppUtils.assertBackgroundThread();
            String jsonString =
                    new String(response.b,
                            com.b.a.a.j.a(response.c));
            JSONObject json = new JSONObject(jsonString);
            DreamResponse parsedJson = new DreamResponse(json);
            if (parsedJson.isValid()) {
                if (parsedJson.success) {
                    result =
                            w.a(
                                    parsedJson,
                                    com.b.a.a.j.a(response));
                } else {
                    result = w.a(parsedJson.toException());
                }
            } else {
                result = w.a(parsedJson.toException());
            }
        } catch (UnsupportedEncodingException e) {
            result = w.a(new p(e));
        } catch (JSONException e) {
            result = w.a(new p(e));
        }
        return result;
    }
}
