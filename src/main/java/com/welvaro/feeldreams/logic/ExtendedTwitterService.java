package com.welvaro.feeldreams.logic;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.User;

/**
 * Twitter API calls made through TwitterServiceHolder: the profile of a user by id.
 */
public interface ExtendedTwitterService {
    void show(long userId, Callback<User> callback);
}
