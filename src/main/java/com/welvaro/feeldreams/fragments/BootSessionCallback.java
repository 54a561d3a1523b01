/*
 * Facebook session status callback. It forwards every state change, with its session and any
 * exception, to BootFragment.onSessionStateChanged for handling.
 */
package com.welvaro.feeldreams.fragments;

import com.facebook.Session;
import com.facebook.SessionState;

class BootSessionCallback implements Session.StatusCallback {
    final BootFragment fragment;

    BootSessionCallback(final BootFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void call(final Session session, final SessionState state, final Exception exception) {
        fragment.onSessionStateChanged(session, state, exception);
    }
}
