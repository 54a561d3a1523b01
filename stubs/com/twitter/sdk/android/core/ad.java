/*
 * Stand-in for Twitter Kit's TwitterException under its minified name.
 */
package com.twitter.sdk.android.core;

public class ad extends RuntimeException {

    public ad(String message) {
        super(message);
    }
}
