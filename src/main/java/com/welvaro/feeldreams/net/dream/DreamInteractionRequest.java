/*
 * Fetches one kind of attachment list for a dream (its comments, helps, epics or likes) and parses
 * the reply into a DreamAttachmentsResponse. The factory chooses the endpoint from the kind and
 * stores that kind on the request. parseNetworkResponse later reads the stored kind to pick which
 * JSON keys to parse, so the two switches must stay in step. Only a valid, successful reply
 * reaches the listener; every other outcome goes to the error listener.
 */
package com.welvaro.feeldreams.net.dream;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvaro.feeldreams.api.dream.DreamAttachmentsResponse;
import com.welvaro.feeldreams.api.dream.DreamGetParams;
import com.welvaro.feeldreams.media.AppUtils;

import java.io.UnsupportedEncodingException;

import junit.framework.Assert;

import org.json.JSONException;
import org.json.JSONObject;

public class DreamInteractionRequest extends JsonObjectRequest {
    /**
     * Set only by createInteraction, after construction. parseNetworkResponse depends on it, so
     * requests must come from the factory and not from the public constructor.
     */
    private InteractionKind kind;

    public DreamInteractionRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
    }

    public static DreamInteractionRequest createInteraction(
            int dreamId,
            InteractionKind kind,
            Response.Listener<DreamAttachmentsResponse> listener,
            Response.ErrorListener errorListener) {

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
        // Each of the four constants has its own case above, so this branch runs only if
        // InteractionKind gains a value; the JUnit assertion then throws AssertionFailedError.
        default:
            Assert.assertTrue("Should not reach here!", false);
            return null;
        }

        // The body carries only the dream id, so the kind is recorded on the request object for
        // use when the reply is parsed.
        DreamInteractionRequest request =
                new DreamInteractionRequest(
                        Method.POST,
                        path,
                        DreamGetParams.create(dreamId),
                        (Response.Listener) listener,
                        errorListener);
        request.kind = kind;
        return request;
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
            DreamAttachmentsResponse parsedJson;
            // Passes DreamAttachmentsResponse the reply's list key plus a second key: "comment"
            // and "help" for the first two kinds, and "id" for both epics and likes.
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
                return Response.error(new VolleyError(
                        "Unexpected internal kind"));
            }
            if (parsedJson.isValid()) {
                if (parsedJson.success) {
                    result =
                            Response.success(
                                    parsedJson,
                                    HttpHeaderParser.parseCacheHeaders(response));
                } else {
                    // A reply that parses but reports failure, or one that fails isValid below, is
                    // delivered as the exception from toException.
                    result = Response.error(parsedJson.toException());
                }
            } else {
                result = Response.error(parsedJson.toException());
            }
        } catch (UnsupportedEncodingException e) {
            // Charset and JSON failures are wrapped in ParseError.
            result = Response.error(new ParseError(e));
        } catch (JSONException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
