/*
 * Writes a watch URL built from the chosen video id into the first video field. applyMediaInput
 * extracts the id again when the step is saved.
 */
package com.welvaro.feeldreams.fragments;

import com.welvaro.feeldreams.views.YoutubeVideoListener;

/**
 * Receives a YouTube video selection for the first video.
 *
 *
 */
class Video1SelectedListener implements YoutubeVideoListener {

    Video1SelectedListener(Video1SearchClickListener listener) {
        this.listener = listener;
    }

    final Video1SearchClickListener listener;

    @Override
    public void onVideoSelected(String videoId) {
        listener.fragment.video1Text.setText("http://www.youtube.com/watch?v=" + videoId);
    }
}
