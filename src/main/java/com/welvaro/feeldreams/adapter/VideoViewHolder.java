/*
 * Caches a video row's title, description and thumbnail views so YoutubeVideoAdapter can rebind
 * recycled rows.
 */
package com.welvaro.feeldreams.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class VideoViewHolder {
    TextView titleText;
    TextView descriptionText;
    ImageView thumbnailImage;

    final YoutubeVideoAdapter adapter;

    VideoViewHolder(YoutubeVideoAdapter adapter){
        this.adapter = adapter;
    }
}
