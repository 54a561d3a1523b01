/*
 * Binds each Notification to a list_notification_item row: the sender name, a description built
 * from the notification type's format string, the title, the type's icon and a circular sender
 * avatar loaded by Picasso. Child views are found once per inflated row and reused through a
 * NotificationViewHolder stored in the view's tag.
 */
package com.welvaro.feeldreams.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.model.Notification;
import com.welvaro.feeldreams.media.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotificationListAdapter extends ArrayAdapter<Notification> {

    public NotificationListAdapter(Context context, ArrayList<Notification> items) {
        super(context, R.layout.list_notification_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final NotificationViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(getContext(), R.layout.list_notification_item, null);

            holder = new NotificationViewHolder(this);
            holder.notifierImage = (ImageView) AppUtils.findView(convertView, R.id.img_user_notifier);
            holder.userNotif = (TextView) AppUtils.findView(convertView, R.id.tv_user_notif);
            holder.descriptionNotif = (TextView) AppUtils.findView(convertView, R.id.tv_description_notif);
            holder.dreamTitleNotif = (TextView) AppUtils.findView(convertView, R.id.tv_dream_title_notif);
            holder.typeNotif = (ImageView) AppUtils.findView(convertView, R.id.img_type_notif);
            convertView.setTag(holder);
        } else {
            holder = (NotificationViewHolder) convertView.getTag();
        }

        Notification notification = getItem(position);

        holder.userNotif.setText(notification.fromUserName);

        // The type supplies a string resource used as a format pattern; String.format fills it
        // with the "karmas" extra, ignoring that argument when the pattern has no specifier, and
        // Html.fromHtml then turns any markup in the result into styled text.
        holder.descriptionNotif
                .setText(Html.fromHtml(String.format(getContext().getString(notification.type.getDescriptionRes()),
                        notification.extras.get("karmas"))));

        holder.dreamTitleNotif.setText(notification.title);

        // Icon and description pattern both come from the notification's type, so rows of the same
        // type share them.
        holder.typeNotif.setImageResource(notification.type.getIconRes());

        Picasso.with(getContext())
                .load(notification.fromUserAvatar)
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.notifs_user_list_avatar, R.dimen.notifs_user_list_avatar)
                .centerCrop()
                .transform(CircleTransform.getInstance())
                .into(holder.notifierImage);

        return convertView;
    }
}
