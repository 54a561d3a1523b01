package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

final class CancelErrorForwarder implements x {
    final x delegate;

    CancelErrorForwarder(x x) {
        this.delegate = x;
    }

    @Override
    public void a(ad e) {
        LoginManager.pendingRequest = null;
        this.delegate.a(e);
    }
}
