/*
 * Lists dreams, either those of one user or those matching a DreamFilter, and parses the reply
 * into a DreamsResponse. Both factories post to the same list endpoint and differ only in the
 * params they build. The filtered one also reads the signed-in user's id from App.credentials,
 * which must be set beforehand. parseNetworkResponse passes valid, successful replies to the
 * listener unchanged. When a reply fails either check but its msg begins with the no-dreams text,
 * it is turned into a successful empty list; all other failures go to the error listener.
 */
package com.welvaro.feeldreams.net.dream;

import android.location.Location;
import android.util.Log;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.dream.DreamListParams;
import com.welvaro.feeldreams.api.dream.DreamsResponse;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ListDreamsRequest extends JsonObjectRequest {
    public ListDreamsRequest(
            int method,
            String url, JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    /**
     * Unfiltered listing: the body carries only the user id and the skip offset.
     */
    public static ListDreamsRequest listDreams(int userId,
            int skip,
            Response.Listener<DreamsResponse> listener,
            Response.ErrorListener errorListener) {
        String path = "http://api.example/api/v1/dreams/list";
        return new ListDreamsRequest(Method.POST, path,
                DreamListParams.create(userId, skip),
                (Response.Listener) listener,
                errorListener);
    }

    public static ListDreamsRequest listFilteredDreams(
            DreamFilter filter,
            int categoryId,
            Location location,
            int skip,
            Response.Listener<DreamsResponse> listener,
            Response.ErrorListener errorListener) {
        String path = "http://api.example/api/v1/dreams/list";
        // The params are built twice, once for this debug log line and once for the request, so
        // DreamListParams.create runs two times and the credentials are read twice per call.
        Log.d("DreamsRequest", "path: " + path + ", params: "
                + DreamListParams.create(filter, categoryId, location, skip,
                        App.credentials.getUserId()).toString());
        // The filter, category id, location and skip are all passed to DreamListParams.create
        // together with the current user's id.
        return new ListDreamsRequest(Method.POST, path,
                DreamListParams.create(filter, categoryId, location, skip,
                        App.credentials.getUserId()),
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
            // success and dreams are public fields of the parsed response, and the branches below
            // may overwrite them.
            DreamsResponse parsedJson = new DreamsResponse(json);
            if (parsedJson.isValid()) {
                if (parsedJson.success) {
                    result =
                            Response.success(
                                    parsedJson,
                                    HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    // The message is matched by prefix, so any reply whose msg begins with this
                    // text counts as the empty case. For example, a reply with success false and
                    // such a message becomes a success holding an empty list.
                    String msg = AppUtils.getJsonString(json, "msg");
                    if (msg.startsWith("No hay sue\u00f1os de los usuarios")) {
                        // This is a recoverable error: server reports an error when no dreams
                        // are present. Nevertheless, we want an empty list returned.
                        parsedJson.success = true;
                        // A fresh empty list replaces whatever dreams held, so the listener never
                        // gets null in this case.
                        parsedJson.dreams = new ArrayList<>();
                        result =
                                Response.success(
                                        parsedJson,
                                        HttpHeaderParser.parseCacheHeaders(response));
                    } else {
                        result = Response.error(parsedJson.toException());
                    }
                }
            } else {
                // A reply that fails isValid is also turned into a success when its msg carries
                // the same prefix, so the listener still receives an empty list rather than an
                // error.
                String msg = AppUtils.getJsonString(json, "msg");
                if (msg.startsWith("No hay sue\u00f1os de los usuarios")) {
                    // This is a recoverable error: server reports an error when no dreams
                    // are present. Nevertheless, we want an empty list returned.
                    parsedJson.success = true;
                    parsedJson.dreams = new ArrayList<>();
                    result =
                            Response.success(
                                    parsedJson,
                                    HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    // Any other invalid reply goes to the error listener through toException.
                    result = Response.error(parsedJson.toException());
                }
            }
        } catch (UnsupportedEncodingException e) {
            // Charset and JSON errors become ParseError.
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
