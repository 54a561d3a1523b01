package com.welvaro.feeldreams.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.media.AppUtils;

class RegisterErrorCallback implements Response.ErrorListener {
    final RegisterFragment fragment;

    RegisterErrorCallback(final RegisterFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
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
