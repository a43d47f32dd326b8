/*
 * Loads one event from the server by the id passed as the "ID" extra and shows it as an image
 * slider plus a one-page description pager. onCreate wires the buttons, checks connectivity and
 * starts getEventDetailTask. getEventDetail then posts the request on a background thread, records
 * the id in shared preferences and fills eventList through parsingEventDetail. onPostExecute, back
 * on the UI thread, hands that list to showPOIDetails. That method copies the first event into the
 * string fields that the share, navigation and pager code read later. The back and home buttons
 * also stop the static player held by HomePoiVideoFragment.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.fragments.EventDetailFragment;
import org.zenrarex.trivandrumheritage.fragments.HomeImageSlideFragment;
import org.zenrarex.trivandrumheritage.fragments.HomePoiVideoFragment;
import org.zenrarex.trivandrumheritage.model.HomeHistoryItem;
import org.zenrarex.trivandrumheritage.model.POIEventItem;
import org.zenrarex.trivandrumheritage.model.POIItems;
import org.zenrarex.trivandrumheritage.utils.Constant;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailActivity extends AppCompatActivity {

    /**
     * Several of these buttons are only looked up to be hidden below; the image slider fragment
     * fills the media area instead.
     */
    ImageButton img_btn_video_prev, img_btn_video_next,img_btn_back,img_btn_nav,img_btn_image_disable,img_btn_video;
    ImageButton img_btn_share,img_btn_360,img_btn_video_disable,img_btn_image,img_btn_home;
    private String strEventID;
    ConnectionDetector cd;
    /**
     * Compared with the "status" string of the server reply, both in getEventDetail and in
     * onPostExecute.
     */
    private static final String STATUS_SUCCESS = "1";
    public static String TAG = "EventDetailActivity";
    /**
     * Written on the background thread by parsingEventDetail and read on the UI thread after the
     * task ends; nothing here clears it, so a second load would append to it.
     */
    private ArrayList<POIEventItem> eventList = new ArrayList<POIEventItem>();
    TextView tv_history_title;
    /**
     * These stay null until showPOIDetails runs, so share and navigation clicks made before the
     * load finishes do nothing.
     */
    private String strEventName,strEventDetailImage,strEventDesc,strEventGeoLat,strEventGeoLong,strEventAddress,strEventStartDate,strEventEndDate;
    /**
     * Built in showPOIDetails with one entry per image URL, then passed to HomeImageSlideFragment.
     */
    ArrayList<HomeHistoryItem> imageSliderUrlList = new ArrayList<HomeHistoryItem>();
    HomeHistoryItem data = null;
    AlertDialogManager alert = new AlertDialogManager();
    String page;
    RelativeLayout videoLayout;
    ImageView noInternetImage;
    private ArrayList<POIItems> poiList = new ArrayList<POIItems>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_detail);
        img_btn_video_prev=(ImageButton)findViewById(R.id.img_btn_video_prev);
        img_btn_video_next=(ImageButton)findViewById(R.id.img_btn_video_next);
        img_btn_back=(ImageButton)findViewById(R.id.img_btn_back);
        img_btn_home=(ImageButton)findViewById(R.id.img_btn_home);
        tv_history_title=(TextView)findViewById(R.id.tv_history_title);
        videoLayout=(RelativeLayout)findViewById(R.id.videoLayout);
        noInternetImage=(ImageView)findViewById(R.id.noInternetImage);
        img_btn_nav=(ImageButton)findViewById(R.id.img_btn_nav);
        img_btn_share=(ImageButton)findViewById(R.id.img_btn_share);

        img_btn_360=(ImageButton)findViewById(R.id.img_btn_360);
        img_btn_video=(ImageButton)findViewById(R.id.img_btn_video);
        img_btn_image=(ImageButton)findViewById(R.id.img_btn_image);
        img_btn_video_disable=(ImageButton)findViewById(R.id.img_btn_video_disable);
        img_btn_image_disable=(ImageButton)findViewById(R.id.img_btn_image_disable);
        // Hidden from the start; nothing in this class makes them visible again.
        img_btn_video.setVisibility(View.INVISIBLE);
        img_btn_image.setVisibility(View.INVISIBLE);
        img_btn_video_disable.setVisibility(View.INVISIBLE);
        img_btn_image_disable.setVisibility(View.INVISIBLE);
        img_btn_video_prev.setVisibility(View.INVISIBLE);
        img_btn_video_next.setVisibility(View.INVISIBLE);
        img_btn_360.setVisibility(View.INVISIBLE);
        img_btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share only works once an event has loaded; the start date goes out as the server
                // sent it, not reformatted by getEventDateTime.
                if(strEventName!=null&&strEventName!=null)
                {
                    HomePoiVideoFragment.isVideoLoaded = false;
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.txtShareHeader) + "\n");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "\n" + strEventName+"\n" + strEventDesc+"\n"+strEventAddress+"\nEvent date : "+strEventStartDate);
                    startActivity(Intent.createChooser(sendIntent, "Kerala Tourism - Smile Tourism"));
                }
            }
        });
        img_btn_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(strEventGeoLat!=null&&strEventGeoLong!=null){
                    // Coordinates are inserted as received, so "8.5" and "76.9" give
                    // google.navigation:q=8.5,76.9, and setPackage limits the intent to the Google
                    // Maps app.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q="+strEventGeoLat+","+strEventGeoLong);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);
                }
            }
        });
        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is a static field shared with HomePoiVideoFragment, so it is stopped
                // and cleared here or it would outlive this screen.
                if(HomePoiVideoFragment.player!=null)
                    HomePoiVideoFragment.player.stop();
                HomePoiVideoFragment.player = null;
                finish();
            }
        });
        img_btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(HomePoiVideoFragment.player!=null)
                    HomePoiVideoFragment.player.stop();
                HomePoiVideoFragment.player = null;
                Intent dash_intent = new Intent(EventDetailActivity.this, DashboardActivity.class);
                // CLEAR_TOP removes any activities above an existing DashboardActivity in the back
                // stack instead of stacking a new dashboard on top.
                dash_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(dash_intent);
                finish();
            }
        });

        // Without an "ID" extra no request is made and the screen stays empty.
        String id = getIntent().getStringExtra("ID");
        cd = new ConnectionDetector(this);
        if(id!=null)
        {
            strEventID = id;
            // When offline only a dialog is shown; nothing in this class retries the load later.
            if(!cd.isConnectingToInternet())
            {
                cd.showAlertDialog(EventDetailActivity.this, "Internet Connection Issue",
                        "Please connect Internet connection and Try again..", false);
            }else{
                new getEventDetailTask().execute();
            }
        }

    }

    /**
     * Runs on the background thread and returns the reply's "status", or null on a network
     * failure; a malformed reply, or one lacking "response" or "status", throws JSONException to
     * doInBackground.
     */
    private String getEventDetail() throws JSONException{
        HttpClient client = new DefaultHttpClient();
        HttpPost post = new HttpPost(Constant.GET_EVENT_LIST);
        String response = null;
        SharedPreferences settings = getApplicationContext().getSharedPreferences(
                "notpref", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Read before the request so the new id can be appended to the stored list on success.
        String idList=settings.getString("id", null);
        try {
            JSONObject jsonObject = new JSONObject();
            // The request body is a JSON object such as {"tlid": <app id string>, "eventid":
            // "42"}.
            jsonObject.put("tlid",getResources().getString(R.string.MUZIRIS_ID));
            jsonObject.put("eventid",strEventID);
            StringEntity se = new StringEntity( jsonObject.toString());
            se.setContentType(new BasicHeader("Content-Type", "application/json"));
            post.setEntity(se);
            response = EntityUtils.toString(client.execute(post).getEntity());
            JSONObject json = new JSONObject(response);
            // "response" is read before "status" is checked, so a failure reply without a
            // "response" object throws rather than returning its status.
            JSONObject res = json.getJSONObject("response");
            String status = json.getString("status");
            if(status.equals(STATUS_SUCCESS))
            {
                // Remember the viewed event ids as a comma separated list
                if(idList==null)
                {
                    editor.putString("id", strEventID);
                    // commit writes synchronously, which is acceptable here because this runs off
                    // the UI thread.
                    editor.commit();
                }else{
                    // Brackets are stripped, so a stored "[3,7]" becomes "3,7", and viewing event
                    // 9 stores "3,7,9"; repeats are not filtered, so viewing 7 again gives
                    // "3,7,9,7".
                    idList=idList.replaceAll("\\[","").replaceAll("\\]","");
                    Log.d(idList,"idss: ");
                    String idString = idList+","+strEventID;
                    editor.putString("id", idString);
                    editor.commit();
                }
                // Parsing happens only for status "1"; other statuses are returned with eventList
                // unchanged.
                parsingEventDetail(res);
            }
            return status;
        } catch (ClientProtocolException e) {
            Log.e(TAG, "sendVerificationCode JSONException:" + e.getMessage());
            return null;
        } catch (IOException e) {
            Log.e(TAG, "sendVerificationCode IOException:" + e.getMessage());
            return null;
        } finally {
            // Runs on every exit path, including the early returns from the catch blocks, so each
            // call releases its connections.
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * Each listed field must be present and hold a JSON string. A missing key or another type
     * throws, which is caught here, and eventList keeps whatever was added before the failing
     * entry.
     */
    public void parsingEventDetail(JSONObject res)
    {
        try {
            JSONArray poiArray = res.getJSONArray("eventlist");
            for(int i=0;i<poiArray.length();i++)
            {
                // Every element must be an object; anything else throws ClassCastException, caught
                // below.
                JSONObject Event = (JSONObject)poiArray.get(i);
                // A JSON null in any field is JSONObject.NULL, which fails the String cast, so
                // that entry and all later ones are dropped.
                POIEventItem poiObj = new POIEventItem((String)Event.get("id"),(String)Event.get("poi_id"),(String)Event.get("name"),
                        (String)Event.get("sdate"),(String)Event.get("edate"),(String)Event.get("image"),(String)Event.get("thumb"),
                        (String)Event.get("geolat"),(String)Event.get("geolong"),(String)Event.get("address"),(String)Event.get("description"),
                        (String)Event.get("distance"));
                eventList.add(poiObj);
            }
            Log.d(TAG, "POI list size:" + eventList.size());
        } catch (JSONException | ClassCastException e) {
            e.printStackTrace();
        }
    }
    /**
     * Only the first event is used; onPostExecute calls this only with a non-empty list. Its image
     * field must be non-null.
     */
    private void showPOIDetails(ArrayList<POIEventItem> poiEventLlist){
        strEventName = poiEventLlist.get(0).eventName;
        strEventAddress = poiEventLlist.get(0).eventAddress;
        strEventDesc = poiEventLlist.get(0).eventDescription;
        strEventDetailImage=poiEventLlist.get(0).eventImage;
        strEventDesc = poiEventLlist.get(0).eventDescription;
        strEventGeoLat = poiEventLlist.get(0).eventGeoLat;
        strEventGeoLong = poiEventLlist.get(0).eventGeoLong;
        strEventStartDate =  poiEventLlist.get(0).eventStartDate;
        strEventEndDate =  poiEventLlist.get(0).eventEndDate;
        tv_history_title.setText(strEventName);
        ArrayList<String> multipleImage = new ArrayList<String>();
        // The image field may hold several URLs separated by commas: "a.jpg,b.jpg" gives two
        // slides, while a single URL gives one.
        if (strEventDetailImage.contains(",")) {
            multipleImage = parseMultipleMedia(strEventDetailImage);
            for (int start = 0; start < multipleImage.size(); start++) {
                HomeHistoryItem item = new HomeHistoryItem();
                item.setSlideimgurl(multipleImage.get(start));
                imageSliderUrlList.add(item);
            }
        } else {
            HomeHistoryItem item = new HomeHistoryItem();
            item.setSlideimgurl(strEventDetailImage);
            imageSliderUrlList.add(item);
        }
        // The slider list has to be filled before showEventImage, because it is handed to the
        // fragment when the fragment is created.
        showEventImage();
        showPOIDescriptionViewPager();
    }
    private void showEventImage() {
        FragmentManager fmManager = getSupportFragmentManager();
        FragmentTransaction transaction = fmManager.beginTransaction();
        HomeImageSlideFragment homeImageFragment = HomeImageSlideFragment.newInstance(imageSliderUrlList);
        // replace removes whatever fragment is in the video_fragment container and adds the slider
        // under the tag "Image".
        transaction.replace(R.id.video_fragment, homeImageFragment, "Image");
        transaction.commit();
    }
    private ArrayList<String> parseMultipleMedia(String multipleMediaString) {
        // String.split drops trailing empty strings, so "a,b," gives [a, b], but ",a" keeps an
        // empty first entry.
        String[] splitedStringArray = multipleMediaString.split(",");
        return new ArrayList<String>(Arrays.asList(splitedStringArray));

    }
    private void showPOIDescriptionViewPager() {

        ViewPager myViewPager = (ViewPager) findViewById(R.id.myviewpager1);
        // The adapter reads the event fields when it builds its page, so this must run after
        // showPOIDetails has set them.
        myViewPager.setAdapter(new HomeHistoryPagerAdapter1(getSupportFragmentManager()));


    }

    /**
     * A single-page pager adapter whose only page is the event description.
     */
    public class HomeHistoryPagerAdapter1 extends FragmentPagerAdapter {

        public HomeHistoryPagerAdapter1(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Whatever the position or name, the page is built from the description, the address
            // and a two-line text "Start : dd-MMM-yyyy HH:mm" / "End   : dd-MMM-yyyy HH:mm".
            if (position == 0 && strEventName!= null&&!strEventName.equals("")) {
                return EventDetailFragment.newInstance(strEventDesc,strEventAddress,"Start : "+getEventDateTime(strEventStartDate)+"\nEnd   : "+getEventDateTime(strEventEndDate));
            }
            return EventDetailFragment.newInstance(strEventDesc,strEventAddress,"Start : "+getEventDateTime(strEventStartDate)+"\nEnd   : "+getEventDateTime(strEventEndDate));
        }

        @Override
        public int getCount() {
            return 1;
        }
    }
    /**
     * Converts a server timestamp in "yyyy-MM-dd HH:mm:ss" form to "dd-MMM-yyyy HH:mm", with the
     * month abbreviated in the default locale.
     */
    private String getEventDateTime(String datestring){
        Date date = null;
        String outDate=null;
        try {
            String inputPattern = "yyyy-MM-dd HH:mm:ss";
            String outputPattern = "dd-MMM-yyyy HH:mm";
            SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
            SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);

            date = inputFormat.parse(datestring);
            outDate = outputFormat.format(date);

        }catch (Exception e){
            // On null or unparsable input the error is logged and null is returned, which the
            // caller's string concatenation shows as "null".
            Log.e(TAG, "Exception :" + e.getMessage());
        }
        return outDate;
    }
    /**
     * onPreExecute shows a non-cancelable dialog on the UI thread, doInBackground runs the network
     * call, and onPostExecute closes the dialog and fills the screen on the UI thread.
     */
    class getEventDetailTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(EventDetailActivity.this);
            pDialog.setMessage("Loading....");
            pDialog.setCancelable(false);
            pDialog.show();
        }
        @Override
        protected String doInBackground(final String... args) {
            try {
                // A JSONException becomes a null status, which onPostExecute treats like any other
                // failure.
                return getEventDetail();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(final String status) {
            super.onPostExecute(status);
            if (pDialog.isShowing())
                pDialog.dismiss();
            // On any non-success status, a network or JSON failure, or no readable event, the
            // dialog just closes and the screen stays empty with no message.
            if (status != null && status.equals(STATUS_SUCCESS) && !eventList.isEmpty()) {
                showPOIDetails(eventList);
                Log.d(TAG, "Event detail loaded");
            }
        }
    }
}
