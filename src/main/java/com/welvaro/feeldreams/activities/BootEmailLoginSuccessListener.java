/*
 * Volley success callback for email login that moves the boot screen on to the drawer without
 * reading the returned user.
 */
package com.welvaro.feeldreams.activities;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.UserResponse;

class BootEmailLoginSuccessListener implements Response.Listener<UserResponse> {

	final BootActivity activity;
	
	BootEmailLoginSuccessListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserResponse result) {
		activity.openDrawer();
	}

}
