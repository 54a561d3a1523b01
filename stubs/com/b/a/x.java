/*
 * Stand-in for Volley's Response.ErrorListener under its minified name.
 */
package com.b.a;

public interface x {
    void a(ad error);
}
