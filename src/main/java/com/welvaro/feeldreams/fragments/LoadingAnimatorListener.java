/*
 * Applies a view's final visibility once its fade in NewDreamStep4Fragment.setLoading ends:
 * VISIBLE after a fade-in, INVISIBLE after a fade-out, so the faded view keeps its layout space.
 */
package com.welvaro.feeldreams.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class LoadingAnimatorListener extends AnimatorListenerAdapter 
{
    final NewDreamStep4Fragment fragment;
    final View view;
    final boolean visible;

    LoadingAnimatorListener( NewDreamStep4Fragment fragment, View v, boolean visible )
    {
        this.fragment = fragment;
        this.view = v;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd( Animator animation )
    {
        view.setVisibility( visible ? View.VISIBLE : View.INVISIBLE );
    }
}
