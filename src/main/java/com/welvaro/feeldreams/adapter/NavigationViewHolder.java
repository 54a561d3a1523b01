/*
 * Caches one drawer row's child views, filled by NavigationDrawerAdapter.getView on inflation and
 * stored as the row's tag so recycled rows skip the lookups.
 */
package com.welvaro.feeldreams.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class NavigationViewHolder {
    final NavigationDrawerAdapter adapter;

    TextView title;
    ImageView icon;
    RelativeLayout iconNotifs;
    TextView notifCount;
    View divider;

    NavigationViewHolder(final NavigationDrawerAdapter adapter) {
        this.adapter = adapter;
    }
}
