/*
 * Stand-in for Volley's DefaultRetryPolicy under its minified name: the real
 * com.android.volley.DefaultRetryPolicy.
 */
package com.b.a;

import com.android.volley.DefaultRetryPolicy;

public class f extends DefaultRetryPolicy {

    public f(int initialTimeoutMs, int maxRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxRetries, backoffMultiplier);
    }
}
