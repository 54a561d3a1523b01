package com.welvaro.feeldreams.net.dream;

import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.api.dream.DreamGetParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDreamRequest extends com.b.a.a.n {
    public DeleteDreamRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            y<JSONObject> listener,
            x errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public static DeleteDreamRequest deleteDream(int dreamId,
            y<BaseResponse> listener, x errorListener) {
        String path = "http://api.example/api/v1/dreams/delete";
        return new DeleteDreamRequest(
                1,
                path,
                DreamGetParams.create(dreamId),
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
            BaseResponse parsedJson = new BaseResponse(json);
            if (parsedJson.isValid()) {
                result =
                        w.a(
                                parsedJson,
                                com.b.a.a.j.a(response));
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
