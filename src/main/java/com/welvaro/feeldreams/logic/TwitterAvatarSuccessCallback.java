/*
 * Passes the string produced by the Twitter avatar download as the avatar value to the profile
 * signup, together with the id, screen name and listeners held by TwitterProfileCallback.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;

class TwitterAvatarSuccessCallback implements Response.Listener<String> {

    final TwitterProfileCallback parent;

    TwitterAvatarSuccessCallback(TwitterProfileCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(String avatar) {
        LoginManager.loginWithTwitterProfile(parent.userId, avatar, parent.screenName, parent.successCallback, parent.errorCallback);
    }
}
