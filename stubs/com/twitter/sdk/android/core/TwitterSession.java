/*
 * Stand-in for Twitter Kit's TwitterSession: the signed-in account.
 */
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final long userId;
    private final String userName;
    final String profileImageUrl;

    public TwitterSession(long userId, String userName, String profileImageUrl) {
        this.userId = userId;
        this.userName = userName;
        this.profileImageUrl = profileImageUrl;
    }

    /** The user id. */
    public long getUserId() {
        return userId;
    }

    /** The screen name. */
    public String getUserName() {
        return userName;
    }
}
