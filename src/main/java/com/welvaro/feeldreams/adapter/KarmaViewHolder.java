package com.welvaro.feeldreams.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one Karma row's views and is stored as that row's tag.
 */
class KarmaViewHolder {
    TextView titleText;
    TextView descriptionText;
    ImageView thumbnailImage;

    final KarmaAdapter adapter;

    KarmaViewHolder(KarmaAdapter adapter){
        this.adapter = adapter;
    }
}
