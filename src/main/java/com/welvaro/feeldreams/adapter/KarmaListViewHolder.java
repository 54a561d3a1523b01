/*
 * Holds one karma row's child views, filled by KarmaListAdapter.getView when the row is inflated
 * and kept as the row's tag for reuse.
 */
package com.welvaro.feeldreams.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class KarmaListViewHolder {
    final KarmaListAdapter adapter;

    TextView username;
    TextView dreamTitle;
    ImageView dreamImage;
    ImageView karmerAvatar;
    View categoryColor;
    ImageView karmasVote;

    KarmaListViewHolder(final KarmaListAdapter adapter) {
        this.adapter = adapter;
    }
}
