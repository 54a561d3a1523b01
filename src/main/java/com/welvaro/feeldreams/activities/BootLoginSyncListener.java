package com.welvaro.feeldreams.activities;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.logic.LocationTracker;

/**
 * Location tracking is stopped before leaving boot for the drawer.
 */
class BootLoginSyncListener implements y<UserResponse> {

	final BootActivity activity;
	
	BootLoginSyncListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(UserResponse result) {
		LocationTracker.stop();
		activity.openDrawer();
		
	}

}
