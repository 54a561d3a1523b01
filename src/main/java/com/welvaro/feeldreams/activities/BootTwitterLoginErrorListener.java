package com.welvaro.feeldreams.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.logic.LocationTracker;

/**
 * Same steps as BootFacebookLoginErrorListener: stop tracking, report the error, pop the back stack.
 */
class BootTwitterLoginErrorListener implements Response.ErrorListener {

	final BootActivity activity;
	
	BootTwitterLoginErrorListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		LocationTracker.stop();
        activity.onLoginError(volleyError);
        activity.getSupportFragmentManager().popBackStack();
	}

}
