/*
 * Stand-in for Volley's HttpHeaderParser under its minified name (com.b.a.a = com.android.volley.toolbox):
 * hands on to the real com.android.volley.toolbox.HttpHeaderParser.
 */
package com.b.a.a;

import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.b.a.n;

import java.util.Map;

public class j {

    private j() {
    }

    /** The charset named by the Content-Type header, ISO-8859-1 when none is named. */
    public static String a(Map<String, String> headers) {
        return HttpHeaderParser.parseCharset(headers);
    }

    /** The cache entry that the response's headers describe. */
    public static Cache.Entry a(n response) {
        return HttpHeaderParser.parseCacheHeaders(response);
    }
}
