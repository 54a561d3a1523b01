/*
 * Click handler that asks the edit profile activity to save the profile when its view is tapped.
 */
package com.welvaro.feeldreams.activities;

import android.view.View;

class EditProfileSaveListener implements View.OnClickListener {
		
		final EditProfileActivity activity;
		
		EditProfileSaveListener(EditProfileActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.saveProfile();
		}
		
	}
