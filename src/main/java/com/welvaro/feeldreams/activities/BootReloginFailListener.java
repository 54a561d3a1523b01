package com.welvaro.feeldreams.activities;

import android.util.Log;

import com.b.a.ad;
import com.b.a.x;
import com.welvaro.feeldreams.fragments.BootFragment;

/**
 * A failed relogin is only logged, then BootFragment is shown with push false.
 */
class BootReloginFailListener implements x  {

	final BootActivity activity;
	
	BootReloginFailListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(ad exception) {
		Log.d("BootActivitity", "Failed re login " + exception.toString());
		activity.showFragment(new BootFragment(), false);
	}

}
