/*
 * Caches one helps row's views: helper and owner identity, help text, date, three vote targets,
 * the vote icon, and the cancel and accept icons.
 */
package com.welvaro.feeldreams.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class HelpViewHolder {
    ImageView userImage;
    TextView usernameText;
    TextView helpText;
    TextView dateText;
    TextView ownerNameText;
    ImageView ownerImage;
    View voteOneView;
    View voteTwoView;
    View voteThreeView;
    ImageView votesImage;
    ImageView cancelImage;
    ImageView acceptImage;

    final HelpsAdapter adapter;

    HelpViewHolder(HelpsAdapter adapter) {
        this.adapter = adapter;
    }
}
