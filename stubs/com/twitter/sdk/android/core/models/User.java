/*
 * Stand-in for Twitter Kit's User model.
 */
package com.twitter.sdk.android.core.models;

public class User {
    /** Whether the user keeps the default profile image. */
    public final boolean defaultProfileImage;
    /** The profile image URL. */
    public final String profileImageUrl;
    /** The profile image URL, as the app downloads it. */
    public final String profileImageUrlHttps;

    public User(boolean defaultProfileImage, String profileImageUrl, String profileImageUrlHttps) {
        this.defaultProfileImage = defaultProfileImage;
        this.profileImageUrl = profileImageUrl;
        this.profileImageUrlHttps = profileImageUrlHttps;
    }
}
