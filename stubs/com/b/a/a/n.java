/*
 * Stand-in for Volley's JsonObjectRequest under its minified name: sends the JSONObject as a UTF-8 JSON
 * body. Every app subclass parses the response itself (a(com.b.a.n)). a(JSONObject) is deliberately not
 * declared here: its bridge method would cast the app's parsed response objects to JSONObject.
 */
package com.b.a.a;

import com.b.a.x;
import com.b.a.y;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public abstract class n extends ListenerRequest<JSONObject> {
    private final String body;

    public n(int method, String url, JSONObject jsonRequest, y<JSONObject> listener, x errorListener) {
        super(method, url, listener, errorListener);
        body = jsonRequest == null ? null : jsonRequest.toString();
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
    }
}
