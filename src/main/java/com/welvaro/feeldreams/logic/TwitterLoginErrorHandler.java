/*
 * Handles a failed Twitter login to the app server. An ApiException moves the flow on to fetching
 * the Twitter profile for a signup and keeps pendingRequest set. Any other error ends the flow and
 * reaches the caller's error listener.
 */
package com.welvaro.feeldreams.logic;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.api.ApiException;
import com.twitter.sdk.android.core.TwitterSession;

final class TwitterLoginErrorHandler implements Response.ErrorListener {
    final Response.Listener successCallback;

    final Response.ErrorListener errorCallback;

    final TwitterSession twitterSession;

    TwitterLoginErrorHandler(TwitterSession token, Response.Listener successHandler, Response.ErrorListener errorHandler) {
        this.twitterSession = token;
        this.successCallback = successHandler;
        this.errorCallback = errorHandler;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The exact class is compared, so a subclass of ApiException is treated as an ordinary
        // error.
        if (volleyError.getClass().equals(ApiException.class)) {
            LoginManager.requestTwitterProfile(this.twitterSession, this.successCallback, this.errorCallback);
            return;
        }
        LoginManager.pendingRequest = null;
        this.errorCallback.onErrorResponse(volleyError);
    }
}
