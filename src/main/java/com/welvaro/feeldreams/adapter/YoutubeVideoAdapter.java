/*
 * Shows VideoItem entries as rows with a title, a description and a center-cropped thumbnail
 * loaded through Picasso, reusing a VideoViewHolder cached on each row.
 */
package com.welvaro.feeldreams.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.data.model.VideoItem;
import com.welvaro.feeldreams.media.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class YoutubeVideoAdapter extends ArrayAdapter<VideoItem> {

    /**
     * Constructor.
     *
     * @param context The current Context.
     * @param objects The objects to represent in the ListView.
     */
    public YoutubeVideoAdapter(Context context, ArrayList<VideoItem> objects) {
        // ArrayAdapter's own row creation is bypassed, because getView is overridden and inflates
        // list_youtube_item itself.
        super(context, R.layout.list_karma_item, objects);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoViewHolder holder;
        View rowView = convertView;

        // A fresh row is inflated and its views are cached in a VideoViewHolder tag. A recycled
        // row reuses that holder.
        if (convertView == null) {
            rowView = View.inflate(getContext(), R.layout.list_youtube_item, null);

            holder = new VideoViewHolder(this);
            holder.titleText = AppUtils.findView(rowView, R.id.tv_video_title);
            holder.descriptionText = AppUtils.findView(rowView, R.id.tv_video_description);
            holder.thumbnailImage = AppUtils.findView(rowView, R.id.img_thumb);

            rowView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        // Binding happens after the holder branch, so fresh and recycled rows are filled the same
        // way.
        VideoItem videoItem = getItem(position);
        // Title and description come straight from the VideoItem getters, with no trimming or
        // fallback.
        holder.titleText.setText(videoItem.getTitle());
        holder.descriptionText.setText(videoItem.getDescription());

        // The thumbnail shows the user placeholder images while loading and on failure, and is
        // sized to the publish_dream_video dimensions.
        Picasso.with(getContext())
                .load(videoItem.getThumbnailUrl())
                .placeholder(R.drawable.ic_user_placeholder_light)
                .error(R.drawable.ic_user_placeholder)
                .resizeDimen(R.dimen.publish_dream_video_width, R.dimen.publish_dream_video_height)
                .centerCrop()
                .into(holder.thumbnailImage);

        return rowView;
    }
}
