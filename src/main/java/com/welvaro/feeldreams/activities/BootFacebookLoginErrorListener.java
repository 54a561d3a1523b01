/*
 * Volley error callback for the Facebook login in BootActivity; it holds the activity and runs
 * three steps on it when the request fails.
 */
package com.welvaro.feeldreams.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.logic.LocationTracker;

/**
 * Stops location tracking, then reports the failure through onLoginError.
 */
class BootFacebookLoginErrorListener implements Response.ErrorListener {

	final BootActivity activity;
	
	BootFacebookLoginErrorListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		LocationTracker.stop();
        activity.onLoginError(volleyError);
        // After the error is reported, the top back-stack entry is popped.
        activity.getSupportFragmentManager().popBackStack();
	}

}
