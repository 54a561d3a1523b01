/*
 * Twitter API client bound to one session; getService builds the ExtendedTwitterService interface
 * that LoginManager uses to look up a user's profile.
 */
package com.welvaro.feeldreams.logic;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

class TwitterServiceHolder extends TwitterApiClient {
    public TwitterServiceHolder(TwitterSession session) {
        super(session);
    }

    public ExtendedTwitterService getService() {
        return getService(ExtendedTwitterService.class);
    }
}
