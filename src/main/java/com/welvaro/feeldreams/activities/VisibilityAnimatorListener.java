/*
 * Applies a view's final visibility only when its animation ends, so the view keeps its current
 * visibility while it animates.
 */
package com.welvaro.feeldreams.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {

	final EditProfileActivity activity;
	final View target;
	final boolean visible;

	VisibilityAnimatorListener(EditProfileActivity activity, View target, boolean visible) {
		this.activity = activity;
		this.target = target;
		this.visible = visible;
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Hiding uses INVISIBLE rather than GONE, so the view keeps its layout space.
		target.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}
}
