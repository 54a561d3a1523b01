/*
 * Turns Dream objects into list rows. getView inflates a row once and caches its twelve views in a
 * DreamViewHolder tag. Each call then fills the category color, icon and title from
 * App.categories, the author from the dream or App.users, the counters, and a done or open style.
 * It also loads the dream image and the author's avatar through Picasso. replaceDreams swaps the
 * whole data set.
 */
package com.welvaro.feeldreams.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.User;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.media.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import junit.framework.Assert;

public class DreamAdapter extends ArrayAdapter<Dream> {

    Context context;

    /**
     * Requires a non-null context and list, checked by assertions after the superclass constructor
     * runs.
     */
    public DreamAdapter(Context context, ArrayList<Dream> objects) {
        super(context, R.layout.list_dream_item, objects);
        Assert.assertNotNull(objects);
        this.context = context;
        Assert.assertNotNull(context);
    }

    public void replaceDreams(ArrayList<Dream> dreams) {
        clear();
        // A null argument leaves the adapter empty instead of failing.
        if (dreams != null) addAll(dreams);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Dream item = getItem(position);
        // The inflater is fetched on every call but only used when no recycled row is given.
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DreamViewHolder holder;
        View rowView = convertView;

        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.list_dream_item, null);

            holder = new DreamViewHolder(this);
            holder.categoryColorView = AppUtils.findView(rowView, R.id.category_color);
            holder.dreamImage = AppUtils.findView(rowView, R.id.dream_image);
            holder.categoryIcon = AppUtils.findView(rowView, R.id.img_category_icon);
            holder.userImage = AppUtils.findView(rowView, R.id.user_image);
            holder.completedMarker = AppUtils.findView(rowView, R.id.img_completed_marker);
            holder.likesEpicsImage = AppUtils.findView(rowView, R.id.likes_epics_image);
            holder.titleText = AppUtils.findView(rowView, R.id.title_text);
            holder.usernameText = AppUtils.findView(rowView, R.id.username_text);
            holder.categoryText = AppUtils.findView(rowView, R.id.category_text);
            holder.descriptionText = AppUtils.findView(rowView, R.id.desc_text);
            holder.helpsText = AppUtils.findView(rowView, R.id.helps_text);
            holder.likesEpicsText = AppUtils.findView(rowView, R.id.likes_epics_text);

            rowView.setTag(holder);

            // Paint styling is applied only when a row is first inflated; recycled rows keep it,
            // so it is not repeated on each bind.
            holder.usernameText.getPaint().setFakeBoldText(true);
            holder.titleText.getPaint().setFakeBoldText(true);
            holder.categoryText.getPaint().setFakeBoldText(true);
            // A negative skew slants the category text rightward like italics.
            holder.categoryText.getPaint().setTextSkewX(-0.2F);
        } else {
            holder = (DreamViewHolder) rowView.getTag();
        }

        // The embedded author is used only if it is present and complete; otherwise the owner is
        // looked up in App.users, and the later lines guard against a null result.
        User user = item.author;
        if (user == null || !user.isComplete()) {
            user = App.users.getUser(item.ownerId);
        }

        holder.categoryColorView.setBackgroundColor(App.categories.getColor(item.categoryId));
        holder.titleText.setText(item.dreamTitle);
        holder.usernameText.setText(String.valueOf(user != null ? user.getFirstNameUpper() : ""));
        holder.categoryText.setText(String.valueOf(App.categories.getTitle(item.categoryId) + " "));
        holder.descriptionText.setText(item.description);
        holder.helpsText.setText(String.valueOf(item.helpCount));
        // INVISIBLE rather than GONE keeps the marker's space, so the row layout does not shift
        // between done and open dreams.
        holder.completedMarker.setVisibility(item.isDone?View.VISIBLE:View.INVISIBLE);

        //set background and like icon according it is done or not
        if (item.isDone) {
            rowView.setBackgroundResource(R.drawable.dream_item_background_complete);
            holder.likesEpicsImage.setImageResource(R.drawable.ic_orange_star);
            holder.likesEpicsText.setText(String.valueOf(item.epicCount));
        } else {
            rowView.setBackgroundResource(R.drawable.dream_item_background_normal);
            holder.likesEpicsImage.setImageResource(R.drawable.ic_gray_ok);
            holder.likesEpicsText.setText(String.valueOf(item.likeCount));
        }

        // Done dreams hide the category icon with GONE, so it takes no space; open dreams show
        // their category's icon.
        if(item.isDone) {
            holder.categoryIcon.setVisibility(View.GONE);
        } else {
            holder.categoryIcon.setVisibility(View.VISIBLE);
            holder.categoryIcon.setImageDrawable(App.categories.getIcon(item.categoryId));
        }

        // Both image requests are tagged with the context so Picasso can pause, resume or cancel
        // them as a group.
        Picasso requests = Picasso.with(context);
        // without an own image the category's default image is shown
        (item.imageUrl == null
                ? requests.load(App.categories.getDefaultImage(item.categoryId))
                : requests.load(item.imageUrl))
                .placeholder(R.drawable.img_dream_image_default_light)
                .resizeDimen(R.dimen.dream_icon_width, R.dimen.dream_icon_height)
                .centerCrop()
                .tag(context)
                .into(holder.dreamImage);

        // With no user the url is null, and Picasso then shows the placeholder instead of loading
        // anything.
        Uri userImageUrl = (user != null) ? user.avatarUrl  : null;
        Picasso.with(context)
                .load(userImageUrl)
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.dream_item_user_size, R.dimen.dream_item_user_size)
                .centerCrop()
                .transform(CircleTransform.getInstance())
                .tag(context)
                .into(holder.userImage);
        return rowView;
    }
}
