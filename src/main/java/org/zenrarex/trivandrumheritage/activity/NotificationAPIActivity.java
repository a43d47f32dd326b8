/*
 * Shows the POI name from the "poi_name" extra in an orange action-bar screen, and acts only when
 * the proceed button is pressed. Fun_Get_LanLat then checks in order: the GPS provider being off
 * leads to a location-settings prompt, and missing internet leads to an alert from
 * AlertDialogManager. Otherwise it tries a fix through GPSTracker and opens HomeHistoryActivity
 * with the "poi_id" extra as "ID". The fix is only logged into lan and lat, never passed on.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.utils.GPSTracker;

public class NotificationAPIActivity extends AppCompatActivity {

    AlertDialogManager alert = new AlertDialogManager();
    GPSTracker gps;
    ConnectionDetector cd;
    /**
     * Both come from intent extras and are null when the launcher omits them.
     */
    String POI_id, POI_name;
    /**
     * lan receives the latitude string and lat the longitude string.
     */
    String lan, lat;
    Button btn_notify_proceed;
    TextView tv_loc_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_api);

        cd = new ConnectionDetector(getApplicationContext());

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fc8802")));
        actionBar.show();
        // Wrapping the app name in a font tag and passing it through Html.fromHtml renders the
        // title in black.
        String actionbar_title = "<font color=\"black\">" + getString(R.string.app_name) + "</font>";
        getSupportActionBar().setTitle(Html.fromHtml(actionbar_title));

        POI_id = getIntent().getStringExtra("poi_id");
        POI_name = getIntent().getStringExtra("poi_name");

        tv_loc_name = (TextView) findViewById(R.id.tv_notify_poi_loc);
        // A TextView only scrolls a marquee-ellipsized text while it is selected; the layout
        // decides whether marquee is set.
        tv_loc_name.setSelected(true);


        btn_notify_proceed = (Button) findViewById(R.id.btn_notify_proceed);
        btn_notify_proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fun_Get_LanLat();
            }
        });

        tv_loc_name.setText(POI_name);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_notification_api, menu);
        return true;
    }

    /**
     * No menu item is handled here; every selection goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs each time proceed is tapped. It builds a new GPSTracker per tap, and each successful
     * pass starts HomeHistoryActivity again.
     */
    public  void Fun_Get_LanLat() {
         boolean enabled = false;
        boolean networkEnabled = false;
        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        try {
            // An exception leaves the flag false, which the code treats the same as GPS being off.
            enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
        }
        try {
            networkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception ex) {
        }

        // ask the user to enable GPS if it is off
        if (!enabled) {
            // The dialog has only a positive button; it closes by back press or an outside tap,
            // and the user must tap proceed again afterwards.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Sorry GPS Not Enabled Please Enable GPS");

            // On pressing Settings button
            builder.setPositiveButton("Open Location Settings", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(
                            Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                }
            });

            // Showing Alert Message
            builder.show();

        } else {
            // When ConnectionDetector reports no connection, only the alert is shown and no
            // navigation happens.
            if (!cd.isConnectingToInternet()) {
                alert.showAlertDialog(NotificationAPIActivity.this, "Internet Connection Issue",
                        "Please connect Internet connection and Try again..", false);
            }
            else {

                gps = new GPSTracker(this);
                if (gps.getIsGPSTrackingEnabled()) {
                    // The cast to float keeps about seven significant digits, so a longitude near
                    // 76.93 keeps only about five decimal places.
                    float latitude = (float) gps.getLatitude();
                    float longitude = (float) gps.getLongitude();
                    lan = String.valueOf(latitude);
                    lat = String.valueOf(longitude);
                    Log.d("Latitude : ", "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
                    Log.d("Latitude : ", lan);
                    Log.d("Latitude : ", lat);

                } else {
                    Toast.makeText(NotificationAPIActivity.this, "Kindly enable GPS.", Toast.LENGTH_LONG).show();
                }

                // HomeHistoryActivity opens even when tracking is disabled. The coordinates are
                // not passed along, only the place's "ID".
                Intent i = new Intent(NotificationAPIActivity.this, HomeHistoryActivity.class);
                // With CLEAR_TOP, an existing HomeHistoryActivity in the task has the activities
                // above it removed instead of a second copy being stacked.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("ID", POI_id);
                startActivity(i);
            }

        }
    }
}
