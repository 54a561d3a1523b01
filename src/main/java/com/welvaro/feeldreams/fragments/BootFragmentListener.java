/*
 * Callbacks the host activity implements, so BootFragment can hand over button choices, completed
 * Facebook or Twitter logins, and error messages.
 */
package com.welvaro.feeldreams.fragments;

import com.facebook.Session;
import com.twitter.sdk.android.core.TwitterSession;

public interface BootFragmentListener {
    public void onLoginRequested();

    public void onRegisterRequested();

    public void onFacebookLogin(final Session session);

    public void onTwitterLogin(final TwitterSession session);

    public void showMessage(String message);
}
