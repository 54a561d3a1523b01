/*
 * Saves the user returned by a relogin and forwards the response; unlike the other success
 * forwarders it leaves LoginManager.pendingRequest untouched, because relogin never sets it.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.UserResponse;

final class ReloginSuccessForwarder implements Response.Listener<UserResponse> {
        final Response.Listener delegate;

        ReloginSuccessForwarder(Response.Listener x) {
            this.delegate = x;
        }

        @Override
        public void onResponse(UserResponse rsp) {
            App.saveUser(rsp.user);
            this.delegate.onResponse(rsp);
        }
    }
