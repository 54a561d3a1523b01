package com.welvaro.feeldreams.activities;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserResponse;

/**
 * Opens the drawer on success. The response is ignored.
 */
class BootContinueListener implements y<UserResponse> {

	final BootActivity activity;
	
	BootContinueListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(UserResponse result) {
		activity.openDrawer();
	}

}
