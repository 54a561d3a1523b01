/*
 * Callers build the launch Intent with createIntent or newIntent, which store the URL and title
 * under the extras image_url and title. onCreate reads the same keys back, sets the action bar
 * title, and has Picasso load the image into the layout's ImageView.
 */
package com.welvaro.feeldreams.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.media.AppUtils;
import com.squareup.picasso.Picasso;

/**
 * Shows one picture, given by its URL, over the whole screen, with a title in the action bar.
 */
public class FullScreenImageActivity extends BaseActivity {

	public static Intent createIntent(Context context, String imageUrl, String title) {
		Intent intent = new Intent(context, FullScreenImageActivity.class);
		intent.putExtra("image_url", imageUrl);
		intent.putExtra("title", title);
		return intent;
	}

	/**
	 * Returns exactly the Intent that createIntent builds.
	 */
	public static Intent newIntent(Context context, String imageUrl, String title) {
		return createIntent(context, imageUrl, title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_image);

		getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
		ImageView image = AppUtils.findView(this, R.id.image);
		Picasso.with(this).load(getIntent().getStringExtra("image_url")).into(image);
	}
}
