package com.welvaro.feeldreams.views;

/**
 * Receives the setting chosen in a GeneralSettingsDialog; applying it needs an app restart.
 */
public interface SettingsChangeListener {

    void onRestartRequested(String action);
}
