/*
 * Shows the points of interest of one category as a searchable list, taken from a JSON string
 * passed in the launching intent. onCreate sets up the toolbar, the back and home buttons and the
 * search view, and writes 0 under "current" in the "mynewpref" preferences. If a connection is
 * present, it reads the "str" and "id" extras. parsingPOIList copies the POIs of the category
 * whose id equals the "id" extra into poilist_s, and showPOIList hands that list to a
 * HomeCardViewAdapter. Search text is lowercased and passed to the adapter's filter. Tapping a row
 * opens HomeHistoryActivity for that POI.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.adapter.HomeCardViewAdapter;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.common.SessionManager;
import org.zenrarex.trivandrumheritage.model.Categorymodel;
import org.zenrarex.trivandrumheritage.model.SearchHotelsItems;
import org.zenrarex.trivandrumheritage.model.POIItems;
import org.zenrarex.trivandrumheritage.utils.NetworkUtil;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the search view's query listener in showPOIList, so both query callbacks
 * below act on the adapter built there.
 */
public class HomePOIList extends AppCompatActivity implements SearchView.OnQueryTextListener {
    private static final String TAG = "CardListActivity";
    private static final String STATUS_SUCCESS = "1";
    String POI_id,User_id,lat,lan;
    private ArrayList<POIItems> poiList = new ArrayList<>();
    private ListView listViewPOI;
    static View rootView;
    SearchView editsearch;
    SessionManager session;
    private LocationManager manager;
    String lati = null;
    TextView infotext;
    ConnectionDetector cd;
    /**
     * A single instance whose id and name are overwritten for each category in the parse loop, so
     * after parsing it only holds the last category's values.
     */
    Categorymodel categorymodel = new Categorymodel();
    /**
     * Backing list for both the adapter and the row click handler; the click handler indexes it by
     * list position, so it is the source of each opened POI id.
     */
    ArrayList<Categorymodel.Poilist_> poilist_s = new ArrayList<Categorymodel.Poilist_>();
    ProgressDialog pDialog;
    ScrollView parentscroll, childscroll;
    TextView tv_no_result;
    boolean locreq = false;
    private SharedPreferences sharedPreferences;
    POIItems item;
    NetworkUtil nw;
    AlertDialogManager alert = new AlertDialogManager();
    private HomeCardViewAdapter cardArrayAdapter;
    ImageButton img_btn_back;
    ImageButton img_btn_home;
    private String currentLat = "lat";
    private String currentLong = "lng";
    static final String  STATUS_PREF = "MyPrefs";
    Location location;
    String poi_ids=null;
    public ArrayList<SearchHotelsItems> BigList = new ArrayList<SearchHotelsItems>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hometab_listview);

        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("");

        // The same reset runs again in onResume, so "current" is 0 both on first launch and every
        // time the screen comes back to the front.
        sharedPreferences = getApplicationContext().getSharedPreferences("mynewpref", MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sharedPreferences.edit();
        edit1.putInt("current", 0);
        edit1.apply();

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        cd = new ConnectionDetector(this);
        editsearch = (SearchView) findViewById(R.id.search);
        listViewPOI = (ListView) findViewById(R.id.card_listView);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);
        img_btn_back = (ImageButton) findViewById(R.id.img_btn_back);
        img_btn_home = (ImageButton) findViewById(R.id.img_btn_home);

        manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        Log.d("gpsenable", manager.toString());
        img_btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HomePOIList.this, DashboardActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });

        // Parsing, and therefore creating the adapter and attaching the search listener, happens
        // only when a connection is reported; otherwise the list stays without an adapter.
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            cd.showAlertDialog(HomePOIList.this, "Internet Connection Issue",
                    "Please connect Internet connection and Try again..", false);
        } else {
            try {
                getPOIList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        sharedPreferences = getApplicationContext().getSharedPreferences("mynewpref", MODE_PRIVATE);
        SharedPreferences.Editor edit1 = sharedPreferences.edit();
        edit1.putInt("current", 0);
        edit1.apply();
    }

    /**
     * Parses only when the intent carries an "id" extra. poi_ids must be set before parsingPOIList
     * runs, because the parser compares each category id against it. A malformed "str" throws
     * JSONException before parsing, which onCreate catches and prints. The return value is always
     * null.
     */
    private String getPOIList() throws JSONException {
        if (getIntent().getExtras().containsKey("id")) {
            String json = getIntent().getStringExtra("str");
            Log.d("josnpoilistinfo",json);
            JSONArray jsonObject = new JSONArray(json);
            Log.d("jsoninfostring", String.valueOf(jsonObject));
            poi_ids = getIntent().getStringExtra("id");
            parsingPOIList(jsonObject);
        }
        return null;
    }

    /**
     * Expects an array of category objects, each with "id", "name" and an object "poilist" that
     * holds an array also named "poilist" of POI objects. Example: with poi_ids "3" and categories
     * "1" and "3", only the entries under category "3" are added. Any missing key throws, which
     * skips the rest of the parse and showPOIList, so no adapter is set.
     */
    public void parsingPOIList(JSONArray json) {
        poiList.clear();
        try {
            for (int i = 0; i < json.length(); i++) {
                JSONObject c = (JSONObject) json.get(i);
                categorymodel.id = c.getString("id");
                categorymodel.name = c.getString("name");
                JSONObject jobj = ((JSONObject) json.get(i)).getJSONObject("poilist");
                Log.d("json object poilist", String.valueOf(jobj));
                JSONArray jsonarray = jobj.getJSONArray("poilist");
                Log.d("json object poilist", String.valueOf(jobj));
                // The inner loop runs over every category's array, but the id check below means
                // entries of non-matching categories are read past without being added.
                for (int j = 0; j < jsonarray.length(); j++) {
                    if (poi_ids != null) {
                        Log.d("ids", poi_ids);
                        Log.d("ids2", categorymodel.id);
                        // only the POIs of the requested category are kept
                        if (poi_ids.equals(categorymodel.id)) {
                            JSONObject json_data = (JSONObject) jsonarray.get(j);
                            Categorymodel.Poilist_ poimodel = new Categorymodel.Poilist_();

                            poimodel.id = json_data.getString("id");
                            poimodel.address = json_data.getString("address");
                            poimodel.besttime = json_data.getString("besttime");
                            poimodel.description = json_data.getString("description");
                            poimodel.etime = json_data.getString("etime");
                            poimodel.geolat = json_data.getString("geolat");
                            poimodel.geolong = json_data.getString("geolong");
                            poimodel.hoursspent = json_data.getString("hoursspent");
                            poimodel.images = json_data.getString("images");
                            poimodel.name = json_data.getString("name");
                            poimodel.phone = json_data.getString("phone");
                            poimodel.rank = json_data.getString("rank");
                            poimodel.seasonname = json_data.getString("seasonname");
                            poimodel.stime = json_data.getString("stime");
                            poimodel.thumb = json_data.getString("thumb");
                            // The JSON key is "update_date" while the model field is updateDate;
                            // each of these keys must be present or the whole parse stops.
                            poimodel.updateDate = json_data.getString("update_date");
                            poimodel.videos = json_data.getString("videos");
                            poimodel.vrimages = json_data.getString("vrimages");
                            poimodel.vrthumb = json_data.getString("vrthumb");

                            poilist_s.add(poimodel);
                            Log.d("poilists", poilist_s.get(0).name);
                        }
                    }

                }
            }
            Log.d(TAG, "POI list size:" + poilist_s.size());
            // The empty-result label is shown, but showPOIList still runs, so an empty adapter is
            // set and search stays usable.
            if (poilist_s.size() == 0) {
                tv_no_result.setVisibility(View.VISIBLE);
            }
            showPOIList();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showPOIList() {
        listViewPOI = (ListView) findViewById(R.id.card_listView);
        // The adapter receives poilist_s itself and two 0.0 values.
        cardArrayAdapter = new HomeCardViewAdapter(HomePOIList.this, poilist_s, 0.0, 0.0);
        listViewPOI.setAdapter(cardArrayAdapter);
        editsearch.setIconifiedByDefault(false);
        editsearch.setOnQueryTextListener(this);
        editsearch.setSubmitButtonEnabled(true);
        editsearch.setQueryHint("Search Places");
        editsearch.setFocusable(false);
        // Looks up the framework id of the search view's query text field by name, so its text can
        // be black and its hint gray.
        int searchCloseButtonId = editsearch.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView et = (TextView) editsearch.findViewById(searchCloseButtonId);
        et.setTextColor(Color.BLACK);
        et.setHintTextColor(Color.GRAY);
        // Same name lookup for the magnifier button, whose icon is replaced with an app drawable.
        int searchButtonId = editsearch.getContext().getResources()
                .getIdentifier("android:id/search_button", null, null);
        ImageView imageView = (ImageView) editsearch.findViewById(searchButtonId);
        imageView.setImageResource(R.drawable.ic_notification_small);
        listViewPOI.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
                try {
                    lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
                } catch (Exception ex) {
                }

                try {
                    lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                } catch (Exception ex) {
                }

                // The tapped position is used directly as an index into poilist_s.
                String poiID = poilist_s.get(position).id;
                Intent homehistoryview = new Intent(HomePOIList.this,HomeHistoryActivity.class);
                homehistoryview.putExtra("ID",poiID);
                // The "type" extra is "0" when lati holds a value and "1" when it is null.
                if(lati!=null){
                    homehistoryview.putExtra("type","0");
                }else{
                    homehistoryview.putExtra("type","1");
                }
                // Passed as a long (0L), so the receiver must read it as a long extra.
                homehistoryview.putExtra("timeinterval",0L);
                startActivity(homehistoryview);

            }
        });

    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // An empty query sends "" to the adapter's filter; any other text is lowercased first,
        // e.g. "Fort" becomes "fort". Returning true marks the submit as handled.
        if (TextUtils.isEmpty(query)) {

            cardArrayAdapter.filter("");
        } else {

            cardArrayAdapter.filter(query.toString().toLowerCase());

        }
        return true;
    }


    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs the same filtering on every keystroke, so clearing the field sends "" at once
        // without a submit.
        if (TextUtils.isEmpty(newText)) {
            cardArrayAdapter.filter("");
        } else {
            cardArrayAdapter.filter(newText.toString().toLowerCase());

        }
        return true;
    }

    // great-circle distance in miles, rounded
    private double distance(double lat1, double lon1, double lat2, double lon2) {
        // Spherical law of cosines: the sum below is the cosine of the central angle between the
        // two points.
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2)) + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2)) * Math.cos(deg2rad(theta));
        // For identical or nearly identical points, floating rounding can push the sum slightly
        // above 1, making acos return NaN; Math.round(NaN) then gives 0.
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        // Degrees times 60 gives arc minutes, i.e. nautical miles, and the factor 1.1515 turns
        // those into statute miles. Example: two points on one meridian 1 degree apart give
        // acos(cos 1°) = 1°, then 60, then 69.09, which rounds to 69.
        dist *= 60;
        dist *= 1.1515;
        // Math.round returns a long, widened here to a double that always holds a whole number.
        return Math.round(dist);
    }

    /**
     * Converts degrees to radians for Math.sin and Math.cos, e.g. 180 becomes π.
     */
    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Inverse of deg2rad, e.g. π/2 becomes 90, so the acos result can be scaled in degrees.
     */
    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }


}
