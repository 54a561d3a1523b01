package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.b.a.ad;
import com.b.a.x;
import com.b.a.y;
import com.welvaro.feeldreams.R;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.model.GraphUser;

final class FacebookUserCallback implements Request.GraphUserCallback {
    final x errorCallback;

    final Session session;

    final y successCallback;

    FacebookUserCallback(x onError, Session currentSession, y successHandler) {
        this.errorCallback = onError;
        this.session = currentSession;
        this.successCallback = successHandler;
    }

    @Override
    public void onCompleted(GraphUser user, Response response) {
        String cname;

        if ((user == null) || (user.getFirstName() == null) || (user.getFirstName().length() < 1)) {
            this.errorCallback.a(new ad(App.getContext().getString(R.string.login_fb_error_info)));
            return;
        }

        if ((user.getId() == null) || (user.getId().length() < 1)) {
            this.errorCallback.a(new ad(App.getContext().getString(R.string.login_fb_error_user_identity)));
            return;
        }

        if (this.session != Session.getActiveSession()) {
            this.errorCallback.a(new ad(App.getContext().getString(R.string.login_fb_error_session)));
            return;
        }
        if (LoginManager.pendingRequest == null) {
            Log.d("Login", "Login process cancelled by the user");
            return;
        }

        cname = LoginManager.joinName(user.getFirstName(), user.getMiddleName());
        cname = LoginManager.joinName(cname, user.getLastName());
        LoginManager.loginWithFacebookToken(user.getId(), user.getFirstName(), cname, this.successCallback, this.errorCallback);

    }
}
