/*
 * Fetches a list of events from a server and shows it as a searchable, clickable list. onCreate
 * wires the back and home buttons and checks connectivity; when online it starts getEventListTask,
 * which shows a progress dialog, posts a JSON request off the UI thread, and parses the reply into
 * eventList. Only after a success status does onPostExecute call showEventList, which builds the
 * adapter over eventList and configures the search view. Typed or submitted search text is
 * lowercased and passed to the adapter's filter, and tapping a row opens EventDetailActivity with
 * that event's id.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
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
import org.zenrarex.trivandrumheritage.adapter.HomeEventListAdapter;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.common.SessionManager;
import org.zenrarex.trivandrumheritage.model.POIEventItem;
import org.zenrarex.trivandrumheritage.utils.Constant;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeEventPOIList extends AppCompatActivity implements SearchView.OnQueryTextListener{
    private static final String TAG = "HomeEventPOIList";
    static View rootView;
    AlertDialogManager alert = new AlertDialogManager();
    ConnectionDetector cd;
    
    ImageButton img_btn_back,img_btn_home;
    ProgressDialog pDialog;
    String lan,lat,User_id,POI_id;
    SessionManager session;
    SearchView editsearch ;


    /**
     * Compared against the reply's "status" string; any other value, including a missing or null
     * result, leaves the list unshown.
     */
    private static final String STATUS_SUCCESS = "1";
    /**
     * Filled on the background thread by parsingEventList and only read by the UI after
     * onPostExecute, so the adapter never sees it mid-parse.
     */
    private ArrayList<POIEventItem> eventList = new ArrayList<POIEventItem>();

    /**
     * Stays null until showEventList runs; the query listeners that use it are registered in that
     * same method, so they cannot fire earlier.
     */
    private HomeEventListAdapter cardArrayAdapter;
    private ListView listViewEvent;
    Location location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_event_listview);
        ActionBar ab = getSupportActionBar();
        ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#fc8802")));
        ab.show();
        String text = "<font color=\"black\">" + getString(R.string.app_name) + "</font>";
        getSupportActionBar().setTitle(Html.fromHtml(text));
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        cd = new ConnectionDetector(this);
        
        editsearch = (SearchView) findViewById(R.id.search);
          listViewEvent = (ListView)findViewById(R.id.card_listView);


        img_btn_back = (ImageButton)findViewById(R.id.img_btn_back);
        img_btn_home = (ImageButton)findViewById(R.id.img_btn_home);
        session = new SessionManager(this);
        HashMap<String, String> user = session.getUserDetails();
        User_id = user.get("userid");
        
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        img_btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent dashboard = new Intent(HomeEventPOIList.this, DashboardActivity.class);
                // CLEAR_TOP reuses an existing dashboard in the task and removes the activities
                // stacked above it, instead of pushing another dashboard.
                dashboard.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dashboard);
                finish();
            }
        });
        // When offline the task is never started; the dialog's OK button closes this screen.
        if (!cd.isConnectingToInternet()) {
            showAlertDialog(HomeEventPOIList.this, "Internet Connection Issue",
                    "Please connect Internet connection and Try again..", false);
            return;
        } else {
            new getEventListTask().execute();
        }
    }


    /**
     * The OK button is added for any non-null status, so passing false, as onCreate does, still
     * yields a button that finishes the activity; only null gives a dialog without it.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        if (status != null) {
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }
        alertDialog.show();
    }

    /**
     * Runs on the AsyncTask worker thread and returns the reply's status string, or null when the
     * HTTP call fails; a malformed reply throws JSONException to the caller.
     */
    private String getEventList() throws JSONException {
        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(Constant.GET_EVENT_LIST);
        try {

            final JSONObject jsonobj = new JSONObject();

            // The request body is a one-key JSON object whose value comes from a string resource.
            jsonobj.put("tlid", getResources().getString(R.string.MUZIRIS_ID));
            StringEntity stringEntity = new StringEntity(jsonobj.toString());
            stringEntity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(stringEntity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();

            String responselist = EntityUtils.toString(httpEntity);


            JSONObject jsonlist = new JSONObject(responselist);

            // The "response" object is read before the status is checked, so a reply lacking it
            // throws JSONException even when the status is not a success.
            JSONObject searcresult = jsonlist.getJSONObject("response");

            String status = jsonlist.getString("status");
            // Items are parsed only on success, but the status is returned either way so
            // onPostExecute can decide what to show.
            if (status.equals(STATUS_SUCCESS)) {
                parsingEventList(searcresult);

            }
            return status;

        } catch (ClientProtocolException e) {
            Log.e(TAG, "sendVerificationCode JSONException:" + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "sendVerificationCode IOException:" + e.getMessage());
        }
        return null;
    }

    /**
     * Appends to eventList without clearing it, so each call adds to what earlier calls parsed.
     */
    public void parsingEventList(JSONObject response){
        JSONArray jresponse;
        try {

            jresponse = response.getJSONArray("eventlist");
            for (int i = 0; i < jresponse.length(); i++) {
                JSONObject jresponse2 = (JSONObject) jresponse.get(i);

                // All twelve keys must be present in each entry; a missing key throws
                // JSONException, caught below, which stops the loop and keeps the items already
                // added.
                POIEventItem eventItem = new POIEventItem((String) jresponse2.get("id"),(String) jresponse2.get("poi_id"),
                        (String) jresponse2.get("name"),(String) jresponse2.get("sdate"),(String) jresponse2.get("edate"),
                        (String) jresponse2.get("image"),(String) jresponse2.get("thumb"),(String) jresponse2.get("geolat"),
                        (String) jresponse2.get("geolong"),(String) jresponse2.get("address"),(String) jresponse2.get("description"),
                        (String) jresponse2.get("distance"));
                eventList.add(eventItem);
            }
            Log.d(TAG, "POI list size:" + eventList.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onPostExecute on the UI thread once the list is parsed.
     */
    public  void showEventList(){

        listViewEvent = (ListView)findViewById(R.id.card_listView);
        cardArrayAdapter = new HomeEventListAdapter(this, eventList);
        listViewEvent.setAdapter(cardArrayAdapter);
        // The "no result" view is displayed automatically whenever the adapter reports zero rows,
        // such as after a filter matches nothing.
        listViewEvent.setEmptyView(findViewById(R.id.tv_no_result));
        editsearch.setIconifiedByDefault(false);
        editsearch.setOnQueryTextListener(this);
        editsearch.setSubmitButtonEnabled(true);
        editsearch.setQueryHint("Search Event");
        // Keeps the search field from taking focus and raising the keyboard when the list first
        // appears.
        editsearch.setFocusable(false);

        // Restyle the SearchView's internal text field and search icon
        int searchTextViewId = editsearch.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchTextView = (TextView) editsearch.findViewById(searchTextViewId);
        searchTextView.setTextColor(Color.WHITE);
        searchTextView.setHintTextColor(Color.WHITE);

        int searchImgId = editsearch.getContext().getResources().getIdentifier("android:id/search_button", null, null);
        ImageView v = (ImageView) editsearch.findViewById(searchImgId);
        v.setImageResource(R.drawable.ic_notification_small);



        listViewEvent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the position to index eventList directly, then passes the event's id to the
                // detail screen.
                String eventid = eventList.get(position).eventID;
                Intent i = new Intent(HomeEventPOIList.this,EventDetailActivity.class);
                i.putExtra("ID",eventid);
                // The detail screen receives a time interval of 0 alongside the id.
                i.putExtra("timeinterval",0);
                startActivity(i);
            }
        });
    }
    @Override
    public boolean onQueryTextSubmit(String query) {
        // Empty input sends an empty filter; other input is lowercased first. Returning true marks
        // the submit as handled, so SearchView takes no default action.
        if (TextUtils.isEmpty(query)) {
            cardArrayAdapter.filter("");
        } else {
            cardArrayAdapter.filter(query.toString().toLowerCase());
        }
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Runs on every keystroke with the same rule as submit, so clearing the box, for example
        // from "fest" to "", passes "" to the filter.
        if (TextUtils.isEmpty(newText)) {
            cardArrayAdapter.filter("");
        } else {
            cardArrayAdapter.filter(newText.toString().toLowerCase());
        }
        return true;
    }


    /**
     * Inner class, so it can call the activity's getEventList and showEventList directly.
     */
    class getEventListTask extends AsyncTask<String, Void, String> {
        /**
         * Holds its own dialog, separate from the activity's pDialog field.
         */
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HomeEventPOIList.this);
            pDialog.setMessage("Loading....");
            // Not cancelable, so the user waits until the request finishes or fails.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // A JSONException from parsing is logged here and turned into a null result.
                return  getEventList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog is dismissed before the result is checked, so it closes on success and on
            // failure alike.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A null or non-success result leaves the screen without a list and without any
            // message.
            if (result != null) {
                if (result.equals(STATUS_SUCCESS)) {
                    showEventList();
                    Log.d(TAG, "Events are loaded.");
                }
            }
        }
    }
}
