package com.welvaro.feeldreams.logic;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserResponse;

final class ReloginSuccessForwarder implements y<UserResponse> {
        final y delegate;

        ReloginSuccessForwarder(y x) {
            this.delegate = x;
        }

        @Override
        public void a(UserResponse rsp) {
            App.saveUser(rsp.user);
            this.delegate.a(rsp);
        }
    }
