/*
 * Stand-in for Picasso's Callback under its minified name.
 */
package com.d.a;

public interface m {
    /** Loaded. */
    void a();

    /** Failed. */
    void b();
}
