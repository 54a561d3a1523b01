package com.welvaro.feeldreams.requests;

import android.net.Uri;

import com.b.a.a.j;
import com.b.a.a.q;
import com.b.a.n;
import com.b.a.p;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.data.model.VideoItem;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Searches YouTube videos by text; the listener gets up to 10 results as an ArrayList of VideoItem.
 */
public class YoutubeSearchRequest extends q {

    public YoutubeSearchRequest(String query, y listener, x errorListener) {
        super("https://www.googleapis.com/youtube/v3/search?part=snippet&type=video&maxResults=10&q="
                + Uri.encode(query), listener, errorListener);
    }

    @Override
    protected w a(n response) {
        try {
            JSONArray items = new JSONObject(new String(response.b, j.a(response.c))).getJSONArray("items");
            ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                JSONObject snippet = item.getJSONObject("snippet");
                videos.add(new VideoItem(item.getJSONObject("id").getString("videoId"), snippet.getString("title"),
                        snippet.getString("description"),
                        snippet.getJSONObject("thumbnails").getJSONObject("default").getString("url")));
            }
            return w.a(videos, j.a(response));
        } catch (UnsupportedEncodingException e) {
            return w.a(new p(e));
        } catch (JSONException je) {
            return w.a(new p(je));
        }
    }
}
