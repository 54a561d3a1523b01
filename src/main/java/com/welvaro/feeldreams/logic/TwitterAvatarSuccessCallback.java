package com.welvaro.feeldreams.logic;

import com.b.a.y;

class TwitterAvatarSuccessCallback implements y<String> {

    final TwitterProfileCallback parent;

    TwitterAvatarSuccessCallback(TwitterProfileCallback parent2) {
        this.parent = parent2;
    }

    @Override
    public void a(String avatar) {
        LoginManager.loginWithTwitterProfile(parent.userId, avatar, parent.screenName, parent.successCallback, parent.errorCallback);
    }
}
