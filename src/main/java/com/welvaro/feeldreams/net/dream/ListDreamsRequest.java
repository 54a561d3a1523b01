package com.welvaro.feeldreams.net.dream;

import android.location.Location;
import android.util.Log;

import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.dream.DreamListParams;
import com.welvaro.feeldreams.api.dream.DreamsResponse;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListDreamsRequest extends com.b.a.a.n {
    public ListDreamsRequest(
            int method,
            String url, JSONObject jsonRequest,
            y<JSONObject> listener,
            x errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public static ListDreamsRequest listDreams(int categoryId,
            int skip,
            y<DreamsResponse> listener,
            x errorListener) {
        String path = "http://api.example/api/v1/dreams/list";
        return new ListDreamsRequest(1, path,
                DreamListParams.create(categoryId, skip),
                (y) listener,
                errorListener);
    }

    public static ListDreamsRequest listFilteredDreams(
            DreamFilter filter,
            int categoryId,
            Location location,
            int skip,
            y<DreamsResponse> listener,
            x errorListener) {
        String path = "http://api.example/api/v1/dreams/list";
        Log.d("DreamsRequest", "path: " + path + ", params: "
                + DreamListParams.create(filter, categoryId, location, skip,
                        App.session.getUserId()).toString());
        return new ListDreamsRequest(1, path,
                DreamListParams.create(filter, categoryId, location, skip,
                        App.session.getUserId()),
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
            DreamsResponse parsedJson = new DreamsResponse(json);
            if (parsedJson.isValid()) {
                if (parsedJson.success) {
                    result =
                            w.a(
                                    parsedJson,
                                    com.b.a.a.j.a(response));
                } else {
                    String msg = AppUtils.getJsonString(json, "msg");
                    if (msg.startsWith("No hay sue\u00f1os de los usuarios")) {
                        // This is a recoverable error: server reports an error when no dreams
                        // are present. Nevertheless, we want an empty list returned.
                        parsedJson.success = true;
                        parsedJson.dreams = new ArrayList<>();
                        result =
                                w.a(
                                        parsedJson,
                                        com.b.a.a.j.a(response));
                    } else {
                        result = w.a(parsedJson.toException());
                    }
                }
            } else {
                String msg = AppUtils.getJsonString(json, "msg");
                if (msg.startsWith("No hay sue\u00f1os de los usuarios")) {
                    // This is a recoverable error: server reports an error when no dreams
                    // are present. Nevertheless, we want an empty list returned.
                    parsedJson.success = true;
                    parsedJson.dreams = new ArrayList<>();
                    result =
                            w.a(
                                    parsedJson,
                                    com.b.a.a.j.a(response));
                } else {
                    result = w.a(parsedJson.toException());
                }
            }
        } catch (UnsupportedEncodingException e) {
            result = w.a(new p(e));
        } catch (JSONException e) {
            result = w.a(new p(e));
        }
        return result;
    }
}
