/*
 * Layers a camera surface and a drawing overlay in one FrameLayout. The device position is read
 * once in onCreate, and markers within 5 km are loaded on a background task from two network
 * sources. Each rotation-vector reading updates the heading and redraws the overlay. The sensor
 * listener is registered only between onResume and onPause. A menu pick changes the category and
 * starts a fresh load that replaces the markers when it finishes.
 */
package org.zenrarex.trivandrumheritage.streetview.streetview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.streetview.camera.CameraSurface;
import org.zenrarex.trivandrumheritage.streetview.data.AIdDataSource;
import org.zenrarex.trivandrumheritage.streetview.data.GooglePlacesDataSource;
import org.zenrarex.trivandrumheritage.streetview.data.NetworkDataSource;
import org.zenrarex.trivandrumheritage.streetview.ui.MarkerRadar;
import org.zenrarex.trivandrumheritage.utils.GPSTracker;

/**
 * The camera with the nearby places of the chosen category (2 stays, 3 hospitals, 4 restaurants,
 * 5 police) and the needs list over it, each placed by its bearing from the device, and a radar
 * of them.
 */
public class StreetviewActivity extends AppCompatActivity implements SensorEventListener {

    /**
     * Static, so the value outlives the activity; a later launch with no "category" extra keeps
     * the last choice instead of going back to 2.
     */
    public static int CATEGORY_ID = 2;
    private static final float RADIUS_KM = 5;
    /**
     * Horizontal degrees that map to the full screen width: 30 degrees either side of straight
     * ahead.
     */
    private static final float FIELD_OF_VIEW = 60;
    private final List<MarkerRadar> markers = new ArrayList<MarkerRadar>();
    /**
     * Set only once in onCreate; if there is no fix, GPSTracker gives 0,0 and every bearing and
     * distance is measured from there.
     */
    private final Location here = new Location("device");
    private float azimuth;
    private SensorManager sensors;
    private AugmentedView overlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CATEGORY_ID = getIntent().getIntExtra("category", CATEGORY_ID);
        FrameLayout root = new FrameLayout(this);
        root.addView(new CameraSurface(this));
        overlay = new AugmentedView(this);
        root.addView(overlay);
        setContentView(root);
        sensors = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        GPSTracker gps = new GPSTracker(this);
        here.setLatitude(gps.getLatitude());
        here.setLongitude(gps.getLongitude());
        new LoadMarkersTask().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a rotation-vector sensor, no listener is registered and azimuth stays 0, so
        // markers are placed as if the device faced north.
        Sensor rotation = sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        if (rotation != null) {
            sensors.registerListener(this, rotation, SensorManager.SENSOR_DELAY_UI);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensors.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9];
        float[] orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is the azimuth in radians from -π to π, so this stores -180 to 180
        // degrees with 0 at north.
        azimuth = (float) Math.toDegrees(orientation[0]);
        overlay.invalidate();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_streetview, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The array position sets the category: stays 2, hospitals 3, restaurants 4, police 5.
        int[] items = {R.id.action_stays, R.id.action_hospitals, R.id.action_restaurants, R.id.action_police};
        for (int i = 0; i < items.length; i++) {
            if (item.getItemId() == items[i]) {
                CATEGORY_ID = i + 2;
                new LoadMarkersTask().execute();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each source is queried in turn on the worker thread; markers is changed only in
     * onPostExecute on the UI thread, the same thread onDraw reads it on.
     */
    class LoadMarkersTask extends AsyncTask<Void, Void, List<MarkerRadar>> {
        @Override
        protected List<MarkerRadar> doInBackground(Void... params) {
            List<MarkerRadar> found = new ArrayList<MarkerRadar>();
            for (NetworkDataSource source : new NetworkDataSource[]{new GooglePlacesDataSource(getResources()), new AIdDataSource(getResources())}) {
                try {
                    found.addAll(source.load(here.getLatitude(), here.getLongitude(), RADIUS_KM));
                } catch (RuntimeException e) {
                    // a source that cannot be reached adds no markers
                }
            }
            return found;
        }

        @Override
        protected void onPostExecute(List<MarkerRadar> found) {
            // Replaces the old list with a new one even when the result is empty, so markers from
            // the previous category disappear.
            markers.clear();
            markers.addAll(found);
            List<String> names = new ArrayList<String>();
            for (MarkerRadar marker : markers) {
                names.add(marker.getName());
            }
            // Puts the marker names on the overlay as its content description, so screen readers
            // can announce what was found.
            overlay.setContentDescription(TextUtils.join(", ", names));
            overlay.invalidate();
        }
    }

    /** Draws the markers in view where their bearing puts them, and the radar of all of them. */
    class AugmentedView extends View {
        private final Paint radar = new Paint(Paint.ANTI_ALIAS_FLAG);

        AugmentedView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float radarRadius = 80;
            radar.setColor(Color.argb(128, 0, 0, 0));
            canvas.drawCircle(radarRadius, radarRadius, radarRadius, radar);
            for (MarkerRadar marker : markers) {
                // Turns the absolute bearing into an angle relative to the heading, in the range
                // -180 to 180. The +540 makes the remainder positive before it is shifted. For
                // example, bearing 170 and azimuth -170 give 340, then 880 % 360 = 160, minus 180
                // gives -20, so the place is 20 degrees to the left.
                float bearing = ((here.bearingTo(marker.getLocation()) - azimuth) % 360 + 540) % 360 - 180;
                // Distance as a share of the 5000 m radius, capped at 1. A place 2500 m away sits
                // at 0.5, or 40 px from the radar centre; anything farther sits on the rim.
                float share = Math.min(1, here.distanceTo(marker.getLocation()) / (RADIUS_KM * 1000));
                // Subtracting 90 degrees puts straight ahead at the top of the radar, because
                // screen y grows downward.
                double angle = Math.toRadians(bearing - 90);
                radar.setColor(Color.YELLOW);
                canvas.drawCircle(radarRadius + (float) Math.cos(angle) * share * radarRadius,
                        radarRadius + (float) Math.sin(angle) * share * radarRadius, 4, radar);
                // Only places within the 60-degree field of view are drawn on the camera. For
                // example, with a 1080 px width, bearing -20 lands at 540 + (-20/30)·540 = 180 px.
                if (Math.abs(bearing) < FIELD_OF_VIEW / 2) {
                    marker.draw(canvas, getWidth() / 2f + bearing / (FIELD_OF_VIEW / 2) * getWidth() / 2f, getHeight() / 2f);
                }
            }
        }
    }
}
