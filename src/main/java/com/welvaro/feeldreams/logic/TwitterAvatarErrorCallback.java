package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.b.a.ad;
import com.b.a.x;

class  TwitterAvatarErrorCallback implements x {

    final TwitterProfileCallback parent;

    TwitterAvatarErrorCallback(TwitterProfileCallback parent2) {
        this.parent = parent2;
    }

    @Override
    public void a(ad e) {
        Log.e("Login", "Can't get twitter avatar, ignoring: " + e.getLocalizedMessage());
        LoginManager.loginWithTwitterProfile(this.parent.userId, "", this.parent.screenName, this.parent.successCallback, this.parent.errorCallback);
    }
}
