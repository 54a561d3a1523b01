/*
 * Passes a tap on the profile's action button to the attached activity's listener, along with the
 * fragment's current user, and only logs when no listener is attached.
 */
package com.welvaro.feeldreams.fragments;

import android.util.Log;
import android.view.View;

class ActionButtonListener implements View.OnClickListener {
    final ViewProfileFragment fragment;

    ActionButtonListener(ViewProfileFragment viewProfileFragment) {
        fragment = viewProfileFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.listener != null) {
            fragment.listener.onActionClicked(fragment.user);
        } else {
            Log.d(ViewProfileFragment.LOG_TAG, "No listener for action button!");
        }
    }
}
