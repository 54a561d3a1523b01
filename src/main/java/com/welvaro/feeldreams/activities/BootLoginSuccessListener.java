package com.welvaro.feeldreams.activities;

import android.util.Log;

import com.b.a.y;
import com.welvaro.feeldreams.api.user.UserResponse;

/**
 * Success callback for login. It logs and opens the drawer.
 */
class BootLoginSuccessListener implements y<UserResponse>  {

	final BootActivity activity;
	
	BootLoginSuccessListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(UserResponse result) {
		Log.d("BootActivitity", "Did log in successfully");
		activity.openDrawer();
	}

}
