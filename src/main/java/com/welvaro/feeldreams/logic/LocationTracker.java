/*
 * Keeps one process-wide coarse location source in static fields. start picks the network
 * provider, or GPS if network is off, registers an update listener and seeds lastLocation from the
 * provider's last known fix; stop unregisters the listener. getLocation, distanceTo and
 * formatDistance let callers read the stored fix, measure from it to another point and turn meters
 * into localized text.
 */
package com.welvaro.feeldreams.logic;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import com.welvaro.feeldreams.R;

public class LocationTracker {
    static Location	lastLocation;
    private static LocationListener	locationListener;
    private static LocationManager	locationManager;
    private static String			provider;

    public static void start(final Context ctx) {
        String criteria_provider;

        // The manager is fetched once and reused across later start calls.
        if (locationManager == null) {
            locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        }

        Criteria criteria = new Criteria();

        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setAltitudeRequired(false);
        criteria.setBearingRequired(false);
        criteria.setSpeedRequired(false);
        // Network is tried first, then GPS; if neither is enabled the provider stays null and no
        // updates are requested.
        criteria_provider = LocationManager.NETWORK_PROVIDER;
        if (!locationManager.isProviderEnabled(criteria_provider)) {
            criteria_provider = LocationManager.GPS_PROVIDER;
            if (!locationManager.isProviderEnabled(criteria_provider)) {
                criteria_provider = null;
            }
        }

        provider = criteria_provider;
        if (provider == null) {
            Log.d("Gps", "No available provider for coarse accuracy available.");
        }
        else {
            // The same listener instance is reused across repeated start calls; stop nulls it, so
            // the next start creates a new one.
            if (locationListener == null) {
                locationListener = new LocationUpdateListener();
            }

            // A minimum time and distance of zero ask for every update the provider produces.
            locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            // An existing fix is kept; only a missing one is filled from the provider's last known
            // location.
            if (lastLocation == null) {
                lastLocation = locationManager.getLastKnownLocation(provider);
            }

            Log.d("Gps", "Starting location monitor with " + provider + " last location " + lastLocation);
        }
    }

    public static void stop() {
        if ((locationManager != null) && (locationListener != null)) {
            Log.d("Gps", "Stopping location monitor");
            // locationManager and provider are kept after stopping, so getLocation can still query
            // the provider.
            locationManager.removeUpdates(locationListener);
            locationListener = null;
        }
    }

    public static Location getLocation() {
        // Before start, or with no enabled provider, only the stored fix is returned, and it may
        // be null.
        if ((locationManager == null) || (provider == null)) {
            return lastLocation;
        }

        // Without a stored fix, asks the provider for its last known location on each call and
        // does not store the answer.
        if (lastLocation == null) {
            return locationManager.getLastKnownLocation(provider);
        }

        return lastLocation;
    }

    /**
     * Returns meters from begin to end, or -1 when either point is null or the computation throws;
     * the second array slot receives the initial bearing.
     */
    public static float distanceBetween(Location begin, Location end) {
        float[] res;

        res = new float[2];
        res[0] = -1;
        res[1] = 0;
        if ((begin != null) && (end != null))
            try {
                Location.distanceBetween(begin.getLatitude(), begin.getLongitude(), end.getLatitude(), end.getLongitude(), res);
            } catch (Exception e) {
                // The distance stays -1 when it can't be computed
            }
        return res[0];
    }

    /**
     * Measures from the stored fix, so it gives -1 until a fix is known.
     */
    public static float distanceTo(Location loc) {
        return LocationTracker.distanceBetween(lastLocation, loc);
    }

    public static String formatDistance(double meters) {
        // Values of 0 or less, and of 20,000 km or more, give an empty string.
        if ((meters <= 0) || (meters >= 20000000))
            return "";
        if (meters < 50)
            return App.getContext().getString(R.string.gps_distance_close);
        // Meters are truncated, so 812.7 gives 812.
        if (meters < 1000) {
            int rounded;

            rounded = (int) meters;
            return App.getContext().getString(R.string.gps_distance_meters_f, rounded);
        }
        // Up to 5 km two decimals are shown (1234 m gives 1.23) and beyond that one decimal (12345
        // m gives 12.3), in the default locale's number format.
        if (meters < 5000) {
            double km;

            km = meters / 1000.0;
            return App.getContext().getString(R.string.gps_distance_km_f, String.format("%.2f", km));
        }
        double km;

        km = meters / 1000.0;
        return App.getContext().getString(R.string.gps_distance_km_f, String.format("%.1f", km));
    }
}
