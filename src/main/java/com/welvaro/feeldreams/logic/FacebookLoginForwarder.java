/*
 * On a successful Facebook-based login to the app server, saves the returned user, clears
 * LoginManager.pendingRequest to end the flow, and then calls the wrapped listener.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.UserResponse;

final class FacebookLoginForwarder implements Response.Listener<UserResponse> {
    final Response.Listener delegate;

    FacebookLoginForwarder(Response.Listener x) {
        this.delegate = x;
    }

    @Override
    public void onResponse(UserResponse rsp) {
        App.saveUser(rsp.user);
        LoginManager.pendingRequest = null;
        this.delegate.onResponse(rsp);
    }
}
