/*
 * Receives the Twitter profile lookup for a signup and carries the id, screen name and caller
 * listeners through the remaining steps. With a custom HTTPS profile image it downloads the avatar
 * through AvatarRequest, and that request's callbacks continue the signup. Otherwise it signs up
 * at once with an empty avatar. A failed lookup ends the flow with a VolleyError that carries the
 * Twitter message.
 */
package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.requests.AvatarRequest;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

final class TwitterProfileCallback extends Callback<User> {
    final Response.Listener successCallback;

    final String userId;

    final String screenName;

    final Response.ErrorListener errorCallback;

    TwitterProfileCallback(String twitterID, String screenName, Response.Listener onComplete,
                           Response.ErrorListener onError) {
        this.userId = twitterID;
        this.screenName = screenName;
        this.successCallback = onComplete;
        this.errorCallback = onError;
    }

    @Override
    public void success(Result<User> result) {
        User user;
        String profile_image;

        user = result.data;
        profile_image = user.profileImageUrl;
        // A null pendingRequest means cancelRequest ran during the lookup, so the result is
        // dropped.
        if (LoginManager.pendingRequest == null) {
            Log.d("Login", "Login process cancelled by the user");
            return;
        }

        // A default image or a missing HTTPS URL skips the download, and the empty string means no
        // avatar.
        if ((user.defaultProfileImage) || (user.profileImageUrlHttps == null)) {
            LoginManager.loginWithTwitterProfile(this.userId, "", this.screenName, this.successCallback, this.errorCallback);
        } else {
            int size;

            size = (int) App.getContext().getResources().getDimension(R.dimen.limit_avatar_size);
            // The download replaces pendingRequest so that cancelRequest can stop it.
            LoginManager.pendingRequest = new AvatarRequest(user.profileImageUrlHttps, size, new TwitterAvatarSuccessCallback(this), new TwitterAvatarErrorCallback(this));
            App.enqueue(LoginManager.pendingRequest);
        }

    }

    @Override
    public void failure(TwitterException e) {
        if (LoginManager.pendingRequest == null) {
            Log.d("Login", "Login process cancelled by the user");
            return;
        }
        // The field is cleared to end the flow before the caller hears of the failure.
        LoginManager.pendingRequest = null;
        this.errorCallback.onErrorResponse(new VolleyError(e.getLocalizedMessage()));
    }
}
