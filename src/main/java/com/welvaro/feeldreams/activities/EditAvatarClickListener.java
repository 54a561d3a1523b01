/*
 * Click handler that passes the tap to EditProfileActivity.pickImage.
 */
package com.welvaro.feeldreams.activities;

import android.view.View;

/**
 * Picks a new avatar.
 */
class EditAvatarClickListener implements View.OnClickListener {
	
	final EditProfileActivity activity;
	
	EditAvatarClickListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// false selects the avatar as the target; the background listener passes true.
		activity.pickImage(false);
	}
		
}
