/*
 * Shows one dream in a tabbed pager, chosen by the dream id in the intent, with an optional
 * starting tab and object id. The dream comes from the App.dreams cache or is fetched, while this
 * activity observes App.dreams and App.users. onCreate and update both go through refreshDream,
 * which loads the owner if needed, and setupPager builds the pager once when refreshDream returns
 * true. A Facebook UiLifecycleHelper follows each lifecycle call and receives activity results
 * with a share callback.
 */
package com.welvaro.feeldreams.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.astuetz.PagerSlidingTabStrip;
import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.fragments.DreamCommentsListener;
import com.welvaro.feeldreams.fragments.DreamElikesListener;
import com.welvaro.feeldreams.fragments.OnDreamContentListener;
import com.welvaro.feeldreams.fragments.OnDreamHelpsListener;
import com.welvaro.feeldreams.logic.App;
import com.welvaro.feeldreams.media.AppUtils;
import com.facebook.UiLifecycleHelper;

import java.util.Observable;
import java.util.Observer;

import junit.framework.Assert;

public class DreamActivity extends BaseActivity implements DreamCommentsListener,
		DreamElikesListener, OnDreamContentListener, OnDreamHelpsListener, Observer {

	private UiLifecycleHelper uiHelper;
	DreamPagerAdapter pagerAdapter;
	ViewPager viewPager;

	private PagerSlidingTabStrip tabs;

	/**
	 * Only objectId starts at -1; dreamId starts at 0 until the extras are read.
	 */
	int dreamId, objectId = -1;
	private int sectionIndex = -1;

	private com.welvaro.feeldreams.model.Dream dream;
	private com.welvaro.feeldreams.model.User dreamOwner;

	/**
	 * dreamLoadStarted marks that refreshDream has run once; pagerInitialized keeps setupPager
	 * from building the pager twice.
	 */
	private boolean dreamLoadStarted, pagerInitialized;

	/**
	 * Passing -1 for both leaves those extras out of the intent.
	 */
	public static Intent newIntent(Context context, int dreamId) {
		return newIntent(context, dreamId, -1, -1);
	}

	public static Intent newIntent(Context context, int dreamId, int sectionIndex,
			int objectId) {
		Assert.assertTrue(dreamId > 0);
		Intent i = new Intent(context, DreamActivity.class);
		i.putExtra("dream_id", dreamId);
		// Extras are only written for non-negative values, so a reader using Bundle.getInt sees 0
		// for an absent one.
		if (sectionIndex > -1) {
			i.putExtra("dream_section_index", sectionIndex);
		}
		if (objectId > -1) {
			i.putExtra("dream_object2_id", objectId);
		}
		return i;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Results are forwarded to the Facebook helper, and FacebookShareCallback handles share
		// outcomes.
		uiHelper.onActivityResult(requestCode, resultCode, intent,
				new FacebookShareCallback(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		uiHelper.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		uiHelper.onSaveInstanceState(outState);
	}

	@Override
	protected void onPause() {
		super.onPause();
		uiHelper.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		uiHelper.onDestroy();

		// Observers are removed here too, in case loading never reached refreshDream's
		// unregistering; removing an observer that isn't registered does nothing.
		App.users.deleteObserver(this);
		App.dreams.deleteObserver(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		uiHelper = new UiLifecycleHelper(this, null);
		uiHelper.onCreate(savedInstanceState);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			dreamId = extras.getInt("dream_id");
			// An absent section index reads as 0, replacing the -1 default. setupPager only moves
			// for values above 0, so both cases stay on the first tab.
			sectionIndex = extras.getInt("dream_section_index");
			objectId = extras.getInt("dream_object2_id");
		}
		Assert.assertTrue(dreamId > 0);

		setContentView(R.layout.activity_dream);

		viewPager = (ViewPager) findViewById(R.id.pager);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		getSupportActionBar().setTitle(getString(R.string.dream_tab_1_main));

		// Observers are registered before any fetch, so a reply can't arrive unseen.
		App.dreams.addObserver(this);
		App.users.addObserver(this);

		// Use the cached dream if there is one; otherwise request it and
		// wait for the observer to deliver it.
		dream = App.dreams.getDream(dreamId);
		if (dream != null) {
			// The owner may not be cached yet, which makes refreshDream request it.
			dreamOwner = App.users.getUser(dream.ownerId);
			if (refreshDream()) {
				setupPager();
			}
		} else {
			// The loaded dream arrives in update as a DreamResult.
			App.dreams.fetchDream(dreamId);
		}
	}

	private void setupPager() {
		if (!pagerInitialized) {
			pagerInitialized = true;

			// A missing dream is passed to the adapter as not done.
			pagerAdapter = new DreamPagerAdapter(this, getSupportFragmentManager(),
					dream != null ? dream.isDone : false);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setOnPageChangeListener(new DreamTabListener(this));

			AppUtils.styleTabStrip(
					getBaseContext(), tabs);
			tabs.setViewPager(viewPager);
			// Tab 0 is already current, so only a later tab needs a move.
			if (sectionIndex > 0) {
				viewPager.setCurrentItem(sectionIndex, true);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_blank, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onCommentSelected(int userId) {
		// A user not yet cached can't be opened, so a wait message is shown instead.
		if (App.users.getUser(userId) == null) {
			showMessage(R.string.dream_comments_wait);
		} else {
			startActivity(ViewProfileActivity.createIntent(this, userId));
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Only DreamResult and UserRef notifications are handled; any other data is ignored, and
		// so are other dreams and users, and a failed dream load.
		if (data instanceof com.welvaro.feeldreams.model.DreamResult) {
			com.welvaro.feeldreams.model.Dream loaded = ((com.welvaro.feeldreams.model.DreamResult) data).getDream();
			if (loaded == null || loaded.dreamId != dreamId) {
				return;
			}
			dream = loaded;
			dreamOwner = App.users.getUser(dream.ownerId);
			if (refreshDream()) {
				setupPager();
			}
		} else if (data instanceof com.welvaro.feeldreams.model.UserRef) {
			if (dream == null || ((com.welvaro.feeldreams.model.UserRef) data).getUserId() != dream.ownerId) {
				return;
			}
			dreamOwner = ((com.welvaro.feeldreams.model.UserRef) data)
					.getUser();
			if (refreshDream()) {
				setupPager();
			}
		}
	}

	/**
	 * The first call fetches an uncached owner and returns false, so the pager waits. The owner's
	 * arrival triggers a second call, which unregisters both observers, shows the owner's name and
	 * returns true.
	 */
	private boolean refreshDream() {
		boolean success = true;
		if (dreamLoadStarted) {
			unregisterObservers();
			if (dreamOwner != null) {
				getSupportActionBar().setTitle(dreamOwner.getFirstNameUpper());
			}
		} else {
			dreamLoadStarted = true;
			if (dreamOwner == null) {
				// dream is non-null here because both callers set it before calling.
				App.users.loadUser(dream.ownerId);
				success = false;
			} else {
				unregisterObservers();
				getSupportActionBar().setTitle(dreamOwner.getFirstNameUpper());
			}
		}
		return success;
	}

	private void unregisterObservers() {
		App.dreams.deleteObserver(this);
		App.users.deleteObserver(this);
	}

	@Override
	public void onContentTabSelected(int i) {
		viewPager.setCurrentItem(i, true);
	}

	@Override
	public void onError(String error) {
		showMessage(error);
	}

	@Override
	public void onHelpItemClicked(int userId) {
		// A help item tap is handled exactly like a comment tap.
		onCommentSelected(userId);
	}

}
