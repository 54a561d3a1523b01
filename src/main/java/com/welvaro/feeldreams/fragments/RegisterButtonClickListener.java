/*
 * Click handler for the register form's submit button. It runs RegisterFragment.attemptRegister,
 * which validates the fields before anything is sent.
 */
package com.welvaro.feeldreams.fragments;

import android.view.View;

class RegisterButtonClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterButtonClickListener(final RegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.attemptRegister();
    }
}
