/*
 * Caches the avatar and name views of one elikes row for ElikesAdapter.
 */
package com.welvaro.feeldreams.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ElikesViewHolder {
    ImageView avatarImage;
    TextView usernameText;

    final ElikesAdapter adapter;

    ElikesViewHolder(ElikesAdapter adapter) {
        this.adapter = adapter;
    }
}
