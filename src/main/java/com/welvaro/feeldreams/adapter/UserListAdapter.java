/*
 * Shows users in rows built from a caller-supplied layout, filling the name, an optional bio, an
 * optional distance from the current location, an optional karma count and a circular avatar. The
 * same layout id serves the ArrayAdapter and the inflation, and descText, distanceText and
 * karmasLayout are checked for null before use while the name and avatar views are not.
 * updateItems swaps the whole list.
 */
package com.welvaro.feeldreams.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.model.User;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import junit.framework.Assert;

public class UserListAdapter extends ArrayAdapter<User> {

	int layoutResId;
	Context context;
	boolean showDistance;

	public UserListAdapter(Context context, int textViewResourceId,
			ArrayList<User> items, boolean showDistance) {
		super(context, textViewResourceId, items);
		// These run after the super call; a null context or list fails with junit's
		// AssertionFailedError.
		Assert.assertNotNull(context);
		Assert.assertNotNull(items);
		this.showDistance = showDistance;
		this.layoutResId = textViewResourceId;
		this.context = context;
	}

	/**
	 * Replaces the contents: a null list leaves the adapter empty, and the final notify redraws
	 * the list.
	 */
	public void updateItems(ArrayList<User> users) {
		clear();
		if (users != null)
			addAll(users);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final User item = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		UserViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(layoutResId, null);
			holder = new UserViewHolder(this);
			holder.userImage = (ImageView) AppUtils.findView(convertView,
					R.id.user_image);
			holder.usernameText = (TextView) AppUtils.findView(convertView,
					R.id.username_text);
			holder.descText = (TextView) AppUtils.findView(convertView,
					R.id.desc_text);
			holder.distanceText = (TextView) AppUtils.findView(convertView,
					R.id.distance_text);
			holder.karmaNumText = (TextView) AppUtils.findView(convertView,
					R.id.karma_num_text);
			holder.karmasLayout = (LinearLayout) AppUtils.findView(convertView,
					R.id.ll_user_karmas);
			convertView.setTag(holder);
		} else {
			holder = (UserViewHolder) convertView.getTag();
		}

		holder.usernameText.setText(item.firstName);
		if (holder.descText != null) {
			// Trimmed first, so a bio of only spaces hides the view just like an empty one.
			String text = item.bio.trim();
			if (text.length() > 0) {
				holder.descText.setText(text);
				holder.descText.setVisibility(View.VISIBLE);
			} else {
				holder.descText.setVisibility(View.GONE);
			}
		}
		if (holder.distanceText != null) {
            // Stays empty when showDistance is false, which hides the view; otherwise
            // LocationTracker formats the distance to the user's location, and an empty formatted
            // result also hides it.
            String text = "";
            if (showDistance)
                text = LocationTracker.formatDistance(LocationTracker.distanceTo(item.location));

			if (text.length() > 0) {
				holder.distanceText.setText(text);
				holder.distanceText.setVisibility(View.VISIBLE);
			} else {
				holder.distanceText.setVisibility(View.GONE);
			}
		}
        if (holder.karmasLayout != null) {
            holder.karmasLayout.setVisibility(View.VISIBLE);
            // String.valueOf turns the karma value into text, so 12 shows "12".
            holder.karmaNumText.setText(String.valueOf(item.karma));
        }

        Picasso.with(context).load(item.avatarUrl)
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.user_list_avatar, R.dimen.user_list_avatar)
                .centerCrop()
				.transform(CircleTransform.getInstance())
				.into(holder.userImage);

		return convertView;
	}
}
