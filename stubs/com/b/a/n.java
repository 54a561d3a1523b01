/*
 * Stand-in for Volley's NetworkResponse under its minified name: the real
 * com.android.volley.NetworkResponse, with the body and the headers also under the names the app reads.
 */
package com.b.a;

import com.android.volley.NetworkResponse;

import java.util.Map;

public class n extends NetworkResponse {
    /** The response body. */
    public final byte[] b;
    /** The response headers. */
    public final Map<String, String> c;

    n(NetworkResponse response) {
        super(response.statusCode, response.data, response.headers, response.notModified, response.networkTimeMs);
        b = data;
        c = headers;
    }
}
