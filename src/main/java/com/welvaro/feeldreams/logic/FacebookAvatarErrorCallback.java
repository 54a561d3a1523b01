package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.b.a.ad;
import com.b.a.x;
import com.b.a.y;

class FacebookAvatarErrorCallback implements x {

    final String userID;

    final String firstName;

    final String cname;

    final y successCallback;

    final x errorCallback;

    FacebookAvatarErrorCallback(String userID, String first_name, String cname, y successHandler, x errorHandler) {
        this.userID = userID;
        this.firstName = first_name;
        this.cname = cname;
        this.successCallback = successHandler;
        this.errorCallback = errorHandler;
    }

    @Override
    public void a(ad e) {
        Log.e("Login", "Can't get facebook avatar, ignoring: " + e.getLocalizedMessage());
        LoginManager.loginWithFacebookProfile(this.userID, this.firstName, this.cname, "", this.successCallback, this.errorCallback);
    }
}
