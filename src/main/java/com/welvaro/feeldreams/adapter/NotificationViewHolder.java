/*
 * Caches one notification row's child views for NotificationListAdapter, set on inflation and kept
 * as the row's tag for reuse.
 */
package com.welvaro.feeldreams.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {
    final NotificationListAdapter adapter;

    ImageView notifierImage;
    TextView userNotif;
    TextView descriptionNotif;
    TextView dreamTitleNotif;
    ImageView typeNotif;

    NotificationViewHolder(final NotificationListAdapter adapter) {
        this.adapter = adapter;
    }
}
