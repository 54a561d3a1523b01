package com.welvaro.feeldreams.fragments;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.welvaro.feeldreams.media.AppUtils;

class LoginErrorListener implements Response.ErrorListener {
    final LoginFragment fragment;

    LoginErrorListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Touches views, so this must run on the main thread. Progress is hidden before the error
        // is shown, unless the fragment is already detached.
        AppUtils.assertMainThread();
        Log.d("LoginFragment", "Got error " + error);
        if (fragment.isAdded()) {
            fragment.showProgress(false);
        }
        fragment.showError(error);
    }
}
