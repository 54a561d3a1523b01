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

import com.twitter.sdk.android.a_2;
import com.twitter.sdk.android.core.ad;
import com.twitter.sdk.android.core.ag;
import com.twitter.sdk.android.core.f;
import com.twitter.sdk.android.core.u;

public class TwitterLoginButton extends Button {
    private static ag account;
    private f<ag> callback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> logIn());
    }

    /**
     * Sets the Twitter account a login succeeds for; a null screen name means none, so logins fail.
     * A null profile image URL means the account keeps the default image.
     */
    public static void setAccount(long userId, String screenName, String profileImageUrl) {
        account = screenName == null ? null : new ag(userId, screenName, profileImageUrl);
    }

    public void setCallback(f<ag> callback) {
        this.callback = callback;
    }

    /** Activity results: the stand-in login starts no activity, so there is nothing to finish. */
    public void a(int requestCode, int resultCode, Intent data) {
    }

    private void logIn() {
        ag session = account;
        f<ag> target = callback;
        if (session != null) {
            a_2.e().setActiveSession(session);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (session != null) {
                target.a(new u<>(session));
            } else {
                target.a(new ad("Twitter login failed: no account"));
            }
        });
    }
}
