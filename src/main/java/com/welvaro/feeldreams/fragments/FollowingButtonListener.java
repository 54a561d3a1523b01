/*
 * Sends a tap on the profile's following count to the activity's listener with the loaded user. If
 * the user hasn't loaded yet or no listener is attached, it just logs.
 */
package com.welvaro.feeldreams.fragments;

import android.util.Log;
import android.view.View;

class FollowingButtonListener implements View.OnClickListener {

    final ViewProfileFragment fragment;

    FollowingButtonListener(ViewProfileFragment viewProfileFragment) {
        fragment = viewProfileFragment;
    }

    @Override
    public void onClick(View arg0) {
        if (fragment.user != null && fragment.listener != null) {
            fragment.listener.onFollowingClicked(fragment.user);
        } else {
            Log.d(ViewProfileFragment.LOG_TAG,
                    "No listener for following button!");
        }
    }
}
