package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.ApiException;

/**
 * Error listener of the Facebook login: an unknown user is signed up, starting with the avatar.
 */
final class AuthErrorHandler implements x {
    final String userID;

    final String firstName;

    final String cname;

    final y successCallback;

    final x errorCallback;

    AuthErrorHandler(String userID, String first_name, String cname, y successHandler, x errorHandler) {
        this.userID = userID;
        this.firstName = first_name;
        this.cname = cname;
        this.successCallback = successHandler;
        this.errorCallback = errorHandler;
    }

    @Override
    public void a(ad volleyError) {
        if (volleyError.getClass().equals(ApiException.class)) {
            LoginManager.loadFacebookAvatar(this.userID, this.firstName, this.cname, this.successCallback, this.errorCallback);
            return;
        }
        LoginManager.pendingRequest = null;
        this.errorCallback.a(volleyError);
    }
}
