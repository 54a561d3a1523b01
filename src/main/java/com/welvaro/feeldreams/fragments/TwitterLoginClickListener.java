/*
 * Click handler for the visible Twitter button. It calls BootFragment.startTwitterLogin, which
 * reuses a session that has a user name or else starts a login.
 */
package com.welvaro.feeldreams.fragments;

import android.view.View;

class TwitterLoginClickListener implements View.OnClickListener {
    final BootFragment fragment;

    TwitterLoginClickListener(final BootFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.startTwitterLogin();
    }
}
