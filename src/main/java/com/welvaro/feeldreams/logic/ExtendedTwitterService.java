package com.welvaro.feeldreams.logic;

import com.twitter.sdk.android.core.f;

/**
 * Twitter API calls made through TwitterServiceHolder: the profile of a user by id.
 */
public interface ExtendedTwitterService {
    void show(long userId, f<com.twitter.sdk.android.core.a.f> callback);
}
