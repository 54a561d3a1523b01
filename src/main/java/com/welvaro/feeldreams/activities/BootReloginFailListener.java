/*
 * Volley error callback for a failed re-login. It logs the error at debug level, then has the boot
 * activity show a new BootFragment.
 */
package com.welvaro.feeldreams.activities;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.fragments.BootFragment;

class BootReloginFailListener implements Response.ErrorListener  {

	final BootActivity activity;
	
	BootReloginFailListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError exception) {
		Log.d("BootActivitity", "Failed re login " + exception.toString());
		activity.showFragment(new BootFragment(), false);
	}

}
