package com.welvaro.feeldreams.fragments;

import com.squareup.picasso.Callback;
import java.lang.ref.WeakReference;

// Callback for the load of the dream image
class DreamImageCallback implements Callback {
    final DreamMainFragment fragment;
    final WeakReference fragmentRef;

    DreamImageCallback(DreamMainFragment dreamMainFragment, WeakReference wr) {
        fragment = dreamMainFragment;
        fragmentRef = wr;
    }

    /**
     * Success path: marks the image loaded only while the weak reference still resolves.
     */
    @Override
    public void onSuccess() {
        // Set the flag to indicate the picture has loaded.
        if (fragmentRef.get() != null) {
            fragment.imageLoaded = true;
        }
    }

    /**
     * On this path imageLoaded stays false, so full screen remains unavailable.
     */
    @Override
    public void onError() {
        // Do nothing.
    }
}
