/*
 * Opens the karma screen for the profile on a tap. It uses the fragment's userId rather than the
 * loaded user, so it does not wait for the user.
 */
package com.welvaro.feeldreams.fragments;

import android.view.View;

import com.welvaro.feeldreams.activities.KarmasActivity;

class KarmasButtonListener implements View.OnClickListener {

    final ViewProfileFragment fragment;

    KarmasButtonListener(ViewProfileFragment viewProfileFragment) {
        fragment = viewProfileFragment;
    }

    @Override
    public void onClick(View arg0) {
        fragment.startActivity(KarmasActivity.newIntent(
                fragment.getActivity(), fragment.userId));
    }

}
