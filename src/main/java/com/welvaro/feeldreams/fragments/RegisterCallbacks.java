package com.welvaro.feeldreams.fragments;

import android.location.Location;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Registers a new account with the location at hand, or reports a registration error.
 */
public interface RegisterCallbacks {

    public void register(String username, String email, String password, Location location, Response.ErrorListener listener);

    public void onLoginError(VolleyError error);
}
