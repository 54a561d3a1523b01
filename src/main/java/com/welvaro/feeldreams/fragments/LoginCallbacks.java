/*
 * Host operations for logging in: show a message resource, attempt a login, and report request
 * errors.
 */
package com.welvaro.feeldreams.fragments;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public interface LoginCallbacks {
    void showMessage(int resId);
    void attemptLogin(String email, String password, Response.ErrorListener listener);

    void onLoginError(VolleyError error);
}
