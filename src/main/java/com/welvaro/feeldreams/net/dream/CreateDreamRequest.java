package com.welvaro.feeldreams.net.dream;

import android.location.Location;
import android.util.Log;

import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.dream.CreateDreamParams;
import com.welvaro.feeldreams.api.dream.DreamSaveResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateDreamRequest extends com.b.a.a.n {
    public CreateDreamRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            y<JSONObject> listener,
            x errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public static CreateDreamRequest createDream(String title,
            String description, int category, String videoUrl,
            String imageUrl, String backgroundImage, Location location,
            y<DreamSaveResponse> listener, x errorListener) {
        String path = "http://api.example/api/v1/dreams/create";
        return new CreateDreamRequest(
                1,
                path,
                CreateDreamParams.create(title, description, category,
                        videoUrl, imageUrl, backgroundImage, location),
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
            Log.i(this.getClass().getSimpleName(), "response: " + jsonString);
            JSONObject json = new JSONObject(jsonString);
            DreamSaveResponse parsedJson = new DreamSaveResponse(json);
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
