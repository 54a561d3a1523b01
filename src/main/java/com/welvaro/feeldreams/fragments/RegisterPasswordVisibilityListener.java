/*
 * Toggles masking of the register password field from a checkbox. Checked applies a
 * PasswordTransformationMethod so the characters show as dots; unchecked removes the
 * transformation so the text shows plainly.
 */
package com.welvaro.feeldreams.fragments;

import android.text.method.PasswordTransformationMethod;
import android.widget.CompoundButton;

class RegisterPasswordVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterFragment fragment;

    RegisterPasswordVisibilityListener(final RegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
        if (isChecked) {
            fragment.passwordField.setTransformationMethod(new PasswordTransformationMethod());
        } else {
            fragment.passwordField.setTransformationMethod(null);
        }
    }
}
