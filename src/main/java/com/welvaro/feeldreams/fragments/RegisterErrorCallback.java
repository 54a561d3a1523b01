package com.welvaro.feeldreams.fragments;

import android.util.Log;

import com.welvaro.feeldreams.media.AppUtils;

class RegisterErrorCallback implements com.b.a.x {
    final RegisterFragment fragment;

    RegisterErrorCallback(final RegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void a(final com.b.a.ad error) {
        // Touches views, so it must run on the main thread. The form is restored before the host
        // hears of the error, unless the fragment is already detached.
        AppUtils.assertMainThread();
        Log.d("RegisterFragment", "Got error " + error);
        if (fragment.isAdded()) {
            fragment.showProgress(false);
        }
        fragment.notifyError(error);
    }
}
