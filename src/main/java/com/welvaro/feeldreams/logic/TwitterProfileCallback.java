package com.welvaro.feeldreams.logic;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.requests.AvatarRequest;
import com.twitter.sdk.android.core.f;
import com.twitter.sdk.android.core.u;

final class TwitterProfileCallback extends f<com.twitter.sdk.android.core.a.f> {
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
    public void a(u<com.twitter.sdk.android.core.a.f> result) {
        com.twitter.sdk.android.core.a.f user;
        String profile_image;

        user = result.a;
        profile_image = user.b;
        if (LoginManager.pendingRequest == null) {
            Log.d("Login", "Login process cancelled by the user");
            return;
        }

        if ((user.a) || (user.d == null)) {
            LoginManager.loginWithTwitterProfile(this.userId, "", this.screenName, this.successCallback, this.errorCallback);
        } else {
            int size;

            size = (int) App.getContext().getResources().getDimension(R.dimen.limit_avatar_size);
            LoginManager.pendingRequest = new AvatarRequest(user.d, size, new TwitterAvatarSuccessCallback(this), new TwitterAvatarErrorCallback(this));
            App.enqueue(LoginManager.pendingRequest);
        }

    }

    @Override
    public void a(com.twitter.sdk.android.core.ad e) {
        if (LoginManager.pendingRequest == null) {
            Log.d("Login", "Login process cancelled by the user");
            return;
        }
        LoginManager.pendingRequest = null;
        this.errorCallback.onErrorResponse(new VolleyError(e.getLocalizedMessage()));
    }
}
