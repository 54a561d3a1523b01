package com.welvaro.feeldreams.activities;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserResponse;

/**
 * Continues boot to the drawer. The response body is ignored.
 */
class BootNextStepListener implements y<UserResponse>  {

	final BootActivity activity;
	
	BootNextStepListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(UserResponse result) {
		activity.openDrawer();
	}

}
