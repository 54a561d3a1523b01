/*
 * Requests a single dream by id and parses the reply into a DreamResponse. getDream sends only the
 * dream id in a POST body. Volley then calls parseNetworkResponse on its network dispatcher
 * thread, where the body is decoded with the response charset and parsed as JSON. The result
 * reaches the listener only when it is both valid and successful; every other result goes to the
 * error listener.
 */
package com.welvaro.feeldreams.net.dream;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.dream.DreamGetParams;
import com.welvaro.feeldreams.api.dream.DreamResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class GetDreamRequest extends JsonObjectRequest {
    public GetDreamRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public static GetDreamRequest getDream(int dreamId,
            Response.Listener<DreamResponse> listener, Response.ErrorListener errorListener) {
        String path = "http://api.example/api/v1/dreams/get";
        return new GetDreamRequest(
                Method.POST,
                path,
                DreamGetParams.create(dreamId),
                (Response.Listener) listener,
                errorListener);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        Response result;
        try {
            AppUtils.assertBackgroundThread();
            String jsonString =
                    new String(response.data,
                            HttpHeaderParser.parseCharset(response.headers));
            JSONObject json = new JSONObject(jsonString);
            DreamResponse parsedJson = new DreamResponse(json);
            if (parsedJson.isValid()) {
                if (parsedJson.success) {
                    result =
                            Response.success(
                                    parsedJson,
                                    HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    result = Response.error(parsedJson.toException());
                }
            } else {
                // Invalid replies take the same error path as replies that report failure.
                result = Response.error(parsedJson.toException());
            }
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
