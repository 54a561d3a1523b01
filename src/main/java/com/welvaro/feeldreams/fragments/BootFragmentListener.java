package com.welvaro.feeldreams.fragments;

import com.facebook.Session;

/**
 * Must be implemented by the activity hosting BootFragment. onAttach casts the activity to it.
 */
public interface BootFragmentListener {
    public void onLoginRequested();

    public void onRegisterRequested();

    public void onFacebookLogin(final Session session);

    public void onTwitterLogin(final com.twitter.sdk.android.core.ag session);

    public void showMessage(String message);
}
