package com.welvaro.feeldreams.logic;

import android.location.Location;
import android.location.LocationListener;

/**
 * Keeps the newest location reported to LocationTracker.
 */
class LocationUpdateListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        LocationTracker.lastLocation = location;
    }
}
