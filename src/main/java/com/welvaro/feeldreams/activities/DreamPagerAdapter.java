/*
 * Supplies the four tabs of the dream detail pager, matching each position to a fragment and a
 * title. The fragments are built from the activity's dreamId and objectId at the moment a page is
 * created, so the activity must set those ids before the pager asks for pages. showEpics changes
 * only the third tab's title; the third tab always shows DreamElikesFragment.
 */
package com.welvaro.feeldreams.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.welvaro.feeldreams.R;
import com.welvaro.feeldreams.fragments.DreamCommentsFragment;
import com.welvaro.feeldreams.fragments.DreamElikesFragment;
import com.welvaro.feeldreams.fragments.DreamHelpsFragment;
import com.welvaro.feeldreams.fragments.DreamMainFragment;

public class DreamPagerAdapter extends FragmentPagerAdapter {

	final DreamActivity activity;
	private boolean showEpics;

	public DreamPagerAdapter(DreamActivity activity, FragmentManager fm, boolean showEpics) {
		super(fm);
		this.activity = activity;
		this.showEpics = showEpics;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
		// Positions outside the handled range fall back to the main dream page.
		default:
			return DreamMainFragment.newInstance(activity.dreamId);
		case 1:
			return DreamHelpsFragment.newInstance(activity.dreamId, activity.objectId);
		case 2:
			return DreamElikesFragment.newInstance(activity.dreamId);
		case 3:
			return DreamCommentsFragment.newInstance(activity.dreamId, activity.objectId);
		}
	}

	@Override
	public int getCount() {
		// 4 matches the four positions handled in getItem(int) and getPageTitle(int).
		return 4;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		switch (position) {
		case 0:
			return activity.getString(R.string.dream_tab_1_main);
		case 1:
			return activity.getString(R.string.dream_tab_2_helps);
		case 2:
			return activity.getString(showEpics ? R.string.dream_tab_3_epics : R.string.dream_tab_3_likes);
		case 3:
			return activity.getString(R.string.dream_tab_4_comments);
		}
		// Any position outside 0 to 3 gets this placeholder title.
		return "-+-";
	}

}
