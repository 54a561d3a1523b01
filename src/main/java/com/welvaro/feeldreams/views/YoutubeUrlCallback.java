package com.welvaro.feeldreams.views;

/**
 * Receives the id of the video picked in a YoutubeSearchDialog.
 */
public interface YoutubeUrlCallback {

    void onVideoSelected(String videoId);
}
