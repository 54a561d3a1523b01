package com.welvaro.feeldreams.activities;

/**
 * A step of the new-dream wizard: Next asks it to check its input and go on; Back asks first
 * whether it is busy, and a busy step handles Back itself.
 */
public interface NewDreamStep {

    boolean isBusy();
    void onNextPressed();
}
