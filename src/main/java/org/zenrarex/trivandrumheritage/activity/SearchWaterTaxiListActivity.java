/*
 * Shows a list of items for one city. It reads City_id from the intent and the user id from the
 * session, posts them with a fixed category to the server through Volley, and parses the reply, an
 * array of arrays of objects, into BigList. BigList is the same list object that SearchTaxiAdapter
 * displays. Fun_taxi_list attaches the adapter right after the request is queued, so the adapter
 * exists before the response listener calls JsonParse and notifyDataSetChanged. Tapping a row
 * opens WaterTaxi_history_activity with that row's deal_id passed as "POI_id". The progress dialog
 * is closed by a two-second timer, not by the response.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.adapter.SearchTaxiAdapter;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.common.SessionManager;
import org.zenrarex.trivandrumheritage.model.SearchHotelsItems;
import org.zenrarex.trivandrumheritage.utils.GPSTracker;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchWaterTaxiListActivity extends AppCompatActivity {

    private ListView listView1;

    private SearchTaxiAdapter searchTaxiAdapter;

    /**
     * Shared by the parser and the adapter: JsonParse clears and refills this same instance, and
     * the adapter then redraws it.
     */
    public ArrayList<SearchHotelsItems> BigList = new ArrayList<>();

    ProgressDialog         pdialog;

    AlertDialogManager     alert    = new AlertDialogManager();
    ConnectionDetector     cd;
    Location               location;

    // GPSTracker class
    GPSTracker    gps;

    /** * current Latitude and Longitude. */
    String        lat, lan, POI_id,User_id;

    SessionManager session;
    String City_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_water_taxi_list_activity);

        Intent intent = getIntent();
        City_id = intent.getStringExtra("City_id");

        session = new SessionManager(getApplicationContext());
        HashMap<String,String> user=session.getUserDetails();

        // Taken from the session's stored details and sent as the "userid" form field; it is null
        // if the session has no such entry.
        User_id=user.get("userid");


        // A missing connection only raises a warning dialog; the request below is still queued.
        cd = new ConnectionDetector(getApplicationContext());

        // Check for internet connection
        if (!cd.isConnectingToInternet()) {
            // Internet Connection is not present
            alert.showAlertDialog(SearchWaterTaxiListActivity.this,
                    "Internet Connection Issue",
                    "Please Check the Internet Connection", false);
        }

        // The list view must be found before TaxiJsonParse, because Fun_taxi_list sets the adapter
        // on it within that call.
        listView1 = (ListView) findViewById(R.id.search_taxi_listView);
        TaxiJsonParse();

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search_water_taxi_list, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed here with no further action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void TaxiJsonParse() {

        pdialog = new ProgressDialog(this);
        pdialog.setMessage("Loading ...");
        pdialog.show();

        Timer pd_timer = new Timer();
        // The task runs on the Timer's own thread after 2000 ms, whether or not the response has
        // arrived.
        pd_timer.schedule(new TimerTask() {
            public void run()
            {
                if (pdialog != null)
                {
                    if (pdialog.isShowing())
                        pdialog.dismiss();
                    // Clearing the reference makes any later run of this check skip the dialog.
                    pdialog = null;
                }
            }
        }, 2000);

        Volley.newRequestQueue(this);
        String URL = Utils.server("http://203.0.113.10/tourism/shopping/displaydealfavourite");
        StringRequest postRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // response

                        Log.d("JSON Taxi Response","{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{");

                        Log.d("JSON Taxi Response", response);

                        // Clearing before parsing makes a repeated response replace the list
                        // instead of appending duplicates.
                        BigList.clear();

                        JsonParse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        System.out.println("Error ["+error+"]");
                    }}
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // These pairs are sent as form fields in the POST body; categoryid is always "3".
                Map<String, String> params = new HashMap<>();
                params.put("userid", User_id);
                params.put("cityid",City_id);
                params.put("categoryid", "3");


                return params;  }

        };

        // Queued on the app-wide queue; Volley delivers onResponse and onErrorResponse on the main
        // thread.
        AppController.getInstance().addToRequestQueue(postRequest);



        // Called right after queuing, so the adapter and click listener exist before JsonParse can
        // run.
        Fun_taxi_list();


    }

    /**
     * Expects an outer array whose elements are arrays of objects, such as [[{..},{..}],[{..}]],
     * which yields three items in order. Each listed field must be present and be a JSON string.
     * On a JSONException, items added before the failure stay in BigList.
     */
    public void JsonParse(String response)
    {
        try
        {
                    JSONArray jArray1 = new JSONArray(response);

                    for (int j = 0; j < jArray1.length(); j++)
                    {
                        JSONArray jArray = jArray1.getJSONArray(j);

                        for (int k = 0; k < jArray.length(); k++)
                        {
                            JSONObject jObj = (JSONObject) jArray.get(k);

                            SearchHotelsItems temptrends = new SearchHotelsItems();
                            temptrends.setDeal_id((String) jObj.get("deal_id"));
                            temptrends.setRetailer_id((String) jObj.get("retailer_id"));
                            temptrends.setOfferimage((String) jObj.get("offerimage"));
                            temptrends.setOfferthumbnails((String) jObj.get("offerthumbnails"));
                            temptrends.setPrice((String) jObj.get("price"));
                            temptrends.setCampaignname((String) jObj.get("campaignname"));
                            temptrends.setHotel_rating((String) jObj.get("hotel_rating"));
                            temptrends.setCity((String) jObj.get("city"));

                            BigList.add(temptrends);

                        }

                    }


                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

        // Runs even after a parse error, so any partial list is still displayed.
        searchTaxiAdapter.notifyDataSetChanged();

    }


    public void Fun_taxi_list() {

                    // The adapter keeps the BigList reference, so later refills show up after
                    // notifyDataSetChanged.
                    searchTaxiAdapter = new SearchTaxiAdapter(this, BigList);
                    listView1.setAdapter(searchTaxiAdapter);

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Checked again on each tap; with no connection, only the alert is shown and no
                // screen opens.
                if (!cd.isConnectingToInternet()) {
                    alert.showAlertDialog(SearchWaterTaxiListActivity.this,
                            "Internet Connection Issue",
                            "Please connect Internet connection and Try again..", false);
                }
                else {
                    // The position indexes BigList directly because the adapter displays that list
                    // in the same order.
                    SearchHotelsItems itemnew = BigList.get(position);

                    POI_id = itemnew.getDeal_id().toString();

                    Intent i = new Intent(SearchWaterTaxiListActivity.this,WaterTaxi_history_activity.class);

                    i.putExtra("POI_id",POI_id);

                    startActivity(i);



                }

            }
        });
    }


}
