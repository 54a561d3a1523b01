package com.welvaro.feeldreams.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.logic.LocationTracker;

/**
 * Same steps as BootSyncErrorListener: stop tracking, report the error, then pop the back stack.
 */
class BootSyncRetryListener implements Response.ErrorListener {

	final BootActivity activity;
	
	BootSyncRetryListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError volleyError) {
		LocationTracker.stop();
        activity.onLoginError(volleyError);
        activity.getSupportFragmentManager().popBackStack();
	}

}
