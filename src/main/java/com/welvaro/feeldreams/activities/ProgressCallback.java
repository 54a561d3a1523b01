package com.welvaro.feeldreams.activities;

/**
 * Lets a caller ask whether work is in progress and hide its progress display.
 */
public interface ProgressCallback {

    boolean isBusy();
    void hide();
}
