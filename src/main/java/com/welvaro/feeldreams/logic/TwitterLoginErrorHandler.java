package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.api.ApiException;
import com.twitter.sdk.android.core.ag;

final class TwitterLoginErrorHandler implements x {
    final y successCallback;

    final x errorCallback;

    final ag twitterSession;

    TwitterLoginErrorHandler(ag token, y successHandler, x errorHandler) {
        this.twitterSession = token;
        this.successCallback = successHandler;
        this.errorCallback = errorHandler;
    }

    @Override
    public void a(ad volleyError) {
        if (volleyError.getClass().equals(ApiException.class)) {
            LoginManager.requestTwitterProfile(this.twitterSession, this.successCallback, this.errorCallback);
            return;
        }
        LoginManager.pendingRequest = null;
        this.errorCallback.a(volleyError);
    }
}
