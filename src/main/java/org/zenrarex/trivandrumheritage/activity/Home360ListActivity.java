/*
 * Fetches the places that have VR images from the server and shows them in a searchable list;
 * tapping a place opens the image viewer. onCreate checks connectivity and either shows an alert
 * that closes the screen or starts getVRImagesListTask. That task calls getVRImagesList off the
 * main thread, and parsingVRImageList appends each usable entry to vrImagesList. When the status
 * is "1", onPostExecute calls showVRImageList, which binds the adapter and wires up search and
 * taps. The query listener is registered in that same method, so the two query callbacks cannot
 * run before cardArrayAdapter exists.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.adapter.Home360ListAdapter;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.model.POIItems;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Home360ListActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    private static final String TAG = "Home360ListActivity";
    /**
     * Server status that counts as success, checked both in getVRImagesList and in onPostExecute;
     * any other value, or none at all, leaves the list unshown.
     */
    private static final String STATUS_SUCCESS = "1";
    private ListView listView360;
    private Home360ListAdapter cardArrayAdapter;
    ConnectionDetector cd;
    /**
     * Filled in doInBackground, which finishes before onPostExecute runs, so the adapter only
     * receives it after parsing has ended.
     */
    private ArrayList<POIItems> vrImagesList = new ArrayList<>();
    SearchView editsearch;
    ImageButton img_btn_back,img_btn_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_pano_listview);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#259c00")));
        actionBar.show();

        //set title for application
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"white\">" + getString(R.string.app_name) + "</font>"));
        // The keyboard pans the window instead of resizing it, so the list layout keeps its size
        // while the user types in the search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);


        cd = new ConnectionDetector(Home360ListActivity.this);
        editsearch = (SearchView) findViewById(R.id.search);

        listView360 = (ListView) findViewById(R.id.card_listView);

        img_btn_back = (ImageButton) findViewById(R.id.img_btn_back);
        img_btn_home = (ImageButton) findViewById(R.id.img_btn_home);

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        img_btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(Home360ListActivity.this, DashboardActivity.class);
                // If DashboardActivity is already in the task, the activities above it are cleared
                // instead of a new copy being stacked on top; finish then also closes this screen.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                finish();
            }
        });

        cd = new ConnectionDetector(Home360ListActivity.this);
        // Connectivity is checked only here; when offline nothing is fetched, and the dialog's OK
        // button closes the screen.
        if (!cd.isConnectingToInternet()) {
            // false is a non-null Boolean, so the dialog gets an OK button.
            showAlertDialog(Home360ListActivity.this, "Internet Connection Issue", "Please connect Internet connection and Try again..",
                    false);
        } else {
            new getVRImagesListTask().execute();
        }
    }

    /*
    * Alert dialog will open
    * */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);

        // A null status gives a dialog with no button; any non-null value, including false, adds
        // an OK button that finishes this activity.
        if (status != null)
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    Home360ListActivity.this.finish();
                }
            });
        alertDialog.show();
    }

    /*
    * Fetch the POIs with VR images from the server
    * */
    private String getVRImagesList() throws JSONException {
        HttpClient client = new DefaultHttpClient();
        // Posts a JSON body of the form {"tlid": <MUZIRIS_ID string>, "vrimages": "1"} to the base
        // URL followed by "getpoi".
        HttpPost post = new HttpPost(Utils.getbaseurl(getApplicationContext()) + "getpoi");
        try {
            JSONObject json = new JSONObject();
            json.put("tlid", getResources().getString(R.string.MUZIRIS_ID));
            json.put("vrimages", "1");
            StringEntity se = new StringEntity(json.toString());
            se.setContentType(new BasicHeader("Content-Type", "application/json"));
            post.setEntity(se);
            HttpResponse response = client.execute(post);
            String json_string = EntityUtils.toString(response.getEntity());
            JSONObject jobj = new JSONObject(json_string);
            // "response" is read before the status is checked. If the key is missing,
            // getJSONObject throws JSONException, which the catches below do not handle;
            // doInBackground catches it and returns null.
            JSONObject receivedData = jobj.getJSONObject("response");
            String status = jobj.getString("status");
            if (status.equals(STATUS_SUCCESS)) {
                parsingVRImageList(receivedData);
            }
            // Returns the status whatever its value, so non-success codes reach onPostExecute.
            // Null comes back only from the failure paths.
            return status;
        } catch (ClientProtocolException e) {
            // ClientProtocolException is a subclass of IOException, so it has to be caught before
            // the broader IOException.
            Log.e(TAG, "getVRImagesList JSONException:" + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "getVRImagesList IOException:" + e.getMessage());
        }
        return null;
    }

    /*
    * Process server response and collect POIs that have VR images
    * */
    public void parsingVRImageList(JSONObject json) {

        try {
            // Getting JSON Array node
            JSONArray poiList = json.getJSONArray("poilist");

            for (int i = 0; i < poiList.length(); i++) {
                JSONObject c = (JSONObject) poiList.get(i);
                POIItems poiObj = new POIItems();

                // An entry whose vrthumb or vrimages is an empty string is skipped. If either key
                // is absent, get throws and the catch ends the whole loop, keeping the entries
                // already added.
                if (c.get("vrthumb").equals("") || c.get("vrimages").equals("")) {

                } else {

                    // Each cast assumes the server sends these fields as strings.
                    poiObj.setPoiID((String) c.get("id"));
                    poiObj.setPoiName((String) c.get("name"));
                    poiObj.setPoiThumbnail((String) c.get("vrthumb"));
                    poiObj.setPoiGeolat((String) c.get("geolat"));
                    poiObj.setPoiGeolong((String) c.get("geolong"));
                    vrImagesList.add(poiObj);
                }
            }
            Log.d(TAG, "POI list size:" + vrImagesList.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /*
    * Load the VR image list into the adapter and set up search
    * */
    public void showVRImageList() {
        listView360 = (ListView) findViewById(R.id.card_listView);
        // The viewer indexes the whole list, while a search narrows vrImagesList in place.
        final ArrayList<POIItems> allVRImages = new ArrayList<POIItems>(vrImagesList);
        // The adapter gets the live list, not the copy, so a list position refers to the filtered
        // view, not the full list.
        cardArrayAdapter = new Home360ListAdapter(Home360ListActivity.this, vrImagesList);
        listView360.setAdapter(cardArrayAdapter);
        listView360.setEmptyView(findViewById(R.id.tv_no_result));

        editsearch.setIconifiedByDefault(false);
        editsearch.setOnQueryTextListener(this);
        editsearch.setSubmitButtonEnabled(true);
        editsearch.setQueryHint("Search Places");
        editsearch.setFocusable(false);
        //change the color search text of searchactionbar
        int id = editsearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        // Looks up the platform's internal id for the SearchView text field by name so its query
        // and hint text can be shown in white.
        TextView textView = (TextView) editsearch.findViewById(id);
        textView.setTextColor(Color.WHITE);
        textView.setHintTextColor(Color.WHITE);
        //change the color search text of searchactionbar-ends
        int id_for_button = editsearch.getContext().getResources().getIdentifier("android:id/search_button", null, null);
        // The same lookup by name finds the search button so its icon can be replaced.
        ImageView imageView = (ImageView) editsearch.findViewById(id_for_button);
        imageView.setImageResource(R.drawable.ic_notification_small);


        listView360.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Example: if a search leaves one row, and it was third in the full list, tapping
                // position 0 sends "2". indexOf gives -1 if the item is not in the copy.
                Intent intent = new Intent(Home360ListActivity.this, HomePanoImageListActivity.class);
                // Position is the tapped place's index in the whole list, sent as a String.
                intent.putExtra("Position", String.valueOf(allVRImages.indexOf(vrImagesList.get(position))));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // TextUtils.isEmpty treats both null and "" as empty, and both reach the adapter as "".
        if (TextUtils.isEmpty(query)) {
            cardArrayAdapter.filter("");
        } else {
            // The query is lowercased before it reaches the adapter. Submit and text-change apply
            // the same filter, so pressing submit repeats what typing already did.
            cardArrayAdapter.filter(query.toString().toLowerCase());
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (TextUtils.isEmpty(newText)) {
            cardArrayAdapter.filter("");
        } else {
            cardArrayAdapter.filter(newText.toString().toLowerCase());
        }
        return true;
    }

    /*
* fetch the VR Images list
* */
    class getVRImagesListTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Home360ListActivity.this);
            pDialog.setMessage("Loading, Please wait....");
            // The dialog cannot be dismissed by the user while the request runs; only
            // onPostExecute closes it.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                return getVRImagesList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // A null result (network or JSON failure) or a status other than "1" shows no list and
            // no message.
            if ((status != null) && (status.equals(STATUS_SUCCESS))) {
                showVRImageList();
                Log.d(TAG, "POIs are loaded.");
            }
            // The dialog is dismissed whether or not the list loaded.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
        }
    }
}
