/*
 * Stand-in for Twitter Kit's TwitterLoginButton: a plain Button. A click logs in with the account set by
 * setAccount (a test or the start sets it): the session becomes the active one and the callback gets it,
 * posted to the main looper; with none set the callback gets a failure.
 */
package com.twitter.sdk.android.core.identity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterLoginButton extends Button {
    private static TwitterSession account;
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> logIn());
    }

    /**
     * Sets the Twitter account a login succeeds for; a null screen name means none, so logins fail.
     * A null profile image URL means the account keeps the default image.
     */
    public static void setAccount(long userId, String screenName, String profileImageUrl) {
        account = screenName == null ? null : new TwitterSession(userId, screenName, profileImageUrl);
    }

    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /** Activity results: the stand-in login starts no activity, so there is nothing to finish. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void logIn() {
        TwitterSession session = account;
        Callback<TwitterSession> target = callback;
        if (session != null) {
            Twitter.getSessionManager().setActiveSession(session);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (session != null) {
                target.success(new Result<>(session));
            } else {
                target.failure(new TwitterException("Twitter login failed: no account"));
            }
        });
    }
}
