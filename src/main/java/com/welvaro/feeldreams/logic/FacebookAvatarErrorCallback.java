/*
 * Volley error listener for the avatar lookup. It logs the failure and still calls
 * LoginManager.loginWithFacebookProfile with the captured profile fields and handlers, so a failed
 * avatar fetch does not stop the login.
 */
package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FacebookAvatarErrorCallback implements Response.ErrorListener {

    final String userID;

    final String firstName;

    final String cname;

    final Response.Listener successCallback;

    final Response.ErrorListener errorCallback;

    FacebookAvatarErrorCallback(String userID, String first_name, String cname, Response.Listener successHandler, Response.ErrorListener errorHandler) {
        this.userID = userID;
        this.firstName = first_name;
        this.cname = cname;
        this.successCallback = successHandler;
        this.errorCallback = errorHandler;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        Log.e("Login", "Can't get facebook avatar, ignoring: " + e.getLocalizedMessage());
        // An empty string is passed as the avatar. The stored handlers are passed on unchanged,
        // not called here.
        LoginManager.loginWithFacebookProfile(this.userID, this.firstName, this.cname, "", this.successCallback, this.errorCallback);
    }
}
