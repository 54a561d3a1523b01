package com.welvaro.feeldreams.activities;

import com.b.a.ad;
import com.b.a.x;
import com.welvaro.feeldreams.logic.LocationTracker;

/**
 * Same steps as BootSyncErrorListener: stop tracking, report the error, then g().c().
 */
class BootSyncRetryListener implements x {

	final BootActivity activity;
	
	BootSyncRetryListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ad volleyError) {
		LocationTracker.stop();
        activity.onLoginError(volleyError);
        activity.g().c();
	}

}
