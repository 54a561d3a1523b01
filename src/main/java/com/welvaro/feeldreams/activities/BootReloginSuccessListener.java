/*
 * Volley success callback for BootActivity's relogin request; the UserResponse body is not read.
 */
package com.welvaro.feeldreams.activities;

import android.util.Log;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.UserResponse;

/**
 * Success callback for login. It logs and opens the drawer.
 */
class BootReloginSuccessListener implements Response.Listener<UserResponse>  {

	final BootActivity activity;
	
	BootReloginSuccessListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserResponse result) {
		// This is a debug log only, and log filters must match the tag exactly as it is written.
		Log.d("BootActivitity", "Did log in successfully");
		activity.openDrawer();
	}

}
