package com.welvaro.feeldreams.fragments;

import android.content.DialogInterface;

import com.welvaro.feeldreams.logic.Analytics;

// Implementation of a Listener to delete a Dream
class DeleteDreamClickListener implements DialogInterface.OnClickListener {
    final DreamMainFragment fragment;

    DeleteDreamClickListener(DreamMainFragment dreamMainFragment) {
        fragment = dreamMainFragment;
    }

    /**
     * Runs only for the positive button; the tap is tracked before the delete starts.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Track the deletion of the dream.
        Analytics.logEvent(fragment.getActivity(), "SC_DETAIL_DREAM", "BT_DELETEDREAM");
        fragment.deleteDream();
    }
}
