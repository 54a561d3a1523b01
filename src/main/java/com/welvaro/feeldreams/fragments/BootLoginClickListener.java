/*
 * Click handler for the plain login button. It tells BootFragment's host that login was requested,
 * or only logs an error when the fragment has no host.
 */
package com.welvaro.feeldreams.fragments;

import android.util.Log;
import android.view.View;

class BootLoginClickListener implements View.OnClickListener {
    final BootFragment fragment;

    BootLoginClickListener(final BootFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        if (fragment.listener == null) {
            Log.e("BootFragment", "Parentless!");
        } else {
            fragment.listener.onLoginRequested();
        }
    }
}
