package com.welvaro.feeldreams.fragments;

import com.welvaro.feeldreams.views.YoutubeVideoListener;

/**
 * Receives a YouTube video selection for the first video.
 *
 *
 */
class VideoUrlListener1 implements YoutubeVideoListener {

    VideoUrlListener1(VideoSearchClickListener1 listener) {
        this.listener = listener;
    }

    final VideoSearchClickListener1 listener;

    @Override
    public void onVideoSelected(String videoId) {
        // Writes a full watch URL into the field. applyMediaInput validates it and extracts the id
        // again later.
        listener.fragment.video1Text.setText("http://www.youtube.com/watch?v=" + videoId);
    }
}
