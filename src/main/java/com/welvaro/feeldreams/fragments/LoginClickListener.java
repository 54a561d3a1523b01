/*
 * Starts the login fragment's login attempt whenever the view it is set on is tapped.
 */
package com.welvaro.feeldreams.fragments;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    LoginClickListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.attemptLogin();
    }
}
