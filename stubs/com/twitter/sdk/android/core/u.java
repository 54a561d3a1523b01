/*
 * Stand-in for Twitter Kit's Result under its minified name.
 */
package com.twitter.sdk.android.core;

public class u<T> {
    /** The data. */
    public final T a;

    public u(T data) {
        a = data;
    }
}
