package com.welvaro.feeldreams.logic;

import com.twitter.sdk.android.core.ag;
import com.twitter.sdk.android.core.x;

class TwitterServiceHolder extends x {
    public TwitterServiceHolder(ag session) {
        super(session);
    }

    public ExtendedTwitterService getService() {
        return a(ExtendedTwitterService.class);
    }
}
