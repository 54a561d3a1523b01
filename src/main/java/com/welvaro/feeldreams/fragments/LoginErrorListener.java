package com.welvaro.feeldreams.fragments;

import android.util.Log;

import com.b.a.ad;
import com.b.a.x;
import com.welvaro.feeldreams.media.AppUtils;

class LoginErrorListener implements x {
    final LoginFragment fragment;

    LoginErrorListener(LoginFragment loginFragment) {
        fragment = loginFragment;
    }

    @Override
    public void a(ad error) {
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
