/*
 * Passes a restart request from the settings dialog to the profile fragment, which applies the
 * setting and shows a restart notice.
 */
package com.welvaro.feeldreams.fragments;

import com.welvaro.feeldreams.views.SettingsChangeListener;

class ProfileSettingsListener implements SettingsChangeListener {

    final ViewProfileFragment fragment;

    ProfileSettingsListener(ViewProfileFragment viewProfileFragment) {
        fragment = viewProfileFragment;
    }

    @Override
    public void onRestartRequested(String action) {
        fragment.restartApp(action);
    }
}
