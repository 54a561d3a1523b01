/*
 * Shows one user's profile in a ViewProfileFragment, with the user id carried in the "user_id"
 * extra that createIntent sets. Taps on dreams, actions, following and followers are passed to
 * Navigator, which opens the matching screen.
 */
package com.welvaro.feeldreams.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.fragments.DreamInteractionListener;
import com.welvaro.feeldreams.fragments.ViewProfileFragment;
import com.welvaro.feeldreams.logic.Navigator;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.User;

import junit.framework.Assert;

public class ViewProfileActivity extends BaseActivity implements DreamInteractionListener {

	private int userId;

	public static Intent createIntent(Context context, int userId) {
		// An id of zero or below fails this assertion before any intent is built.
		Assert.assertTrue(userId > 0);

		Intent intent = new Intent(context, ViewProfileActivity.class);
		intent.putExtra("user_id", userId);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userId = extras.getInt("user_id");
		}

		// A missing extras bundle leaves userId at 0, so this assertion fails too.
		Assert.assertTrue(userId > 0);

		setContentView(R.layout.activity_view_profile);

		// multiple creation protection
		if (savedInstanceState == null) {
			// On recreation the fragment manager restores the existing fragment by itself, which
			// is why the add is skipped when state is present.
			getSupportFragmentManager().beginTransaction().add(R.id.container, ViewProfileFragment.newInstance(userId)).commit();
		}
	}

	@Override
	public void onItemClicked(Dream dream) {
		Navigator.openDream(this, dream);
	}

	@Override
	public void onActionClicked(User user) {
		Navigator.openProfile(this, user);
	}

	@Override
	public void onFollowingClicked(User user) {
		Navigator.openFollowing(this, user);
	}

	@Override
	public void onFollowersClicked(User user) {
		Navigator.openFollowers(this, user);
	}

}
