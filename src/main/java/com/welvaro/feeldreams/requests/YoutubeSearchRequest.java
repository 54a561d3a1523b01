/*
 * Builds a Volley GET request to the YouTube Data API search endpoint for a text query and turns
 * the JSON reply into a list of VideoItem. Volley runs parseNetworkResponse off the main thread
 * and then passes the parsed list to deliverResponse, which hands it to the listener. Any decoding
 * or JSON failure becomes a ParseError, and that goes to the error listener instead.
 */
package com.welvaro.feeldreams.requests;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.welvaro.feeldreams.data.model.VideoItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches YouTube videos by text; the listener gets up to 10 results as an ArrayList of VideoItem.
 */
public class YoutubeSearchRequest extends Request<ArrayList<VideoItem>> {
    private final Response.Listener<ArrayList<VideoItem>> listener;

    public YoutubeSearchRequest(String query, Response.Listener<ArrayList<VideoItem>> listener,
            Response.ErrorListener errorListener) {
        // The query is URI-encoded so that spaces or an ampersand in the text cannot split the
        // query string; for example, "kite & sun" is sent as kite%20%26%20sun.
        super(Method.GET, "https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&maxResults=10&q="
                + Uri.encode(query), errorListener);
        this.listener = listener;
    }

    @Override
    protected void deliverResponse(ArrayList<VideoItem> videos) {
        listener.onResponse(videos);
    }

    @Override
    protected Response<ArrayList<VideoItem>> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body with the charset named in the response headers and takes its items
            // array; a reply without items throws JSONException.
            JSONArray items = new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers))).getJSONArray("items");
            ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                // Each item needs id.videoId and a snippet with a title, a description and a
                // default thumbnail URL. If any one of these fields is missing, the whole response
                // fails; that item is not skipped.
                videos.add(new VideoItem(item.getJSONObject("id").getString("videoId"), snippet.getString("title"),
                        snippet.getString("description"),
                        snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url")));
            }
            // The cache headers parsed from the response let Volley cache this result under the
            // request URL.
            return Response.success(videos, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
