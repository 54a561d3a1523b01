/*
 * Volley listener for the avatar lookup. It hands the received avatar string, with the profile
 * fields and handlers captured at construction, to LoginManager.loginWithFacebookProfile.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;

class FacebookAvatarSuccessCallback implements Response.Listener<String> {

    final String userID;

    final String firstName;

    final String cname;

    final Response.Listener successCallback;

    final Response.ErrorListener errorCallback;

    FacebookAvatarSuccessCallback(String userID, String first_name, String cname, Response.Listener successHandler, Response.ErrorListener errorHandler) {
        this.userID = userID;
        this.firstName = first_name;
        this.cname = cname;
        this.successCallback = successHandler;
        this.errorCallback = errorHandler;
    }

    @Override
    public void onResponse(String avatar) {
        // Both handlers are passed through unchanged and are not invoked by this class.
        LoginManager.loginWithFacebookProfile(userID, firstName, cname, avatar, successCallback, errorCallback);
    }
}
