/*
 * Lets the password field submit the registration form from the keyboard by calling
 * RegisterFragment.attemptRegister.
 */
package com.welvaro.feeldreams.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.welvaro.feeldreams.R;

class RegisterEditorActionListener implements TextView.OnEditorActionListener {
    final RegisterFragment fragment;

    RegisterEditorActionListener(final RegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView textView, final int id, final KeyEvent keyEvent) {
        // IME_NULL is the action id reported for the Enter key. Returning true marks the action as
        // handled; any other action id is left to the default handling.
        if (id == R.id.login || id == EditorInfo.IME_NULL) {
            fragment.attemptRegister();
            return true;
        }
        return false;
    }
}
