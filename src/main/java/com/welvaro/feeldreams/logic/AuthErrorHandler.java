/*
 * Volley error listener for the Facebook login that handles an exact ApiException differently from
 * any other failure. An ApiException passes the stored user id, first name, cname and both
 * callbacks to LoginManager.loadFacebookAvatar; any other error clears LoginManager.pendingRequest
 * and goes to the caller's error callback.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.api.ApiException;

/**
 * Error listener of the Facebook login: an unknown user is signed up, starting with the avatar.
 */
final class AuthErrorHandler implements Response.ErrorListener {
    final String userID;

    final String firstName;

    final String cname;

    final Response.Listener successCallback;

    final Response.ErrorListener errorCallback;

    AuthErrorHandler(String userID, String first_name, String cname, Response.Listener successHandler, Response.ErrorListener errorHandler) {
        this.userID = userID;
        this.firstName = first_name;
        this.cname = cname;
        this.successCallback = successHandler;
        this.errorCallback = errorHandler;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The class must match exactly, so a subclass of ApiException takes the generic path.
        if (volleyError.getClass().equals(ApiException.class)) {
            LoginManager.loadFacebookAvatar(this.userID, this.firstName, this.cname, this.successCallback, this.errorCallback);
            return;
        }
        LoginManager.pendingRequest = null;
        this.errorCallback.onErrorResponse(volleyError);
    }
}
