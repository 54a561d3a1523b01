/*
 * When its fade animation ends, hides the login form (GONE) while progress is shown, and makes it
 * visible again when progress is off.
 */
package com.welvaro.feeldreams.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginProgressAnimationListener extends AnimatorListenerAdapter {
    final LoginFragment fragment;
    final boolean showProgress;

    LoginProgressAnimationListener(LoginFragment loginFragment, boolean flag) {
        super();
        fragment = loginFragment;
        showProgress = flag;
    }

    public void onAnimationEnd(Animator animator) {
        fragment.loginForm.setVisibility(showProgress ? View.GONE : View.VISIBLE);
    }
}
