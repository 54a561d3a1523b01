/*
 * Dialog button handler that makes the boot activity run its connectivity check again, whichever
 * button was pressed.
 */
package com.welvaro.feeldreams.activities;

import android.content.DialogInterface;

class BootRetryClickListener implements DialogInterface.OnClickListener  {

	final BootActivity activity;
	
	BootRetryClickListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.checkConnectivity();
	}
	
}
