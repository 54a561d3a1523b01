package com.welvaro.feeldreams.logic;

import com.b.a.x;
import com.b.a.y;

class FacebookAvatarSuccessCallback implements y<String> {

    final String userID;

    final String firstName;

    final String cname;

    final y successCallback;

    final x errorCallback;

    FacebookAvatarSuccessCallback(String userID, String first_name, String cname, y successHandler, x errorHandler) {
        this.userID = userID;
        this.firstName = first_name;
        this.cname = cname;
        this.successCallback = successHandler;
        this.errorCallback = errorHandler;
    }

    @Override
    public void a(String avatar) {
        LoginManager.loginWithFacebookProfile(userID, firstName, cname, avatar, successCallback, errorCallback);
    }
}
