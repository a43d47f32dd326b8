/*
 * Reads the device's last known position once, in the constructor, and keeps it for the getters.
 * It tries GPS first and then the network provider, and skips any provider that is switched off.
 * It stops at the first one that has a cached fix. Nothing is updated later, so a new GPSTracker
 * is needed to read a newer position.
 */
package org.zenrarex.trivandrumheritage.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * The device's last known position, from the GPS provider or else the network provider.
 * Latitude and longitude are 0 when there is no fix.
 */
public class GPSTracker {

    private boolean isGPSTrackingEnabled;
    private double latitude;
    private double longitude;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Order matters: when both providers have a fix, GPS wins; the network provider is used
        // only when GPS is off or has no cached fix.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            if (!locationManager.isProviderEnabled(provider)) {
                continue;
            }
            // Set as soon as either provider is enabled, even if no fix is found, so true does not
            // guarantee a usable position.
            isGPSTrackingEnabled = true;
            Location location;
            try {
                location = locationManager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                location = null;
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                return;
            }
        }
    }

    public boolean getIsGPSTrackingEnabled() {
        return isGPSTrackingEnabled;
    }

    /**
     * Returns 0 when no provider had a fix, which cannot be told apart from a real position on the
     * equator.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
