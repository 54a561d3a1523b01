/*
 * Click handler that passes the tap to EditProfileActivity.pickImage.
 */
package com.welvaro.feeldreams.activities;

import android.view.View;

/**
 * Picks a new background.
 */
class EditBackgroundClickListener implements View.OnClickListener {
	
	final EditProfileActivity activity;
	
	EditBackgroundClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// true selects the background as the target; the avatar listener passes false.
		activity.pickImage(true);
	}
		
}
