/*
 * Draws a marker as an optional bitmap and text lines in the marker's color. The constructor keeps
 * the place's details and sets up one paint with centred 28 px text. draw is called with the point
 * the overlay computes for the marker.
 */
package org.zenrarex.trivandrumheritage.streetview.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A marker drawn as its icon with its name under it; it keeps the place's phone, vicinity and
 * contact name.
 */
public class IconMarker extends MarkerRadar {

    private final Bitmap icon;
    private final String phone;
    private final String vicinity;
    private final String firstname;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * The color goes both to the base marker and to the paint used for the text.
     */
    public IconMarker(String name, double lat, double lon, double alt, int color, Bitmap icon,
                      String phone, String vicinity, String firstname) {
        super(name, lat, lon, alt, color);
        this.icon = icon;
        this.phone = phone;
        this.vicinity = vicinity;
        this.firstname = firstname;
        paint.setColor(color);
        paint.setTextSize(28);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void draw(Canvas canvas, float x, float y) {
        if (icon != null) {
            // Centres the icon horizontally and puts its bottom edge at y, so the text below it
            // does not overlap.
            canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight(), null);
        }
        // The name is drawn one text height below y, and the vicinity one more below when it is
        // present; phone and firstname are stored but not drawn here.
        canvas.drawText(name, x, y + paint.getTextSize(), paint);
        if (vicinity != null) {
            canvas.drawText(vicinity, x, y + 2 * paint.getTextSize(), paint);
        }
    }
}
