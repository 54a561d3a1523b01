/*
 * If the Twitter avatar download fails, logs the error and continues the signup with an empty
 * avatar URL, using the user id, screen name and listeners kept by the TwitterProfileCallback that
 * started the download.
 */
package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class  TwitterAvatarErrorCallback implements Response.ErrorListener {

    final TwitterProfileCallback parent;

    TwitterAvatarErrorCallback(TwitterProfileCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        Log.e("Login", "Can't get twitter avatar, ignoring: " + e.getLocalizedMessage());
        LoginManager.loginWithTwitterProfile(this.parent.userId, "", this.parent.screenName, this.parent.successCallback, this.parent.errorCallback);
    }
}
