package com.welvaro.feeldreams.fragments;

/**
 * Implemented by activities hosting a ListDreamsFragment to be told when
 * its dream list changes.
 */
public interface DreamListListener {
    /**
     * Called on every store notification while the view exists, not only when this filter's list
     * changed.
     */
    void onDreamsChanged();
}
