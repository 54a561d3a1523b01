/*
 * Opens a new YouTube search dialog, without a tag, in the fragment's child fragment manager. The
 * attached Video2SelectedListener puts a chosen video into the second video field.
 */
package com.welvaro.feeldreams.fragments;

import android.view.View;

import com.welvaro.feeldreams.views.YoutubeSearchDialog;

/**
 * Brings up a dialog for YouTube video search for the second video.
 *
 *
 */
class Video2SearchClickListener implements View.OnClickListener {

    Video2SearchClickListener(NewDreamStep3Fragment fragment) {
        this.fragment = fragment;
    }

    final NewDreamStep3Fragment fragment;

    @Override
    public void onClick(View view) {

        YoutubeSearchDialog fragDlg = YoutubeSearchDialog.newInstance();
        fragDlg.setListener(new Video2SelectedListener(this));
        fragDlg.show(fragment.getChildFragmentManager(), null);
    }
}
