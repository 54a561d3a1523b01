/*
 * Callback for the Facebook share dialog that only writes a debug log line, on error or on
 * completion, and leaves the result bundle unread.
 */
package com.welvaro.feeldreams.activities;

import android.os.Bundle;
import android.util.Log;

import com.facebook.widget.FacebookDialog;

class FacebookShareCallback implements FacebookDialog.Callback {

	final DreamActivity activity;

	FacebookShareCallback(DreamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		Log.d("Activity", String.format("Error: %s", error.toString()));
	}

	@Override
	public void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		Log.d("Activity", "Success!");
	}
}
