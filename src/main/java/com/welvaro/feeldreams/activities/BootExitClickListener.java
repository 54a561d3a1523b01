/*
 * Dialog button handler that closes the boot activity, whichever button index it receives.
 */
package com.welvaro.feeldreams.activities;

import android.content.DialogInterface;

class BootExitClickListener implements DialogInterface.OnClickListener {

	final BootActivity activity;
	
	BootExitClickListener(BootActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();		
	}
	
}
