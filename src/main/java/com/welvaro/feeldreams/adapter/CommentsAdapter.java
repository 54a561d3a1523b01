/*
 * Binds comments to list rows. getView inflates a row once, keeps its views in a CommentViewHolder
 * tag, then fills text and a relative date and looks up the author in App.users. bindUser sets the
 * name and a circular avatar, and falls back to an ellipsis and a placeholder when no user is
 * found. A caller can use updateComment to re-bind one visible row's author once that user's data
 * arrives, without rebuilding the list.
 */
package com.welvaro.feeldreams.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.model.Contribution;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.media.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;

import junit.framework.Assert;

/**
 * Shows comments with the author's first name and avatar and a relative update time. The author
 * data comes from App.users.
 */
public class CommentsAdapter extends ArrayAdapter<Contribution> {

    Context context;

    public CommentsAdapter(Context context, ArrayList<Contribution> comments) {
        // A null list becomes an empty one, so the adapter starts with zero rows instead of
        // holding null.
        super(context, R.layout.list_comments_item, comments == null? new ArrayList<Contribution>(): comments);
        Assert.assertNotNull(context);
        this.context = context;
    }

    /**
     * Clears and then adds all, so the rows match the given list before the list is redrawn.
     */
    public void replaceComments(ArrayList<Contribution> comments) {
        clear();
        addAll(comments);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contribution item = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = convertView;
        CommentViewHolder holder;

        if (v == null) {
            v = mInflater.inflate(R.layout.list_comments_item, null);
            holder = new CommentViewHolder(this);
            holder.avatarImage = AppUtils.findView(v, R.id.user_image);
            holder.usernameText = AppUtils.findView(v, R.id.username_text);
            holder.commentText = AppUtils.findView(v, R.id.comment_text);
            holder.dateText = AppUtils.findView(v, R.id.date_text);

            v.setTag(holder);
        } else {
            holder = (CommentViewHolder) v.getTag();
        }
        holder.commentText.setText(item.title.trim());
        // A minimum resolution of 0 allows the smallest unit, so an update 30 seconds old is
        // reported in seconds, with abbreviated wording.
        holder.dateText.setText(DateUtils.getRelativeTimeSpanString(item.updatedAt.getTime(), new Date().getTime(), 0, DateUtils.FORMAT_ABBREV_ALL));

        // When the author is not in App.users yet, bindUser shows the fallback name and image, and
        // updateComment can fill them in later.
        User user = App.users.getUser(item.userId);
        bindUser(holder, user);

        return v;
    }

    private void bindUser(CommentViewHolder holder, User user) {
        String userName = "…";
        Uri avatarUrl = null;
        if (user != null) {
            userName = user.firstName;
            avatarUrl = user.avatarUrl;
        }
        holder.usernameText.setText(userName);
        Picasso.with(context)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.comments_list_avatar, R.dimen.comments_list_avatar)
                .centerCrop()
                .transform(CircleTransform.getInstance())
                .into(holder.avatarImage);
    }

    public void updateComment(final User user, final int position, final View view) {
        Assert.assertNotNull(user);
        Assert.assertNotNull(view);
        CommentViewHolder holder = (CommentViewHolder) view.getTag();
        Contribution comment = getItem(position);
        // Rebinds only when the comment at this position was written by the given user; otherwise
        // the row is left unchanged.
        if (comment.userId == user.userId) {
            bindUser(holder, user);
        }
    }
}
