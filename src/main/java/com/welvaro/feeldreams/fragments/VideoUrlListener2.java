package com.welvaro.feeldreams.fragments;

import com.welvaro.feeldreams.views.YoutubeVideoListener;

/**
 * Receives a YouTube video selection for the second video.
 *
 *
 */
class VideoUrlListener2 implements YoutubeVideoListener {

    VideoUrlListener2(VideoSearchClickListener2 listener) {
        this.listener = listener;
    }

    final VideoSearchClickListener2 listener;

    @Override
    public void onVideoSelected(String videoId) {
        // Writes a full watch URL into the field. applyMediaInput validates it and extracts the id
        // again later.
        listener.fragment.video2Text.setText("http://www.youtube.com/watch?v=" + videoId);
    }
}
