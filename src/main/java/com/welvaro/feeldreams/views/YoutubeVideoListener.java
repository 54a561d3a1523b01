package com.welvaro.feeldreams.views;

/**
 * Receives the id of the video picked in a YoutubeSearchDialog.
 */
public interface YoutubeVideoListener {

    void onVideoSelected(String videoId);
}
