/*
 * Writes a watch URL built from the chosen video id into the second video field. applyMediaInput
 * extracts the id again when the step is saved.
 */
package com.welvaro.feeldreams.fragments;

import com.welvaro.feeldreams.views.YoutubeVideoListener;

/**
 * Receives a YouTube video selection for the second video.
 *
 *
 */
class Video2SelectedListener implements YoutubeVideoListener {

    Video2SelectedListener(Video2SearchClickListener listener) {
        this.listener = listener;
    }

    final Video2SearchClickListener listener;

    @Override
    public void onVideoSelected(String videoId) {
        listener.fragment.video2Text.setText("http://www.youtube.com/watch?v=" + videoId);
    }
}
