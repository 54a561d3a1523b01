/*
 * Shows the followers or the following of one user in a ListUsersFragment, using the user id and
 * flag from the intent that newIntent builds. Tapping a listed user opens that user's profile.
 */
package com.welvaro.feeldreams.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.fragments.ListUsersFragment;
import com.welvaro.feeldreams.fragments.UserSelectListener;
import com.welvaro.feeldreams.model.User;

import junit.framework.Assert;

public class ListUsersActivity extends BaseActivity implements
		UserSelectListener {

	private int userId;
	private boolean showFollowers;

	public static Intent newIntent(Context context, int userId,
			boolean showFollowers) {
		// The user id must be positive, and onCreate checks it again after reading the extras.
		Assert.assertTrue(userId > 0);
		Intent i = new Intent(context, ListUsersActivity.class);
		i.putExtra("user_id", userId);
		i.putExtra("followers", showFollowers);
		return i;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			userId = extras.getInt("user_id");
			showFollowers = extras.getBoolean("followers");
		}
		Assert.assertTrue(userId > 0);

		setContentView(R.layout.activity_list_users);

		FragmentManager manager = getSupportFragmentManager();
		// Uses replace, so a recreated activity swaps out any restored fragment instead of
		// stacking a second one.
		if (manager.getBackStackEntryCount() < 1) {
			manager.beginTransaction()
					.replace(R.id.fragment_container,
							ListUsersFragment.newInstance(userId, showFollowers))
					.commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The title is chosen again on each resume from the followers flag.
		getSupportActionBar().setTitle(
				getString(showFollowers ? R.string.title_activity_list_followers
						: R.string.title_activity_list_following));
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
	public void onUserSelected(User user) {
		startActivity(ViewProfileActivity.createIntent(this, user.userId));
	}

}
