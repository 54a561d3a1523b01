package com.welvaro.feeldreams.fragments;

import android.content.DialogInterface;

import com.welvaro.feeldreams.logic.App;

// Implementation of a Listener to confirm a dream is completed
class ConfirmCompletionClickListener implements DialogInterface.OnClickListener {
    final DreamMainFragment fragment;

    ConfirmCompletionClickListener(DreamMainFragment dreamMainFragment) {
        fragment = dreamMainFragment;
    }

    /**
     * Runs only for the yes button; the store is asked to complete the dream by its id.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Mark the dream as completed.
        App.dreams.requestCompleted(fragment.dreamId);
    }
}
