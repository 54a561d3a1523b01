/*
 * Caches one user row's child views for UserListAdapter, set on inflation and kept as the row's
 * tag; the adapter checks descText, distanceText and karmasLayout for null before using them.
 */
package com.welvaro.feeldreams.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class UserViewHolder {
    final UserListAdapter adapter;
    ImageView userImage;
    TextView usernameText;
    TextView descText;
    TextView distanceText;
    TextView karmaNumText;
    LinearLayout karmasLayout;

    UserViewHolder(final UserListAdapter adapter) {
        this.adapter = adapter;
    }
}
