/*
 * Stand-in for Volley's Response.Listener under its minified name.
 */
package com.b.a;

public interface y<T> {
    void a(T response);
}
