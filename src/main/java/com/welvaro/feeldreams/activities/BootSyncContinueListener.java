package com.welvaro.feeldreams.activities;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.logic.LocationTracker;

/**
 * Location tracking is stopped before opening the drawer.
 */
class BootSyncContinueListener implements y<UserResponse> {

	final BootActivity activity;
	
	BootSyncContinueListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(UserResponse result) {
		LocationTracker.stop();
		activity.openDrawer();
	}

}
