/*
 * Restores a view's final visibility when its fade animation ends, using the visible flag captured
 * when NewDreamStep3Fragment.setProgressVisible started that fade.
 */
package com.welvaro.feeldreams.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class ProgressAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    ProgressAnimatorListener(NewDreamStep3Fragment owner, View view, boolean visible) {
        this.owner = owner;
        this.view = view;
        this.visible = visible;
    }

    final NewDreamStep3Fragment owner;
    final View view;
    final boolean visible;
}
