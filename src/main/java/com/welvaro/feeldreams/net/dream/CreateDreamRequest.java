/*
 * Sends a new dream's title, description, category, image, two video URLs and location to the
 * create endpoint, and parses the reply into a DreamSaveResponse. The factory packs all fields
 * through CreateDreamParams.create. parseNetworkResponse runs on Volley's network dispatcher
 * thread and logs the raw body. It passes the result on only when it is both valid and successful,
 * and routes every other outcome to the error listener.
 */
package com.welvaro.feeldreams.net.dream;

import android.location.Location;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.dream.CreateDreamParams;
import com.welvaro.feeldreams.api.dream.DreamSaveResponse;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateDreamRequest extends JsonObjectRequest {
    public CreateDreamRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public static CreateDreamRequest createDream(String title,
            String description, int category, String image,
            String video1Url, String video2Url, Location location,
            Response.Listener<DreamSaveResponse> listener, Response.ErrorListener errorListener) {
        String path = "http://api.example/api/v1/dreams/create";
        return new CreateDreamRequest(
                Method.POST,
                path,
                CreateDreamParams.create(title, description, category,
                        image, video1Url, video2Url, location),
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
            // The whole body is written to the info log before JSON parsing, so it appears even
            // when parsing fails.
            Log.i(this.getClass().getSimpleName(), "response: " + jsonString);
            JSONObject json = new JSONObject(jsonString);
            DreamSaveResponse parsedJson = new DreamSaveResponse(json);
            if (parsedJson.isValid()) {
                if (parsedJson.success) {
                    result =
                            Response.success(
                                    parsedJson,
                                    HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    // A valid but unsuccessful reply turns its own failure into the delivered
                    // error.
                    result = Response.error(parsedJson.toException());
                }
            } else {
                // A reply that fails isValid is reported the same way, through toException.
                result = Response.error(parsedJson.toException());
            }
        } catch (UnsupportedEncodingException e) {
            // A bad charset and malformed JSON both surface as a ParseError wrapping the cause.
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
