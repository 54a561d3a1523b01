package com.welvaro.feeldreams.activities;

import com.b.a.ad;
import com.b.a.x;
import com.welvaro.feeldreams.logic.LocationTracker;

/**
 * Stops location tracking, then reports the failure through onLoginError.
 */
class BootSyncErrorListener implements x {

	final BootActivity activity;
	
	BootSyncErrorListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ad volleyError) {
		LocationTracker.stop();
        activity.onLoginError(volleyError);
        activity.g().c();
	}

}
