/*
 * Stand-in for Twitter Kit's User model under its minified name (core.a = core.models).
 */
package com.twitter.sdk.android.core.a;

public class f {
    /** Whether the user keeps the default profile image. */
    public final boolean a;
    /** The profile image URL. */
    public final String b;
    /** The profile image URL, as the app downloads it. */
    public final String d;

    public f(boolean defaultProfileImage, String profileImageUrl, String profileImageUrlHttps) {
        a = defaultProfileImage;
        b = profileImageUrl;
        d = profileImageUrlHttps;
    }
}
