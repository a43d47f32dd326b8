package org.zenrarex.trivandrumheritage.streetview.ui;

import android.graphics.Canvas;
import android.location.Location;

/**
 * A place shown over the camera and on the radar: its name and position, and how it draws itself
 * at a point of the screen.
 */
public abstract class MarkerRadar {

    protected final String name;
    protected final Location location = new Location("marker");
    protected final int color;

    protected MarkerRadar(String name, double lat, double lon, double alt, int color) {
        this.name = name;
        this.color = color;
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAltitude(alt);
    }

    public String getName() {
        return name;
    }

    public Location getLocation() {
        return location;
    }

    public abstract void draw(Canvas canvas, float x, float y);
}
