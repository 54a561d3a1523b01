/*
 * Logs an analytics event each time the dream detail pager settles on a tab. The event code is
 * chosen from the tab position, in the same order as the pager's tabs.
 */
package com.welvaro.feeldreams.activities;

import android.support.v4.view.ViewPager;

import com.welvaro.feeldreams.logic.Analytics;

class DreamTabListener extends ViewPager.SimpleOnPageChangeListener {

	final DreamActivity activity;
	
	DreamTabListener(DreamActivity activity) {
		this.activity = activity;
	}
	
	@Override 
	public void onPageSelected(int position) {
		// Position 0, and any position beyond 3, keeps this default code.
		String eventCode = "TAB_DETAIL_DREAM_DREAM";
		switch (position) {
		case 1:
			eventCode = "TAB_DETAIL_DREAM_HELPS";
			break;
		case 2:
			eventCode = "TAB_DETAIL_DREAM_LIKES";
			break;
		case 3:
			eventCode = "TAB_DETAIL_DREAM_COMMENTS";
			break;
		}
		
		Analytics.logEvent(activity.getBaseContext(), "SC_DETAIL_DREAM", eventCode);
	}
}
