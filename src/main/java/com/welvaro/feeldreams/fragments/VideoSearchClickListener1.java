package com.welvaro.feeldreams.fragments;

import android.view.View;

import com.welvaro.feeldreams.views.YoutubeSearchDialog;

/**
 * Brings up a dialog for YouTube video search for the first video.
 *
 *
 */
class VideoSearchClickListener1 implements View.OnClickListener {

    VideoSearchClickListener1(NewDreamStep3Fragment fragment) {
        this.fragment = fragment;
    }

    final NewDreamStep3Fragment fragment;

    @Override
    public void onClick(View view) {

        YoutubeSearchDialog fragDlg = YoutubeSearchDialog.newInstance();
        // The callback fills only the first video field. The dialog uses the child fragment
        // manager, so it belongs to this fragment.
        fragDlg.setListener(new VideoUrlListener1(this));
        fragDlg.show(fragment.getChildFragmentManager(), null);
    }
}
