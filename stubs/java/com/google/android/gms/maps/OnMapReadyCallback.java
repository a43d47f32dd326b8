/* Stand-in for the Google Maps Android API, which needs Google Play services and a renderer: it keeps markers, camera and listeners and draws no tiles. */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
