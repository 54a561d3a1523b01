/*
 * Lets the signed-in user edit their profile. onCreate fills the text fields from
 * App.getCurrentUser, loads the avatar and background images with Picasso and wires the buttons to
 * listener objects. pickImage records the target and starts the picker, and a picker result starts
 * an AvatarEncodeTask. saveProfile validates the username and starts an AvatarUploadTask with the
 * trimmed texts. The pending-task fields let Back cancel running work instead of leaving, and
 * showProgress shows or hides the shield button and progress bar together. Location tracking runs
 * only while the activity is resumed.
 */
package com.welvaro.feeldreams.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.CircleTransform;
import com.welvaro.feeldreams.logic.LocationTracker;
import com.welvaro.feeldreams.media.AppUtils;
import com.squareup.picasso.Picasso;

import junit.framework.Assert;

public class EditProfileActivity extends BaseActivity {

	com.welvaro.feeldreams.model.User profile;

	/**
	 * Set by pickImage to tell a background choice from an avatar choice.
	 */
	boolean editingBackground;

	ImageView avatarImage, backgroundImage;
	String avatarUrl;
	String backgroundUrl;

	/**
	 * These fields, with saveTask, are non-null while their work is pending, and onBackPressed
	 * checks them. avatarTask must be null before a save starts.
	 */
	AvatarEncodeTask avatarTask;
	com.welvaro.feeldreams.requests.EditUserRequest uploadTask;

	private EditText usernameText, humanNameText, emailText;
	EditText aboutMeText;
	private Button shieldButton;
	private ProgressBar progressBar;
	private AvatarUploadTask saveTask;

	public static Intent newIntent(Context context) {
		return new Intent(context, EditProfileActivity.class);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		profile = App.getCurrentUser();
		Assert.assertNotNull(profile);

		setContentView(R.layout.activity_edit_profile);

		avatarImage = (ImageView) AppUtils.findView(this, R.id.avatar_image);
		backgroundImage = (ImageView) AppUtils.findView(this, R.id.background_image);
		usernameText = (EditText) AppUtils.findView(this, R.id.username_text);
		humanNameText = (EditText) AppUtils.findView(this, R.id.human_name_text);
		emailText = (EditText) AppUtils.findView(this, R.id.email_text);
		aboutMeText = (EditText) AppUtils.findView(this, R.id.about_me_text);

		shieldButton = (Button) AppUtils.findView(this, R.id.shield_button);
		progressBar = (ProgressBar) AppUtils.findView(this, R.id.progress_bar);
		// Both stay hidden until showProgress(true).
		shieldButton.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);

		humanNameText.setOnEditorActionListener(new FocusNextEditorListener(
				this));

		Button button = (Button) AppUtils.findView(this, R.id.edit_avatar_button);
		button.setOnClickListener(new EditAvatarClickListener(this));

		button = (Button) AppUtils.findView(this, R.id.edit_background_button);
		button.setOnClickListener(new EditBackgroundClickListener(this));

		button = (Button) AppUtils.findView(this, R.id.save_button);
		button.setOnClickListener(new EditProfileSaveListener(this));

		Picasso.with(this).load(profile.avatarUrl)
				.placeholder(R.drawable.ic_user_placeholder_light)
				.error(R.drawable.ic_user_placeholder)
				.resizeDimen(R.dimen.edit_profile_avatar_size,
						R.dimen.edit_profile_avatar_size).centerCrop()
				.transform(CircleTransform.getInstance()).into(avatarImage);

		Picasso.with(this).load(profile.backgroundUrl)
				.placeholder(R.drawable.ic_picture_placeholder)
				.resizeDimen(R.dimen.edit_profile_avatar_size,
						R.dimen.edit_profile_avatar_size).centerCrop()
				.transform(CircleTransform.getInstance()).into(backgroundImage);

		// firstName fills the username field and lastName fills the human-name field.
		usernameText.setText(profile.firstName);
		humanNameText.setText(profile.lastName);
		emailText.setText(profile.email);
		aboutMeText.setText(profile.bio);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_blank, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onBackPressed() {
		// Each press cancels only one task, checked in the order avatar, save, upload, and then
		// hides the progress and shows a toast. Only with none pending does Back leave the screen.
		if (avatarTask != null) {
			avatarTask.cancel(true);
			avatarTask = null;
			showProgress(false);
			showMessage(getString(R.string.cancel_operation_toast));
		} else if (saveTask != null) {
			saveTask.cancel(true);
			saveTask = null;
			showProgress(false);
			showMessage(getString(R.string.cancel_operation_toast));
		} else if (uploadTask != null) {
			uploadTask.cancel();
			uploadTask = null;
			showProgress(false);
			showMessage(getString(R.string.cancel_operation_toast));
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Tracking starts here and is stopped in onPause.
		LocationTracker.start(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		LocationTracker.stop();
	}

	/**
	 * Records whether the background or the avatar is picked, then opens the image picker.
	 */
	final void pickImage(boolean background) {
		editingBackground = background;
		AppUtils.startImagePicker(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Acts only on request code 33 with RESULT_OK and a returned URI; progress stays visible
		// while the URI is encoded.
		if (33 == requestCode && Activity.RESULT_OK == resultCode
				&& data.getData() != null) {
			showProgress(true);
			avatarTask = new AvatarEncodeTask(this, this);
			avatarTask.execute(data.getData());
		}
	}

	public void showProgress(final boolean show) {
		// Visibility is set at once, then the alpha is animated over the platform's short
		// animation time, and the listener receives each view and its target state.
		int shortAnimTime = getResources().getInteger(
				android.R.integer.config_shortAnimTime);
		View[] views = new View[] { shieldButton, progressBar };
		for (View v : views) {
			v.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
			v.animate().setDuration(shortAnimTime)
					.alpha(show ? 1 : 0)
					.setListener(new VisibilityAnimatorListener(this, v, show));
		}

	}

	final void saveProfile() {
		// Precondition: no avatar encoding may still be running.
		Assert.assertNull(avatarTask);

		// Values are trimmed, so a username of only spaces, such as "  ", becomes "" and fails the
		// required-field check.
		String username = usernameText.getText().toString().trim();
		String humanName = humanNameText.getText().toString().trim();
		String aboutMe = aboutMeText.getText().toString().trim();

		// Clears the error from any earlier attempt before validating again.
		usernameText.setError(null);

		if (TextUtils.isEmpty(username)) {
			usernameText.setError(getString(R.string.error_field_required));
			usernameText.requestFocus();
		} else {
			showProgress(true);
			saveTask = new AvatarUploadTask(this);
			// The task receives its arguments in the order about-me, username, human name.
			saveTask.execute(aboutMe, username, humanName);
		}
	}

}
