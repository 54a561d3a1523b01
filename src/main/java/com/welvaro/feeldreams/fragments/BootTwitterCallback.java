package com.welvaro.feeldreams.fragments;

import android.util.Log;

/**
 * Receives the outcome of the login started by the Twitter button.
 */
class BootTwitterCallback extends com.twitter.sdk.android.core.f<com.twitter.sdk.android.core.ag> {
    final BootFragment fragment;

    BootTwitterCallback(final BootFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(final com.twitter.sdk.android.core.u<com.twitter.sdk.android.core.ag> result) {
        // On success the session goes to notifyTwitterSession, which asserts it is non-null.
        fragment.notifyTwitterSession(result.a);
    }

    @Override
    public void a(final com.twitter.sdk.android.core.ad exception) {
        // Failures are shown to the user while attached, otherwise only logged.
        if (fragment.listener != null) {
            fragment.listener.showMessage(exception.getLocalizedMessage());
        } else {
            Log.e("BootFragment", "Twitter error " + exception.getLocalizedMessage());
        }
    }
}
