/* Stand-in for the Google Maps Android API, which needs Google Play services and a renderer: it keeps markers, camera and listeners and draws no tiles. */
package com.google.android.gms.maps.model;

public final class Marker {
    /** Called when a marker's info window is to be shown. */
    public interface InfoWindowHost {
        void showInfoWindow(Marker marker);
    }

    private final LatLng position;
    private final InfoWindowHost host;
    private Object tag;

    public Marker(MarkerOptions options, InfoWindowHost host) {
        this.position = options.position;
        this.host = host;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }

    public void showInfoWindow() {
        host.showInfoWindow(this);
    }
}
