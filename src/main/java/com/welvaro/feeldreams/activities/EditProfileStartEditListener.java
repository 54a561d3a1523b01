package com.welvaro.feeldreams.activities;

import android.view.View;

/**
 * Click that starts the busy state.
 */
class EditProfileStartEditListener implements View.OnClickListener {
	
	final EditProfileActivity activity;
	
	EditProfileStartEditListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBusy(true);
	}
		
}
