/* Stand-in for the Google Maps Android API, which needs Google Play services and a renderer: it keeps markers, camera and listeners and draws no tiles. */
package com.google.android.gms.maps;

public final class UiSettings {
    /** The stand-in draws no button; GoogleMap.clickMyLocationButton plays its press. */
    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
