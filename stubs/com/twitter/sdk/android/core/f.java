/*
 * Stand-in for Twitter Kit's Callback under its minified name.
 */
package com.twitter.sdk.android.core;

public abstract class f<T> {

    /** Success. */
    public abstract void a(u<T> result);

    /** Failure. */
    public abstract void a(ad exception);
}
