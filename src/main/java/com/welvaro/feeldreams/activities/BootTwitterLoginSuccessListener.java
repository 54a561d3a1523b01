/*
 * Volley success callback for the Twitter login in BootActivity, taking the same two steps as the
 * Facebook one; the UserResponse is ignored.
 */
package com.welvaro.feeldreams.activities;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.UserResponse;
import com.welvaro.feeldreams.logic.LocationTracker;

/**
 * Location tracking is stopped before opening the drawer.
 */
class BootTwitterLoginSuccessListener implements Response.Listener<UserResponse> {

	final BootActivity activity;
	
	BootTwitterLoginSuccessListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserResponse result) {
		// Stopped before the drawer opens.
		LocationTracker.stop();
		activity.openDrawer();
	}

}
