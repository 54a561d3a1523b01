/*
 * Stand-in for Volley's VolleyError under its minified name (com.b.a = com.android.volley); it is the
 * real com.android.volley.VolleyError of com.mcxiaoke.volley:library, so the real queue can deliver it.
 */
package com.b.a;

import com.android.volley.VolleyError;

public class ad extends VolleyError {

    public ad(String message) {
        super(message);
    }

    ad(String message, Throwable cause) {
        super(message, cause);
    }
}
