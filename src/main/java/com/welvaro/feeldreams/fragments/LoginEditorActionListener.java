/*
 * Handles the keyboard action key in the login fields. The login action submits the form, and the
 * email action moves focus to the password field.
 */
package com.welvaro.feeldreams.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welvaro.feeldreams.R;

class LoginEditorActionListener implements TextView.OnEditorActionListener {
    final LoginFragment fragment;

    LoginEditorActionListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int id,
            KeyEvent keyEvent) {
        // IME_NULL is what a hardware Enter key reports, so Enter submits too.
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            fragment.attemptLogin();
        } else if (R.id.email == id) {
            fragment.passwordField.requestFocus();
        } else {
            // Returning false leaves any other action to the default handling.
            return false;
        }
        return true;
    }
}
