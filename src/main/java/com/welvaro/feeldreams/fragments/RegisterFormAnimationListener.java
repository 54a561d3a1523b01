/*
 * Sets the register form's final visibility once its fade animation ends: gone when hide is true,
 * visible otherwise. RegisterFragment.showProgress creates a new one on each call.
 */
package com.welvaro.feeldreams.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RegisterFormAnimationListener extends AnimatorListenerAdapter {
    final RegisterFragment fragment;
    final boolean hide;

    RegisterFormAnimationListener(final RegisterFragment fragment, final boolean hide) {
        super();
        this.fragment = fragment;
        this.hide = hide;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.formView.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
