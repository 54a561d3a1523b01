/*
 * Switches masking on the login password field from a checkbox: checked applies password masking,
 * unchecked removes it.
 */
package com.welvaro.feeldreams.fragments;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class PasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final LoginFragment fragment;

    PasswordVisibilityListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            // With no transformation the typed characters show as plain text.
            fragment.passwordField.setTransformationMethod(null);
        }
    }
}
