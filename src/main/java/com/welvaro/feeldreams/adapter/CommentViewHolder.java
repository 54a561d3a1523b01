/*
 * Caches the avatar, name, comment and date views of one comment row built by CommentsAdapter.
 */
package com.welvaro.feeldreams.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class CommentViewHolder {
    ImageView avatarImage;
    TextView usernameText;
    TextView commentText;
    TextView dateText;

    final CommentsAdapter adapter;

    CommentViewHolder(CommentsAdapter adapter) {
        this.adapter = adapter;
    }
}
