/*
 * Stand-in for Twitter Kit's TwitterSession under its minified name: the signed-in account.
 */
package com.twitter.sdk.android.core;

public class ag {
    private final long userId;
    private final String userName;
    final String profileImageUrl;

    public ag(long userId, String userName, String profileImageUrl) {
        this.userId = userId;
        this.userName = userName;
        this.profileImageUrl = profileImageUrl;
    }

    /** The user id. */
    public long c() {
        return userId;
    }

    /** The screen name. */
    public String d() {
        return userName;
    }
}
