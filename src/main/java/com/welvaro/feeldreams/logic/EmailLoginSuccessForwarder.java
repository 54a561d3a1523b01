package com.welvaro.feeldreams.logic;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserResponse;

final class EmailLoginSuccessForwarder implements y<UserResponse> {
    final y delegate;

    EmailLoginSuccessForwarder(y x) {
        this.delegate = x;
    }

    @Override
    public void a(UserResponse rsp) {
        App.saveUser(rsp.user);
        LoginManager.pendingRequest = null;
        this.delegate.a(rsp);
    }
}
