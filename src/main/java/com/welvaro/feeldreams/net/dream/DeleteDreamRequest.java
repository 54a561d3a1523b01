/*
 * Posts a dream id to the delete endpoint and parses the reply as a plain BaseResponse.
 * parseNetworkResponse runs on Volley's network dispatcher thread and checks only isValid. The
 * reply's success flag is not consulted before the listener is called.
 */
package com.welvaro.feeldreams.net.dream;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.api.dream.DreamGetParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class DeleteDreamRequest extends JsonObjectRequest {
    public DeleteDreamRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public static DeleteDreamRequest deleteDream(int dreamId,
            Response.Listener<BaseResponse> listener, Response.ErrorListener errorListener) {
        String path = "http://api.example/api/v1/dreams/delete";
        // Sends the same DreamGetParams body as the get request, with the dream id as its only
        // input.
        return new DeleteDreamRequest(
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
            BaseResponse parsedJson = new BaseResponse(json);
            // There is no success branch here, unlike the other dream requests. Any valid reply
            // goes to the listener, whatever its success field holds.
            if (parsedJson.isValid()) {
                result =
                        Response.success(
                                parsedJson,
                                HttpHeaderParser.parseCacheHeaders(response));
            } else {
                result = Response.error(parsedJson.toException());
            }
        } catch (UnsupportedEncodingException e) {
            // Charset and JSON failures are wrapped in ParseError for the error listener.
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
