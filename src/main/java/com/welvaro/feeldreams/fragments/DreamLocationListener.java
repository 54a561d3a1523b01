package com.welvaro.feeldreams.fragments;

import android.location.Location;

/**
 * Reports a resolved location with its address, title and description, or an error.
 */
public interface DreamLocationListener {

    public void onLocation(String address, String title, String description, Location location, com.b.a.x listener);

    public void onError(com.b.a.ad error);
}
