package com.welvaro.feeldreams.logic;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserResponse;

final class FacebookLoginForwarder implements y<UserResponse> {
    final y delegate;

    FacebookLoginForwarder(y x) {
        this.delegate = x;
    }

    @Override
    public void a(UserResponse rsp) {
        App.saveUser(rsp.user);
        LoginManager.pendingRequest = null;
        this.delegate.a(rsp);
    }
}
