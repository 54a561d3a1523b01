package com.welvaro.feeldreams.activities;

import android.view.View;

/**
 * Click that ends the busy state.
 */
class EditProfileEndEditListener implements View.OnClickListener {
	
	final EditProfileActivity activity;
	
	EditProfileEndEditListener(EditProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setBusy(false);
	}
		
}
