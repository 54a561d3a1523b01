/*
 * Click handler for the register button on the start screen. It asks BootFragment's host to show
 * registration, or only logs an error when no host is attached.
 */
package com.welvaro.feeldreams.fragments;

import android.util.Log;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {
    final BootFragment fragment;

    RegisterClickListener(final BootFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.listener == null) {
            Log.e("BootFragment", "Parentless!");
        } else {
            fragment.listener.onRegisterRequested();
        }
    }
}
