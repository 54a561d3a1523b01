/*
 * When its fade animation ends, makes the login fragment's progress view visible if progress is
 * being shown, and GONE otherwise.
 */
package com.welvaro.feeldreams.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoginFormAnimationListener extends AnimatorListenerAdapter {
    final LoginFragment fragment;
    final boolean showProgress;

    LoginFormAnimationListener(LoginFragment loginFragment, boolean flag) {
        super();
        fragment = loginFragment;
        showProgress = flag;
    }

    public void onAnimationEnd(Animator animator) {
        fragment.progressView.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }
}
