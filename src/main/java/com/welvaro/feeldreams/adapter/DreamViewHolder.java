/*
 * Holds the twelve views of one dream row, found once at inflation, plus the owning DreamAdapter,
 * so getView can rebind recycled rows without repeated lookups.
 */
package com.welvaro.feeldreams.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DreamViewHolder {
    View categoryColorView;
    ImageView dreamImage;
    ImageView categoryIcon;
    ImageView userImage;
    ImageView completedMarker;
    ImageView likesEpicsImage;
    TextView titleText;
    TextView usernameText;
    TextView categoryText;
    TextView descriptionText;
    TextView helpsText;
    TextView likesEpicsText;

    final DreamAdapter adapter;
    DreamViewHolder(DreamAdapter adapter) {
        this.adapter = adapter;
    }
}
