/*
 * Binds Contribution items to rows that show each item's user. getView inflates a row once, caches
 * its two views in an ElikesViewHolder tag and hands off to bindUser. A user missing from
 * App.users gets an ellipsis and a placeholder avatar, and updateItem re-binds one row once that
 * user's data is available.
 */
package com.welvaro.feeldreams.adapter;

import android.content.Context;
import android.net.Uri;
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

import junit.framework.Assert;

/**
 * Lists the users behind Contribution items, each shown as a first name and avatar taken from
 * App.users.
 */
public class ElikesAdapter extends ArrayAdapter<Contribution> {

    Context context;

    public ElikesAdapter(Context context, ArrayList<Contribution> elikes) {
        // A null list is replaced by an empty one, giving zero rows.
        super(context, R.layout.list_elikes_item, elikes == null? new ArrayList<Contribution>(): elikes);
        Assert.assertNotNull(context);
        this.context = context;
    }

    /**
     * Replaces all items with the given list, then redraws the list.
     */
    public void replaceItems(ArrayList<Contribution> items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Contribution elike = getItem(position);
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = convertView;
        ElikesViewHolder holder;

        if (v == null) {
            v = mInflater.inflate(R.layout.list_elikes_item, null);
            holder = new ElikesViewHolder(this);
            holder.avatarImage = AppUtils.findView(v, R.id.user_image);
            holder.usernameText = AppUtils.findView(v, R.id.username_text);

            v.setTag(holder);
        } else {
            holder = (ElikesViewHolder) v.getTag();
        }

        User user = App.users.getUser(elike.userId);
        bindUser(holder, user);

        return v;
    }

    private void bindUser(ElikesViewHolder holder, User user) {
        // An ellipsis and a null avatar url are the fallback when the lookup found no user.
        String userName = "…";
        Uri avatarUrl = null;
        if (user != null) {
            userName = user.firstName;
            avatarUrl = user.avatarUrl;
        }
        holder.usernameText.setText(userName);
        // The avatar is resized to the square elikes_list_avatar dimension, center-cropped and cut
        // to a circle by the shared CircleTransform instance.
        Picasso.with(this.context)
                .load(avatarUrl)
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.elikes_list_avatar, R.dimen.elikes_list_avatar)
                .centerCrop()
                .transform(CircleTransform.getInstance())
                .into(holder.avatarImage);
    }

    public void updateItem(final User user, final int position, final View view) {
        Assert.assertNotNull(user);
        Assert.assertNotNull(view);
        ElikesViewHolder holder = (ElikesViewHolder) view.getTag();
        Contribution item = getItem(position);
        // Compares ids so only a row whose item belongs to the given user is rebound; other rows
        // are left as they are.
        if (item.userId == user.userId) {
            bindUser(holder, user);
        }
    }
}
