/*
 * Editor action handler for the edit profile form. It moves focus to the about-me field when the
 * keyboard's Next action fires.
 */
package com.welvaro.feeldreams.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FocusNextEditorListener implements TextView.OnEditorActionListener {
	
	final EditProfileActivity activity;
	
	FocusNextEditorListener(EditProfileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		boolean handled = false;
		if (actionId == EditorInfo.IME_ACTION_NEXT) {
			activity.aboutMeText.requestFocus();
			// Returning true consumes Next, so the keyboard does not also move focus itself. Other
			// actions return false and keep their default handling.
			handled = true;
		}
		
		return handled;
	}	
}
