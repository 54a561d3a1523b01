package com.welvaro.feeldreams.fragments;

import android.location.Location;

/**
 * Registers a new account with the location at hand, or reports a registration error.
 */
public interface DreamLocationListener {

    public void register(String username, String email, String password, Location location, com.b.a.x listener);

    public void onLoginError(com.b.a.ad error);
}
