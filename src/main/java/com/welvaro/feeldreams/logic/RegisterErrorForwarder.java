package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

final class RegisterErrorForwarder implements x {
    final x delegate;

    RegisterErrorForwarder(x x) {
        this.delegate = x;
    }

    @Override
    public void a(ad e) {
        LoginManager.pendingRequest = null;
        this.delegate.a(e);
    }
}
