/*
 * Sets the progress view's final visibility once its fade animation ends: visible when show is
 * true, gone otherwise. It pairs with RegisterFormAnimationListener, which sets the opposite state
 * on the form.
 */
package com.welvaro.feeldreams.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RegisterProgressAnimationListener extends AnimatorListenerAdapter {
    final RegisterFragment fragment;
    final boolean show;

    RegisterProgressAnimationListener(final RegisterFragment fragment, final boolean show) {
        super();
        this.fragment = fragment;
        this.show = show;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.progressView.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
