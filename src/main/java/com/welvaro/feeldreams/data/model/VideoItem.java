/*
 * Value holder set once through the constructor and read through getters; YoutubeVideoAdapter
 * shows the title, description and thumbnail URL.
 */
package com.welvaro.feeldreams.data.model;

/**
 * One YouTube search result: the video id, its title, description and thumbnail URL.
 */
public class VideoItem {

    /**
     * The fields are final and are set only in the constructor, so an instance never changes after
     * it is created; null values are not checked.
     */
    private final String videoId;
    private final String title;
    private final String description;
    private final String thumbnailUrl;

    public VideoItem(String videoId, String title, String description, String thumbnailUrl) {
        this.videoId = videoId;
        this.title = title;
        this.description = description;
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }
}
