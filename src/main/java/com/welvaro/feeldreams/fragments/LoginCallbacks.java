package com.welvaro.feeldreams.fragments;

import com.b.a.ad;
import com.b.a.x;

public interface LoginCallbacks {
    /**
     * Takes a string resource id, not text.
     */
    void showMessage(int resId);
    void attemptLogin(String email, String password, x listener);

    void onLoginError(ad error);
}
