/*
 * Receives the result of the Twitter login button. On success it passes the new session to
 * BootFragment.notifyTwitterSession. On failure it shows the exception's message through the host,
 * or logs it when no host is attached.
 */
package com.welvaro.feeldreams.fragments;

import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

class BootTwitterCallback extends Callback<TwitterSession> {
    final BootFragment fragment;

    BootTwitterCallback(final BootFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void success(final Result<TwitterSession> result) {
        fragment.notifyTwitterSession(result.data);
    }

    @Override
    public void failure(final TwitterException exception) {
        if (fragment.listener != null) {
            // Unlike BootFragment.reportError, this shows the message without an "Error: " prefix.
            fragment.listener.showMessage(exception.getLocalizedMessage());
        } else {
            Log.e("BootFragment", "Twitter error " + exception.getLocalizedMessage());
        }
    }
}
