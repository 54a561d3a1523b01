/*
 * Click handler for the visible Facebook button. It delegates to BootFragment.startFacebookLogin,
 * which decides whether to reuse an open session or start a login.
 */
package com.welvaro.feeldreams.fragments;

import android.view.View;

class FakeFacebookClickListener implements View.OnClickListener {
    final BootFragment fragment;

    FakeFacebookClickListener(final BootFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.startFacebookLogin();
    }
}
