/*
 * Shows points of interest on a Google map, built from a JSON string passed in the "str" intent
 * extra. onCreate parses that string into categorymodels, plus the parallel name and id lists cata
 * and cataid, and asks for the map. When onMapReady delivers the map, showmarker drops one tagged
 * marker per POI and routes info-window taps to HomeHistoryActivity. The my-location button is
 * wired up only if location permission is already held. The fields loclist and startintent carry a
 * pending restart into onResume, which relaunches the activity after the user returns from the
 * location-settings dialog.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.model.Categorymodel;
import org.zenrarex.trivandrumheritage.model.InfoWindowData;
import org.zenrarex.trivandrumheritage.model.POIItems;
import org.zenrarex.trivandrumheritage.utils.CustomInfoWindowGoogleMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lint's permission check is silenced here; at runtime onMapReady checks the permission itself
 * before it calls setMyLocationEnabled.
 */
@SuppressWarnings("MissingPermission")
public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Stays null until onMapReady assigns it, so showmarker and the listeners it installs must run
     * only from that callback onward.
     */
    GoogleMap MAP;
    LocationManager mLocationManager;
    LocationListener mLocationListener;
    int LOCATION_REFRESH_TIME = 1;
    String poi_ids=null;
    private ArrayList<POIItems> poiList = new ArrayList<>();
    Categorymodel categorymodel=new Categorymodel();
    ArrayList<Categorymodel.Poilist_> poilist_s=new ArrayList<>();
    /**
     * Holds one entry per parsed category, in input order; showmarker walks it to place markers.
     */
    ArrayList<Categorymodel> categorymodels=new ArrayList<>();

    /**
     * Filled in step with categorymodels, so index k of cata (names) and cataid (ids) describes
     * categorymodels.get(k).
     */
    ArrayList<String> cata=new ArrayList<>();
    ArrayList<String> cataid=new ArrayList<>();
    ImageView back;
    private SharedPreferences sharedPreferences;
    private float zoomlevel=13;
    int LOCATION_REFRESH_DISTANCE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        back=(ImageView) findViewById(R.id.back);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later through onMapReady on this activity, and showmarker runs from
        // there.
        mapFragment.getMapAsync(this);

        // Fills categorymodels now, since showmarker reads it once the map is ready.
        getPOIList();

        // "current" is reset to 0 on every create and again in onResume.
        sharedPreferences = getApplicationContext().getSharedPreferences("mynewpref", MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putInt("current", 0);
        editor.apply();
    }

    /**
     * Reads the JSON array from the "str" extra. A malformed string is logged and leaves every
     * list empty, so showmarker then places no markers; the returned null is never used.
     */
    private String getPOIList() {
        String value = getIntent().getStringExtra("str");
        try {
            JSONArray poi_list = new JSONArray(value);
            parsingPOIList(poi_list);
            Log.d("success", "getPOIList");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("failed", e.getMessage());
        }
        return null;
    }


    /**
     * Expects an array of categories, each with "id", "name" and a "poilist" object that wraps a
     * "poilist" array of POI objects carrying every key read below. Any missing key makes
     * getString throw, and the single outer try then stops the whole loop. A category is added
     * only at the end of its iteration, so with three categories where the second lacks "name",
     * only the first is kept.
     */
    public void parsingPOIList(JSONArray resultArr) {
        poiList.clear();
        try {
            for (int i = 0; i < resultArr.length(); i++) {

                Categorymodel.Poilist poilist= new Categorymodel.Poilist();
                // This local shadows the field, giving each category its own instance so entries
                // never share fields.
                Categorymodel categorymodel=new Categorymodel();


                JSONObject json_data = (JSONObject) resultArr.get(i);
                categorymodel.id = json_data.getString("id");
                categorymodel.name = json_data.getString("name");

                ArrayList<Categorymodel.Poilist_> poilists= new ArrayList<>();
                // The POI array sits one level down, inside an object that is also keyed
                // "poilist".
                JSONObject obj1=((JSONObject) resultArr.get(i)).getJSONObject("poilist");
                Log.d("json object poilist", String.valueOf(obj1));
                JSONArray array1=obj1.getJSONArray("poilist");
                Log.d("json object poilist", String.valueOf(obj1));

                for (int j=0;j<array1.length();j++){

                    JSONObject object=(JSONObject) array1.get(j);

                    Categorymodel.Poilist_ poilist_ =new Categorymodel.Poilist_();
                    poilist_.id=object.getString("id");
                    poilist_.address=object.getString("address");
                    poilist_.besttime=object.getString("besttime");
                    poilist_.description=object.getString("description");
                    poilist_.etime=object.getString("etime");
                    poilist_.geolat=object.getString("geolat");
                    poilist_.geolong=object.getString("geolong");
                    poilist_.hoursspent=object.getString("hoursspent");
                    poilist_.images=object.getString("images");
                    poilist_.name=object.getString("name");
                    poilist_.phone=object.getString("phone");
                    poilist_.rank=object.getString("rank");
                    poilist_.seasonname=object.getString("seasonname");
                    poilist_.stime=object.getString("stime");
                    poilist_.thumb=object.getString("thumb");
                    // The JSON key is "update_date", while the model field is updateDate.
                    poilist_.updateDate=object.getString("update_date");
                    poilist_.videos=object.getString("videos");
                    poilist_.vrimages=object.getString("vrimages");
                    poilist_.vrthumb=object.getString("vrthumb");

                    poilists.add(poilist_);
                    // These logs always read index 0, so every iteration prints the first POI of
                    // the category, not the one just added.
                    Log.d("poilists",poilists.get(0).name);
                    Log.d("latnewinfo",poilists.get(0).geolat);
                }
                // showmarker reaches the POIs through categorymodel.poilist.poilist, so the list
                // must be stored in this wrapper.
                poilist.poilist=poilists;
                Log.d("REACHED", "HERE");
                Log.d("name",categorymodel.name);
                Log.d("cata", String.valueOf(cata));
                categorymodel.poilist=poilist;
                // These three appends happen together, which keeps categorymodels, cata and cataid
                // the same length.
                categorymodels.add(categorymodel);
                cata.add(categorymodel.name);
                cataid.add(categorymodel.id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one marker per POI across all categories, then animates to the first POI placed.
     * Non-numeric geolat or geolong throws NumberFormatException, which is not caught
     * here.
     */
    public void showmarker(){
        if(categorymodels.size()>0) {
            Marker firstmarker = null;
            for (int j=0;j<categorymodels.size();j++) {
                for (int i = 0; i < categorymodels.get(j).poilist.poilist.size(); i++) {
                    // Coordinates are stored as strings and converted only here; see the method
                    // comment for non-numeric values.
                    double latitude = Double.parseDouble(categorymodels.get(j).poilist.poilist.get(i).geolat);
                    double longitude = Double.parseDouble(categorymodels.get(j).poilist.poilist.get(i).geolong);
                    Log.d("latinfo", String.valueOf(latitude));

                    Marker marker = MAP.addMarker(new MarkerOptions()
                            .position(new LatLng(latitude, longitude)));
                    // The first POI placed becomes firstmarker, whichever category holds it.
                    if (firstmarker == null){
                        firstmarker = marker;
                    }
                    // The tag carries everything the info window and the click listener need, so
                    // no other lookup by marker is done.
                    InfoWindowData info = new InfoWindowData();
                    info.setImage(categorymodels.get(j).poilist.poilist.get(i).thumb);
                    info.setName(categorymodels.get(j).poilist.poilist.get(i).name);
                    info.setLatitude(latitude);
                    info.setLongitude(longitude);
                    info.setId(categorymodels.get(j).poilist.poilist.get(i).id);

                    marker.setTag(info);
                    // The map holds a single adapter, so each pass replaces the previous one; the
                    // adapter set on the final pass serves every marker.
                    CustomInfoWindowGoogleMap customInfoWindow = new CustomInfoWindowGoogleMap(MapsActivity.this);
                    MAP.setInfoWindowAdapter(customInfoWindow);

                }

            }
            // One listener serves all markers and ignores any marker whose tag is not an
            // InfoWindowData.
            MAP.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                @Override
                public void onInfoWindowClick(Marker marker) {
                    if (marker.getTag() instanceof InfoWindowData) {

                        InfoWindowData infoWindowData=((InfoWindowData) marker.getTag());

                        Intent i;
                        i = new Intent(MapsActivity.this, HomeHistoryActivity.class);
                        Log.d("idinfo",infoWindowData.getId());
                        i.putExtra("ID", infoWindowData.getId());
                        // The extra "type" is "0" when the stored latitude is nonzero and "1"
                        // otherwise. For example, geolat "8.5" gives "0", while geolat "0" gives
                        // "1".
                        if (infoWindowData.getLatitude()!=0){
                            i.putExtra("type", "0");
                        }else {
                            i.putExtra("type", "1");
                        }
                        // Sent as a long, so the receiving side must read it with a long getter.
                        i.putExtra("timeinterval", 0L);
                        startActivity(i);
                    }
                }
            });
            // With no POI in any category there is nothing to move to.
            if (firstmarker == null)
                return;
            // Centres on the first POI at zoom 15.
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(firstmarker.getPosition(),15); // Updates the location and zoom of the MapView
            MAP.animateCamera(update);
            final Marker finalFirstmarker = firstmarker;
            // Idle fires once the animation settles, and the info window opens then. The listener
            // removes itself so that later pans or zooms by the user do not reopen it.
            MAP.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
                @Override
                public void onCameraIdle() {
                    finalFirstmarker.showInfoWindow();
                    MAP.setOnCameraIdleListener(null);
                }
            });

        }
    }
    /**
     * Markers are placed before the permission check, so they appear even without location access.
     * If neither fine nor coarse location is granted, fine location is requested with code 1 and
     * this call returns without enabling the my-location layer or its button.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        MAP = googleMap;
        showmarker();
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            return;

        }

        googleMap.setMyLocationEnabled(true);
        googleMap.getUiSettings().setMyLocationButtonEnabled(true);
        // Returning true consumes the tap, so the map's own recentring does not run; this handler
        // moves the camera itself.
        googleMap.setOnMyLocationButtonClickListener(new GoogleMap.OnMyLocationButtonClickListener() {
            @Override
            public boolean onMyLocationButtonClick() {
                try {
                    Log.d("REACHED","onlocationclick");
                        Boolean loc_value = isLocationEnabled(getApplicationContext());
                        Log.d("loc value", String.valueOf(loc_value));
                        if (!loc_value){
                            String provider = Settings.Secure.getString(getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
                            final AlertDialog.Builder builder = new AlertDialog.Builder(MapsActivity.this);
                            // The flag and intent are set as soon as the dialog appears. Only the
                            // Cancel button clears the flag, so after OK, or after dismissing the
                            // dialog another way, the next onResume restarts the activity.
                            loclist="y";
                            startintent=getIntent();
                            builder.setMessage("Do you want open GPS setting?").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(intent);
                                    dialog.dismiss();
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    loclist=null;
                                    dialog.cancel();
                                }
                            });
                            final AlertDialog alert = builder.create();
                            alert.show();

                        }else {
                            // Moves instantly to the current fix at zoom 14. If no fix exists yet,
                            // getMyLocation returns null, and the resulting exception falls to the
                            // catch below and shows the toast.
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(googleMap.getMyLocation().getLatitude(), googleMap.getMyLocation().getLongitude()), 14));
                        }

                } catch (Exception e) {
                    Toast.makeText(MapsActivity.this, "Failed to fetch location", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
    }

    /**
     * On KitKat and later it reads LOCATION_MODE and treats any mode other than off as enabled; a
     * missing setting counts as disabled. Earlier releases read the allowed-providers string and
     * treat any non-empty value as enabled.
     */
    public static boolean isLocationEnabled(Context context) {
        int locationMode = 0;
        String locationProviders;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);

            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }

            return locationMode != Settings.Secure.LOCATION_MODE_OFF;

        }else{
            locationProviders = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            return !TextUtils.isEmpty(locationProviders);
        }

    }
    Intent startintent;
    /**
     * Non-null only between showing the GPS dialog and the next onResume or Cancel; startintent
     * keeps the launching intent, including "str", for the restart.
     */
    String loclist=null;
    @Override
    protected void onResume() {
        sharedPreferences = getApplicationContext().getSharedPreferences("mynewpref", MODE_PRIVATE);
        SharedPreferences.Editor editor= sharedPreferences.edit();
        editor.putInt("current", 0);
        editor.apply();
        // On first launch loclist is null, so nothing happens. After the dialog, the same intent
        // is started again and this instance finishes, so a new instance parses "str" again and
        // repeats the map and permission setup.
        if(loclist!=null){
            startActivity(startintent);
            loclist=null;
            finish();
        }
        super.onResume();
    }
}
