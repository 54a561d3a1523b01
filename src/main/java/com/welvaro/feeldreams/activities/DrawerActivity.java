/*
 * Hosts the main screen after login. In onCreate a navigation drawer fragment is set up, and its
 * selections arrive in onDrawerItemSelected, which swaps a section fragment into the container,
 * opens the new-dream activity, or logs out to BootActivity. The chosen section title is kept in
 * title and applied by restoreActionBar, which onCreateOptionsMenu calls while the drawer is
 * closed. The drawer is refreshed on resume, after each section swap and when fragments report
 * dream changes. Clicks from list fragments are routed to Navigator or to the profile activity.
 */
package com.welvaro.feeldreams.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.Menu;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.fragments.DreamListListener;
import com.welvaro.feeldreams.fragments.DreamersFragment;
import com.welvaro.feeldreams.fragments.DreamsFragment;
import com.welvaro.feeldreams.fragments.NavigationDrawerCallbacks;
import com.welvaro.feeldreams.fragments.NavigationDrawerFragment;
import com.welvaro.feeldreams.fragments.NotificationsFragment;
import com.welvaro.feeldreams.fragments.UserSelectListener;
import com.welvaro.feeldreams.fragments.ViewProfileFragment;
import com.welvaro.feeldreams.fragments.DreamInteractionListener;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.logic.Analytics;
import com.welvaro.feeldreams.logic.Navigator;
import com.welvaro.feeldreams.model.Dream;
import com.welvaro.feeldreams.model.User;

import junit.framework.Assert;

public class DrawerActivity extends BaseActivity implements DreamListListener, UserSelectListener,
		NavigationDrawerCallbacks, DreamInteractionListener {

	/**
	 * Set by onDrawerItemSelected and read by restoreActionBar; while it is null the action bar
	 * title is left as it is.
	 */
	private CharSequence title;
	private NavigationDrawerFragment drawerFragment;
	/**
	 * True only while the last drawer selection was Dreams; every selection resets it first.
	 */
	private boolean dreamsSelected;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawer);

		// The drawer fragment comes from the layout and must be found here, because
		// onCreateOptionsMenu uses it without a null check.
		drawerFragment = (NavigationDrawerFragment) getSupportFragmentManager().findFragmentById(
				R.id.navigation_drawer);
		drawerFragment.setUp(R.id.navigation_drawer,
				(DrawerLayout) findViewById(R.id.drawer_layout));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshDrawer();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("DrawerActivity", "Destroying activity");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDrawerItemSelected(DrawerSection item) {
		// Stays null for NewDream, which returns early, and for Logout, so neither swaps a
		// fragment nor changes the title.
		Fragment fragment = null;
		dreamsSelected = false;
		switch (item) {
		case User: {
			Analytics.logEvent(this, null,
					"MN_BT_PROFILE");
			// The profile section shows the signed-in user's own profile, taken from
			// App.credentials.
			fragment = ViewProfileFragment.newInstance(App.credentials.getUserId());
			break;
		}
		case Notifications: {
			Analytics.logEvent(this, null,
					"MN_BT_NOTIF");
			fragment = new NotificationsFragment();
			break;
		}
		case NewDream: {
			Analytics.logEvent(this, null,
					"MN_BT_NEWDREAM");
			startActivity(NewDreamActivity.startIntent(this));
			return;
		}
		case Dreams: {
			Analytics.logEvent(this, null,
					"MN_BT_DREAMS");
			dreamsSelected = true;
			fragment = new DreamsFragment();
			break;
		}
		case Dreamers: {
			Analytics.logEvent(this, null,
					"MN_BT_DREAMERS");
			fragment = new DreamersFragment();
			break;
		}
		case Logout: {
			Analytics
					.logEvent(this, null, "MN_BT_OUT");
			logout();
			break;
		}

		default:
			// Any section not listed fails the assertion.
			Assert.assertTrue("Shouldn't reach here", false);
			break;
		}

		if (fragment != null) {
			showFragment(fragment);
			// The title is looked up by the section's code, used as an index into the drawer
			// titles.
			title = getSectionTitle(item.getCode());
		}
	}

	/**
	 * Index 0 maps to the view-profile title instead of its drawer entry, and an out-of-range
	 * index gives an empty string. For example, with 6 titles, code 0 gives the profile title,
	 * code 3 gives drawerTitles[3], and code 6 gives "".
	 */
	private String getSectionTitle(int section) {
		String[] drawerTitles = NavigationDrawerFragment
				.getDrawerTitles(this);
		if (section >= 0 && section < drawerTitles.length) {
			return section == 0 ? getString(R.string.title_activity_view_profile)
					: drawerTitles[section];
		}
		return "";
	}

	private void showFragment(Fragment f) {
		// Replaces without a back-stack entry, so Back doesn't step through earlier sections.
		getSupportFragmentManager().beginTransaction().replace(R.id.container, f)
				.commit();
		// Invalidating the menu reruns onCreateOptionsMenu, which applies the new title through
		// restoreActionBar.
		supportInvalidateOptionsMenu();
		refreshDrawer();
	}

	public void restoreActionBar() {
		ActionBar actionBar = getSupportActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setDisplayShowTitleEnabled(true);
		if (title != null) {
			// A title equal to the Dreams string is shown as the app name; any other title is
			// shown as it is.
			actionBar
					.setTitle(title.equals(getString(R.string.dreams)) ? getString(R.string.app_name)
							: title);
		}
		refreshDrawer();
	}

	private void refreshDrawer() {
		if (drawerFragment != null) {
			drawerFragment.refresh();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean drawerClosed = !drawerFragment.isDrawerOpen();
		// While the drawer is open the blank menu isn't inflated and the section title isn't
		// restored.
		if (drawerClosed) {
			getMenuInflater().inflate(R.menu.menu_blank, menu);
			restoreActionBar();
			return true;
		} else {
			return super.onCreateOptionsMenu(menu);
		}
	}

	private void logout() {
		App.logout();
		// Returns to the sign-in screen, and finishing removes this activity from the task.
		startActivity(new Intent(this, BootActivity.class));
		finish();
	}

	@Override
	public void onDreamsChanged() {
		refreshDrawer();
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
	public void onFollowingClicked(User u) {
		Navigator.openFollowing(this, u);
	}

	@Override
	public void onFollowersClicked(User u) {
		Navigator.openFollowers(this, u);
	}

	@Override
	public void onUserSelected(User user) {
		startActivity(ViewProfileActivity.createIntent(this, user.userId));
	}

}
