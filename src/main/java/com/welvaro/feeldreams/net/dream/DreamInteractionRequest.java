package com.welvaro.feeldreams.net.dream;

import com.b.a.ad;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.dream.DreamAttachmentsResponse;
import com.welvaro.feeldreams.api.dream.DreamGetParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamInteractionRequest extends com.b.a.a.n {
    private InteractionKind kind;

    public DreamInteractionRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            y<JSONObject> listener,
            x errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public static DreamInteractionRequest createInteraction(
            int dreamId,
            InteractionKind kind,
            y<DreamAttachmentsResponse> listener,
            x errorListener) {

        String path;
        switch (kind) {
        case Comments:
            path = "http://api.example/api/v1/dreams/comments";
            break;
        case Epics:
            path = "http://api.example/api/v1/dreams/epics";
            break;
        case Helps:
            path = "http://api.example/api/v1/dreams/helps";
            break;
        case Likes:
            path = "http://api.example/api/v1/dreams/likes";
            break;
        default:
            Assert.assertTrue("Should not reach here!", false);
            return null;
        }

        DreamInteractionRequest request =
                new DreamInteractionRequest(
                        1,
                        path,
                        DreamGetParams.create(dreamId),
                        (y) listener,
                        errorListener);
        request.kind = kind;
        return request;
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
            DreamAttachmentsResponse parsedJson;
            switch (kind) {
            case Comments:
                parsedJson = new DreamAttachmentsResponse(json, "comments",
                        "comment");
                break;
            case Helps:
                parsedJson = new DreamAttachmentsResponse(json, "helps",
                        "help");
                break;
            case Epics:
                parsedJson = new DreamAttachmentsResponse(json, "epics", "id");
                break;
            case Likes:
                parsedJson = new DreamAttachmentsResponse(json, "likes", "id");
                break;
            default:
                Assert.assertFalse(true);
                return w.a(new ad(
                        "Unexpected internal kind"));
            }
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
