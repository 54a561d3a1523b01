/*
 * Volley success callback for registration that opens the drawer through the boot activity without
 * reading the response.
 */
package com.welvaro.feeldreams.activities;

import com.android.volley.Response;
import com.welvaro.feeldreams.api.user.UserResponse;

class BootRegisterSuccessListener implements Response.Listener<UserResponse>  {

	final BootActivity activity;
	
	BootRegisterSuccessListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(UserResponse result) {
		activity.openDrawer();
	}

}
