/*
 * Renders navigation drawer rows from (icon resource, title) pairs, with two special positions:
 * row 0 shows the current user's circular avatar at a larger size instead of the icon, and row 1
 * replaces icon and title with a block showing the unread count held in BaseResponse. Other rows
 * show their icon and title with the count hidden. Rows are recycled through a
 * NavigationViewHolder kept in each view's tag, so getView first restores default visibilities
 * before applying per-position changes.
 */
package com.welvaro.feeldreams.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.media.AppUtils;
import com.welvaro.feeldreams.api.BaseResponse;
import com.welvaro.feeldreams.model.User;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Adapter class for displaying each row in Navigation drawer
 *
 *
 * Each item is given in Pair<icon,title>
 */
public class NavigationDrawerAdapter extends ArrayAdapter<Pair<Integer, String>> {

	Context context;

	public NavigationDrawerAdapter(Context context, int textViewResourceId,
			List<Pair<Integer, String>> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        Pair<Integer, String> item = getItem(position);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		NavigationViewHolder holder;
		if (convertView == null) {
	        convertView = inflater.inflate(R.layout.navigation_drawer_item, null);
	        holder = new NavigationViewHolder(this);
	        holder.title = (TextView) AppUtils.findView(convertView, R.id.title);
	        holder.icon = (ImageView) AppUtils.findView(convertView, R.id.icon);
            holder.notifCount = (TextView) AppUtils.findView(convertView, R.id.tv_num_notifs);
            holder.divider = (View) AppUtils.findView(convertView, R.id.view_divider);
            holder.iconNotifs = (RelativeLayout) AppUtils.findView(convertView, R.id.rl_icon_notifs);
	        convertView.setTag(holder);
		} else {
			holder = (NavigationViewHolder) convertView.getTag();
		}

        holder.title.setText(item.second);
        // Reset on every call because a recycled view may come from row 1, which hid the title and
        // icon and showed the notification block.
        holder.title.setVisibility(View.VISIBLE);
        holder.iconNotifs.setVisibility(View.GONE);
        holder.icon.setVisibility(View.VISIBLE);

        int iconId = item.first;
        ViewGroup.LayoutParams params = holder.icon.getLayoutParams();

        //Check our possible items and update their layout accordingly
        if (position == 0) {
            //Use profile pic
            final User user = App.getCurrentUser();
            // Without a signed-in user the uri stays null, and Picasso then shows the placeholder
            // instead of making a request.
            Uri uri = user == null ? null : user.avatarUrl;

            // Width and height both take the avatar dimension, so the icon view becomes square for
            // the round avatar.
            params.width = (int) context.getResources().getDimension(R.dimen.navigation_drawer_avatar);
            params.height = params.width;

            Picasso.with(context).load(uri)
                    .placeholder(R.drawable.ic_user_placeholder_light)
                    .error(R.drawable.ic_user_placeholder)
                    .resizeDimen(R.dimen.navigation_drawer_avatar, R.dimen.navigation_drawer_avatar)
                    .centerCrop()
                    .transform(CircleTransform.getInstance())
                    .into(holder.icon);
        } else {
            //Use icon
            if (iconId > 0)
                holder.icon.setImageResource(iconId);
            else
                holder.icon.setImageResource(0);
            //Second row shows the unread notifications count
            if (1 == position) {
                holder.iconNotifs.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.title.setVisibility(View.GONE);

                holder.notifCount.setVisibility(View.VISIBLE);
                // Concatenating with an empty string passes text, since an int given to setText is
                // read as a string resource id; a count of 3 shows "3".
                holder.notifCount.setText("" + BaseResponse.unreadNotifications);
            } else {
                holder.notifCount.setVisibility(View.INVISIBLE);
            }
        }


        //Toggle divider visiblity
        if (position == 0 || position == getCount() - 1) {
            //Hide divider for first and last rows
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            // With five items, rows 0 and 4 hide the divider and rows 1 to 3 show it; a one-item
            // list hides it on row 0.
            holder.divider.setVisibility(View.VISIBLE);
        }

		return convertView;
	}
}
