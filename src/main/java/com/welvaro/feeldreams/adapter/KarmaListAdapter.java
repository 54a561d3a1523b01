/*
 * Binds each Karma to a list_karma_item row: getView inflates a row only when none is offered for
 * reuse and caches its child views in a KarmaListViewHolder stored as the row's tag. It then fills
 * the name, dream title, vote icon and category color, and has Picasso load a circular avatar plus
 * either the dream picture or the category's default image.
 */
package com.welvaro.feeldreams.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.Karma;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class KarmaListAdapter extends ArrayAdapter<Karma> {

    /**
     * Indexed directly by Karma.vote, so a vote must lie in 0 to 3; any other value throws
     * ArrayIndexOutOfBoundsException, and a vote of 2, for example, shows img_karmas_vote_2.
     */
    public static int[] voteIcons = {
        R.drawable.img_karmas_vote_0,
        R.drawable.img_karmas_vote_1,
        R.drawable.img_karmas_vote_2,
        R.drawable.img_karmas_vote_3
    };

    public KarmaListAdapter(Context context, ArrayList<Karma> items) {
        super(context, R.layout.list_karma_item, items);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final KarmaListViewHolder holder;
        // A null convertView means no row is being reused, so the child views are looked up once
        // here; recycled rows skip the lookups and take the cached holder from their tag.
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.list_karma_item, null);

            holder = new KarmaListViewHolder(this);
            holder.categoryColor = (View) AppUtils.findView(convertView, R.id.view_category_color);
            holder.dreamImage = (ImageView) AppUtils.findView(convertView, R.id.img_dream);
            holder.karmerAvatar = (ImageView) AppUtils.findView(convertView, R.id.img_karmer_avatar);
            holder.username = (TextView) AppUtils.findView(convertView, R.id.tv_username);
            holder.dreamTitle = (TextView) AppUtils.findView(convertView, R.id.tv_dream_title);
            holder.karmasVote = (ImageView) AppUtils.findView(convertView, R.id.img_karmas_vote);
            convertView.setTag(holder);
        } else {
            holder = (KarmaListViewHolder) convertView.getTag();
        }

        final Karma karma = getItem(position);

        holder.username.setText(karma.userFirstName);
        holder.dreamTitle.setText(karma.dreamTitle);
        holder.karmasVote.setImageResource(voteIcons[karma.vote]);
        holder.categoryColor.setBackgroundColor(App.categories.getColor(karma.dreamCategoryId));

        // Picasso cancels any earlier request aimed at the same ImageView, so a recycled row does
        // not receive the previous item's avatar; the avatar falls back to an error drawable,
        // while the dream image below sets only a placeholder and is tagged with the context so
        // its requests can be paused or cancelled together.
        Picasso.with(getContext()).load(karma.userAvatar)
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.notifs_user_list_avatar, R.dimen.notifs_user_list_avatar)
                .centerCrop()
                .transform(CircleTransform.getInstance())
                .into(holder.karmerAvatar);

        //Load dream img or category icon
        Picasso imageLoader = Picasso.with(getContext());
        (karma.dreamImage == null ? imageLoader.load(App.categories.getDefaultImage(karma.dreamCategoryId)) :
                        imageLoader.load(karma.dreamImage))
                .placeholder(R.drawable.ic_picture_placeholder)
                .resizeDimen(R.dimen.dream_icon_width, R.dimen.dream_icon_height)
                .centerCrop()
                .tag(getContext())
                .into(holder.dreamImage);

        return convertView;
    }
}
