package com.welvaro.feeldreams.logic;

import com.b.a.ad;
import com.b.a.x;

class ErrorForwardCallback implements x {
    final UserDreamsLogic owner;
    final x delegate;

    ErrorForwardCallback(UserDreamsLogic owner, x del) {
        this.owner = owner;
        this.delegate = del;
    }

    @Override
    public void a(ad error) {
        // Passes the error on unchanged; postReply tracks no pending state that needs clearing.
        delegate.a(error);
    }
}
