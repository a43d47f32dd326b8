/*
 * Lists accommodation around a search point and lets the user filter the list and open any entry.
 * On creation it may save the device's last known position to the "MyPrefs" preferences. Then, if
 * online, it runs a background task that posts the point and a radius as JSON, parses the returned
 * "accommodations" array into accomadationList and, when the status is "1", binds that list to the
 * ListView and sets a location message. The stored "lat"/"lng" preferences are the shared state:
 * onCreate, onLocationChanged and the task write or read them, and the message measures the first
 * result against them.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.adapter.AccomdationListAdapter;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.common.SessionManager;
import org.zenrarex.trivandrumheritage.model.AccomadationItems;
import org.zenrarex.trivandrumheritage.utils.Constant;
import org.zenrarex.trivandrumheritage.utils.GPSTracker;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own search-text listener, which drives the adapter's filter, and its own GPS
 * listener, which stores each fix and may reload the list once.
 */
public class SearchhotelsListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener, LocationListener {

    private ListView listViewAccomadation;
    private AccomdationListAdapter accomdationListAdapter;
    private static final String TAG = "CardListActivity";
    /**
     * Compared with the "status" string in the server reply; any other value, including
     * STATUS_FAILURE, leaves the shown list unchanged.
     */
    private static final String STATUS_SUCCESS = "1";
    private static final String STATUS_FAILURE = "0";
    static final String STATUS_PREF = "MyPrefs";

    /**
     * Coordinates kept as text, starting at the defaults. getAccomadationList overwrites them from
     * preferences on the background thread and onLocationChanged overwrites them with each fix, so
     * the value a new fix is measured from is whichever of the two wrote last.
     */
    private String currentLat = Constant.deflat;
    private String currentLong = Constant.deflng;
    /**
     * Becomes true on the first fix, so only that fix can trigger a reload; later fixes only
     * update the stored position.
     */
    boolean locreq = false;

    ImageButton img_btn_back, img_btn_home;
    SearchView editsearch;
    TextView loc_msg;

    ConnectionDetector cd;
    AlertDialogManager alert = new AlertDialogManager();
    SessionManager session;
    String City_id,User_id,lat,lan;
    String accomadationID = null;

    private LocationManager manager;
    Location location;
    GPSTracker gps;
    /**
     * Search point from the "lat"/"lng" extras; each stays null when its key is absent or there
     * are no extras.
     */
    String poilat, poilong;

    /**
     * Replaced by a new list on every parse; the item click handler indexes into whichever list is
     * current.
     */
    public ArrayList<AccomadationItems> accomadationList = new ArrayList<AccomadationItems>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchhotels_list);

        // Panning instead of resizing keeps the focused search box in view when the keyboard opens
        // without shrinking the list layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        img_btn_back = (ImageButton) findViewById(R.id.img_btn_back);
        img_btn_home = (ImageButton) findViewById(R.id.img_btn_home);
        loc_msg = (TextView) findViewById(R.id.loc_msg);
        listViewAccomadation = (ListView) findViewById(R.id.search_hotel_listView);

        session = new SessionManager(getApplicationContext());
        manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The dialog does not block; onCreate carries on whether or not GPS is later enabled.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            showAlertMessageIfNoGps();
        }

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("lat")) {
                poilat = getIntent().getExtras().getString("lat");
            }
            if (getIntent().getExtras().containsKey("lng")) {
                poilong = getIntent().getExtras().getString("lng");
            }
        }

        HashMap<String, String> user = session.getUserDetails();
        User_id = user.get("userid");
        // Near me: the device's last known position becomes the stored location that the search
        // and the distance message read.
        gps = new GPSTracker(this);
        // A latitude of exactly 0 is taken as "no fix" and nothing is stored. The save also runs
        // only when no "lat" extra was read, although the stored position is still what the
        // distance message uses later.
        if (poilat == null && gps.getLatitude() != 0) {
            getSharedPreferences("MyPrefs", MODE_PRIVATE).edit()
                    .putString("lat", String.valueOf(gps.getLatitude()))
                    .putString("lng", String.valueOf(gps.getLongitude())).commit();
        }

        cd = new ConnectionDetector(getApplicationContext());

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mov_dashboard = new Intent(SearchhotelsListActivity.this, DashboardActivity.class);
                // CLEAR_TOP drops any activities stacked above an existing dashboard instance, so
                // going home does not pile up screens.
                mov_dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mov_dashboard);
                finish();
            }
        });

        // When offline the task never runs, and the dialog's OK button closes this screen, because
        // a non-null status (here false) adds that button. The permission check and the location
        // request below still run either way.
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            showAlertDialog(SearchhotelsListActivity.this, "Internet Connection Issue",
                    "Please connect Internet connection and Try again..", false);
        }else
        {
            new getAccomadationListTask().execute();
        }

            // Without location permission no location updates are requested
            if (ActivityCompat.checkSelfPermission(SearchhotelsListActivity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SearchhotelsListActivity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            // Updates are requested only when the intent carries extras but no "lat" key; with no
            // extras at all none are requested. A zero minimum time and distance reports every GPS
            // fix.
            if (getIntent().getExtras() != null) {
                if (!getIntent().getExtras().containsKey("lat")) {
                    manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, this);
                }
            }

    }

    private void showAlertMessageIfNoGps() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Any non-null status, true or false alike, adds an OK button that finishes the activity; null
     * leaves the dialog with no button at all.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // Setting OK Button
        if (status != null) {
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }

        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_searchhotels_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each load needs a new instance, since an AsyncTask can be executed only once; onCreate and
     * onLocationChanged each create their own.
     */
    class getAccomadationListTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(SearchhotelsListActivity.this);
            pDialog.setMessage("Loading....");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                return getAccomadationList();
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (pDialog.isShowing())
                pDialog.dismiss();

            if (result != null) {
                if (result.equals(STATUS_SUCCESS)) {
                    showHotelList();
                    loc_msg.setVisibility(View.VISIBLE);
                    Log.d("hotellist", "Accomadation loaded");
                }
            } else {
                loc_msg.setVisibility(View.GONE);
                Log.d("errorsmile", "smile list display failed");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Location updates stop with this screen.
        manager.removeUpdates(this);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        String former_loc_lat = currentLat;
        String former_loc_long = currentLong;
        currentLat = String.valueOf(location.getLatitude());
        currentLong = String.valueOf(location.getLongitude());

        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        SharedPreferences.Editor loc_editor = sharedpreferences.edit();
        loc_editor.putString("lat", currentLat);
        loc_editor.putString("lng", currentLong);
        loc_editor.commit();

        if (!locreq) {
            locreq = true;
            // Measures the jump from the previous coordinates to the first fix. The previous ones
            // are the defaults, or what the task last read from preferences. A reload happens only
            // when Utils.distance returns more than 10.
            double userdist = Utils.distance(former_loc_lat, former_loc_long, currentLat, currentLong);
            Log.d("userdist", "- " + userdist);
            if (userdist > 10) {
                // Any exception from starting the task is swallowed, so a failed reload leaves the
                // current list in place.
                try {
                    new getAccomadationListTask().execute();
                } catch (Exception e) {

                }
            }
        }

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    private String getAccomadationList() throws JSONException {
        // Re-reads the stored position on every run, falling back to the defaults when none is
        // saved, and overwrites the shared coordinate fields with it.
        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        currentLat = sharedpreferences.getString("lat", Constant.deflat);
        currentLong = sharedpreferences.getString("lng", Constant.deflng);
        HttpClient httpClient = new DefaultHttpClient();
        String url = "getaccommodation";
        Log.d("requrl", "- " + url);
        // The endpoint name is appended directly to whatever base URL Utils.getbaseurl returns for
        // this context.
        HttpPost httpPost = new HttpPost(Utils.getbaseurl(getApplicationContext())+url);
        try{
            JSONObject smile_list = new JSONObject();
            // The "tlid" value comes from a string resource, so it is fixed at build time.
            smile_list.put("tlid", getResources().getString(R.string.MUZIRIS_ID));
            if(getIntent().getExtras() != null)
            {
                // Searching around a point passed in "lat"/"lng" takes priority over the device
                // location. The "distance" of 30 km matches the 30 km radius named in the message
                // shown after loading.
                if (!getIntent().getExtras().containsKey("lat")) {
                    smile_list.put("geolat", currentLat);
                    smile_list.put("geolong", currentLong);
                } else {
                    smile_list.put("geolat", poilat);
                    smile_list.put("geolong", poilong);
                }
            }else {
                smile_list.put("geolat", currentLat);
                smile_list.put("geolong", currentLong);
            }
            smile_list.put("distance", Constant.distance);
            Log.d("reqparms", "- "+smile_list.toString());
            StringEntity entity = new StringEntity(smile_list.toString());
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(entity);
            // Blocking call; allowed here only because this method runs inside doInBackground.
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            String responseString = EntityUtils.toString(httpEntity);

            JSONObject output_json = new JSONObject(responseString);
            // "response" is read before the status is checked, so a reply lacking a "response"
            // object throws JSONException and the task returns null even when the status is "0".
            JSONObject output_results = output_json.getJSONObject("response");
            String output_status = output_json.getString("status");
            if (output_status.equals(STATUS_SUCCESS)) {
                // The raw results are kept on the AppController singleton before parsing, so other
                // screens can read the same reply.
                AppController.getInstance().setsmilejson(output_results);
                parsingHotelList(output_results);
            }
            // The status is returned as sent, for example "0", so the caller can tell a server
            // refusal apart from a failure, which returns null.
            return output_status;
        } catch (ClientProtocolException e) {
            Log.e(TAG, "sendVerificationCode JSONException:" + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.e(TAG, "sendVerificationCode IOException:" + e.getMessage());
            return null;
        }
    }

    public void parsingHotelList(JSONObject parse_json){
        // A fresh list keeps a second load, triggered by onLocationChanged, from duplicating
        // items, and leaves the list under the shown adapter alone until showHotelList binds
        // this one on the UI thread.
        accomadationList = new ArrayList<AccomadationItems>();
        try {
            // Each listed field must be present; a missing key throws JSONException, stopping the
            // loop and keeping only the items added so far. The fields are cast to String and
            // no_of_ratings, unless JSON null, to Integer, so the server must send those types.
            JSONArray jsonRecord = parse_json.getJSONArray("accommodations");
            for (int i = 0; i < jsonRecord.length(); i++) {
                JSONObject parse_jsonobj = (JSONObject) jsonRecord.get(i);
                AccomadationItems accomadationItems = new AccomadationItems();

                accomadationItems.setAccomaID((String) parse_jsonobj.get("id"));
                accomadationItems.setAccomaName((String) parse_jsonobj.get("name"));
                accomadationItems.setAccomaGeolat((String) parse_jsonobj.get("geolat"));
                accomadationItems.setAccomaGeolong((String) parse_jsonobj.get("geolong"));
                accomadationItems.setAccomaDetailImage((String) parse_jsonobj.get("images"));
                accomadationItems.setAccomaThumbnail((String) parse_jsonobj.get("thumb"));
                accomadationItems.setAccomaCategory((String) parse_jsonobj.get("rank"));
                accomadationItems.setAccomaPhone((String) parse_jsonobj.get("phone"));
                // get is used without a cast, so any value type is joined as text; a JSON null
                // shows as the word "null". Description "Beach stay" and address "Shore Rd" become
                // two lines: "Beach stay", then "Shore Rd".
                accomadationItems.setAccomaAddress(parse_jsonobj.get("description") + System.getProperty("line.separator") + parse_jsonobj.get("address"));
                accomadationItems.setAccomaEmail((String) parse_jsonobj.get("email"));
                accomadationItems.setRating((String) parse_jsonobj.get("rating"));
                // "booking" and "no_of_ratings" are optional; when absent or null the item keeps
                // whatever its own default is.
                if(parse_jsonobj.has("booking") && !parse_jsonobj.isNull("booking"))
                    accomadationItems.setBooking((String) parse_jsonobj.get("booking"));
                if(parse_jsonobj.has("no_of_ratings") && !parse_jsonobj.isNull("no_of_ratings"))
                    accomadationItems.setNo_of_ratings((Integer) parse_jsonobj.get("no_of_ratings"));
                accomadationList.add(accomadationItems);
                Log.d("emailtest2", (String) parse_jsonobj.get("address"));
            }
            Log.d("accomadationlistsize", "Accomadation list size:" + accomadationList.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only from onPostExecute on success, so the adapter, the search listener and the click
     * handler are set up after the first successful load.
     */
    public void showHotelList() {
        accomdationListAdapter = new AccomdationListAdapter(this, accomadationList);
        listViewAccomadation.setAdapter(accomdationListAdapter);
        // The empty view appears whenever the adapter has no rows, which covers both an empty
        // result and a filter that matches nothing.
        listViewAccomadation.setEmptyView(findViewById(R.id.tv_no_result));
        editsearch = (SearchView) findViewById(R.id.search);
        editsearch.setOnQueryTextListener(this);

        SharedPreferences sharedpreferences = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // The stored strings must parse as numbers; an unparsable value throws
        // NumberFormatException here.
        Double user_loc_lat = Double.parseDouble(sharedpreferences.getString("lat",Constant.deflat));
        Double user_loc_long = Double.parseDouble(sharedpreferences.getString("lng",Constant.deflng));
        Double user_poi_distance = 0.0;
        // Only the first returned item is measured, not the nearest. With an empty list the
        // distance stays 0.0, so the default-position check is then the only way to reach the link
        // message.
        if (!accomadationList.isEmpty()) {
            Double user_poi_lat = Double.valueOf(accomadationList.get(0).getAccomaGeolat());
            Double user_poi_long = Double.valueOf(accomadationList.get(0).getAccomaGeolong());
            user_poi_distance = distance(user_poi_lat, user_poi_long, user_loc_lat, user_loc_long);
        }
        // LinkMovementMethod is set wherever this text is used, which makes the embedded anchor
        // clickable instead of plain styled text.
        Spanned authorLinkoffline1 = Html.fromHtml("Located outside N.Malabar or GPS issue! Browse <br /><a href='https://www.bekaltourism.com/virtual'>www.bekaltourism.com/virtual</a>");
        // The stored latitude still matching the default means no fix has been saved yet.
        if(String.valueOf(user_loc_lat).equals(Constant.deflat)){
            loc_msg.setMovementMethod(LinkMovementMethod.getInstance());
            loc_msg.setText(authorLinkoffline1);
        }
        else if(user_poi_distance > Constant.distance){
            loc_msg.setMovementMethod(LinkMovementMethod.getInstance());
            loc_msg.setText(authorLinkoffline1);
        }else{
            loc_msg.setText("SMiLE units within 30 km radius(aerial) from your current location");
        }

        listViewAccomadation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position indexes the activity's list directly. All fields travel as
                // string extras to the detail screen.
                AccomadationItems mobileitem = accomadationList.get(i);
                String name = mobileitem.getAccomaName();
                String img = mobileitem.getAccomaDetailImage();
                String addr = mobileitem.getAccomaAddress();
                String lat = mobileitem.getAccomaGeolat();
                String lon = mobileitem.getAccomaGeolong();
                String email = mobileitem.getAccomaEmail();
                String booking = mobileitem.getBooking();
                String accomaID = mobileitem.getAccomaID();
                String rating = mobileitem.getRating();
                // The rating count is converted with String.valueOf, so the detail screen receives
                // it as text.
                String no_of_ratings = String.valueOf(mobileitem.getNo_of_ratings());

                Intent iprod = new Intent(SearchhotelsListActivity.this, HomeAccommodationActivity.class);
                iprod.putExtra("Name", name);
                iprod.putExtra("Image", img);
                iprod.putExtra("AddressPhone", addr);
                iprod.putExtra("Latitude", lat);
                iprod.putExtra("Longitude", lon);
                iprod.putExtra("Email", email);
                iprod.putExtra("Phone", mobileitem.getAccomaPhone());
                iprod.putExtra("booking", booking);
                iprod.putExtra("id", accomaID);
                iprod.putExtra("rating",rating);
                iprod.putExtra("no_of_ratings",no_of_ratings);
                startActivity(iprod);
            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Here is where we are going to implement our filter logic
        if (TextUtils.isEmpty(query)) {
            accomdationListAdapter.filter("");
        } else {
            accomdationListAdapter.filter(query.toString().toLowerCase());
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Here is where we are going to implement the filter logic
        if (TextUtils.isEmpty(s)) {
            accomdationListAdapter.filter("");
        } else {
            accomdationListAdapter.filter(s.toString().toLowerCase());
        }
        return true;
    }

    // Spherical law of cosines, rounded; result scaled by 60 * 1.1515 (miles)
    private double distance(double lat1, double lng1, double lat2, double lng2) {
        // Math.round is applied to the final product, so the result is a whole number. Two points
        // on one meridian 1 degree of latitude apart give acos(cos 1°) = 1°, then 1 × 60 × 1.1515
        // = 69.09, which rounds to 69.
        return Math.round(rad2deg(Math.acos(Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(lng1 - lng2)))) * 60.0 * 1.1515);
    }

    private double deg2rad(double deg) {
        // Example: 180 degrees gives π radians.
        return (deg * Math.PI / 180.0);
    }

    private double rad2deg(double rad) {
        // Inverse of deg2rad: π radians gives 180 degrees.
        return (rad * 180.0 / Math.PI);
    }

}
