/*
 * Stand-in for Volley's Response under its minified name: holds the real com.android.volley.Response
 * that q hands back to the real request queue.
 */
package com.b.a;

import com.android.volley.Cache;
import com.android.volley.Response;

public class w<T> {
    final Response<T> response;

    private w(Response<T> response) {
        this.response = response;
    }

    /** A parsed result, cached under the given entry. */
    public static <T> w<T> a(T result, Cache.Entry cacheEntry) {
        return new w<>(Response.success(result, cacheEntry));
    }

    /** A failed parse. */
    public static <T> w<T> a(ad error) {
        return new w<>(Response.<T>error(error));
    }
}
