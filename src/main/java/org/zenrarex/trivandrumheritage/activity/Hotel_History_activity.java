/*
 * Shows one hotel deal identified by the POI_id intent extra. onCreate binds the views and sends a
 * Volley JSON array request. The response goes to JsonParse, which fills dealList and then calls
 * func_Hotel_History. func_Hotel_History takes the first deal and fills the text fields, rating,
 * call and navigation buttons, a comma-split image gallery with dot indicators, and a video. It
 * also starts two AsyncTasks with the deal's coordinates: one fills the current-weather views and
 * one gives a three-day forecast to a ViewPager. The fields data, lan, lat and count are written
 * there before the listeners and tasks that read them are created.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.adapter.DailyForecastPageAdapter;
import org.zenrarex.trivandrumheritage.adapter.HotelHistoryImageAdapter;
import org.zenrarex.trivandrumheritage.asynctasks.JSONWeatherParser;
import org.zenrarex.trivandrumheritage.asynctasks.WeatherHttpClient;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.model.HomeHistoryItem;
import org.zenrarex.trivandrumheritage.model.Weather;
import org.zenrarex.trivandrumheritage.model.WeatherForecast;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for a single hotel deal; every view it fills is bound in onCreate before the network
 * request is sent.
 */
public class Hotel_History_activity extends AppCompatActivity {
    RatingBar hotelratingBar;
    ImageButton btn_img_call,btn_img_navigation;
    VideoView videoView;
    ProgressDialog pDialog;
    /**
     * One dot TextView per gallery image, built in func_Hotel_History; index i belongs to gallery
     * position i.
     */
    TextView[] page_text;
    TextView[] page_text1;
    LinearLayout count_layout;
    TextView Hotel_name, Hotel_desc, Hotel_add_info, Hotel_price_desc,Hotel_time_desc,Hotel_Season_info,
            Hotel_facility_info,Hotel_room_type_info,Hotel_extra_info;
    ScrollView parentscroll,childscroll;
 /**
  * Number of gallery images. It is set when the dots array is sized and read by the selection
  * listener to reset every dot.
  */
 int count=0;
    /**
     * Taken from the first deal: lan gets getLatitude() and lat gets getLongitude(), and they go
     * in that order to both weather tasks and the navigation URI.
     */
    String lan, lat;
/**
 * First parsed deal, null until func_Hotel_History accepts a response; the click listeners read it
 * when tapped, not when created.
 */
HomeHistoryItem data=null;
    String POI_id;
    String VideoURL = "https://player.vimeo.com/external/131099867.mobile.mp4?s=c93419a78dbb1a5ace983cbc4ce1dfde&profile_id=116";
    /**
     * Filled by JsonParse with every deal in the response, though only index 0 is ever shown.
     */
    public ArrayList<HomeHistoryItem> dealList = new ArrayList<HomeHistoryItem>();
    /**
     * One item per comma-separated image URL of the first deal; it backs the gallery adapter and
     * the dot count.
     */
    public ArrayList<HomeHistoryItem> slideList = new ArrayList<HomeHistoryItem>();
    private TextView cityText;
    private TextView condDescr, temp;
    private ImageView imgView;
    /**
     * Weather icon written on JSONWeatherTask's background thread and read in its onPostExecute on
     * the main thread.
     */
    Bitmap bitmap;
    //*****weather**********//
    private ViewPager pager;
    /**
     * Forecast day count kept as a String because it travels in the AsyncTask's String parameters;
     * it is parsed back to an int for the pager adapter.
     */
    private static String forecastDaysNum = "3";
    String page;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel__history_activity);
        parentscroll=(ScrollView)findViewById(R.id.hotel_parent_scroll);
        childscroll=(ScrollView)findViewById(R.id.hotel_child_scroll);

        Hotel_name=(TextView)findViewById(R.id.tv_hotel_title);
        Hotel_desc=(TextView)findViewById(R.id.tv_hotel_info_desc);
        Hotel_add_info=(TextView)findViewById(R.id.tv_hotel_address_info);
        Hotel_price_desc=(TextView)findViewById(R.id.tv_hotel_price_info);
        Hotel_time_desc=(TextView)findViewById(R.id.tv_hotel_timeinfo);
        Hotel_Season_info=(TextView)findViewById(R.id.tv_hotel_season_info);
        Hotel_facility_info=(TextView)findViewById(R.id.tv_hotel_facility_info);
        Hotel_room_type_info=(TextView)findViewById(R.id.tv_hotel_room_type_info);
        Hotel_extra_info=(TextView)findViewById(R.id.tv_hotel_extra_info_desc);
        hotelratingBar=(RatingBar)findViewById(R.id.hotel_ratingBar_room);
        // A TextView only runs a marquee while selected, so this lets a long title scroll if the
        // layout sets marquee ellipsizing.
        Hotel_name.setSelected(true);
         // If the extra is absent this is null, and string concatenation then makes the request
         // URL end in "null".
         POI_id = getIntent().getStringExtra("POI_id");

        videoView=(VideoView)findViewById(R.id.vimeovideo);
        btn_img_call= (ImageButton)findViewById(R.id.btn_img_call);
        btn_img_navigation=(ImageButton)findViewById(R.id.btn_img_navigation);

cityText = (TextView) findViewById(R.id.tv_hotel_cityText);
temp = (TextView) findViewById(R.id.tv_temp);
condDescr = (TextView) findViewById(R.id.skydesc);
pager=(ViewPager) findViewById(R.id.pager);
imgView = (ImageView) findViewById(R.id.condIcon);
        // The request is asynchronous, so the screen stays at its layout defaults until the
        // response callback runs.
        makeJsonArrayReq();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_hotel__history_activity, menu);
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
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the URL with Utils.server plus POI_id and queues it on the shared Volley queue.
     * Volley delivers callbacks on the main thread, so the parsing chain can update views
     * directly.
     */
    private void makeJsonArrayReq() {

        JsonArrayRequest req = new JsonArrayRequest(Utils.server("http://203.0.113.10/tourism/shopping/deallist/")+POI_id,

                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("POI History Response ", "{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{");
                        Log.d("POI History Response ", response.toString());
                        // The already parsed array is turned back into text because JsonParse and
                        // func_Hotel_History both take the raw string.
                        JsonParse(response.toString());
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged: no retry is made and the screen keeps its empty layout.
                VolleyLog.d("POI Hotel Response ", "Error: " + error.getMessage());

            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }


    /**
     * Parses every deal into dealList, but only the first entry is displayed. Each key is read
     * with get() and cast to String, so a missing key or a non-string value throws and stops the
     * loop; items already added stay in the list. func_Hotel_History runs afterwards in every
     * case.
     */
    public void JsonParse(String response) {

        try {
            JSONArray dealArray = new JSONArray(response);
            for (int i = 0; i < dealArray.length(); i++) {
                // Each element has to be a JSONObject; any other value makes the cast throw, which
                // also ends the loop.
                JSONObject dealobj = (JSONObject) dealArray.get(i);
              HomeHistoryItem item = new HomeHistoryItem();
                String value_id = (String) dealobj.get("deal_id");
                item.setDeal_id(value_id);
                String value_hotel_title = (String) dealobj.get("campaignname");
                item.setCampaignname(value_hotel_title);
                String value_hotel_desc = (String) dealobj.get("dealdescription");
                item.setDealdescription(value_hotel_desc);
                String value_add_info = (String) dealobj.get("address");
                item.setAddress(value_add_info);
                String value_price = (String) dealobj.get("price");
                item.setPrice(value_price);

                String offerimageurl = (String) dealobj.get("offerimage");
                item.setOfferimage(offerimageurl);

                String value_time = (String) dealobj.get("timming");
                item.setTimming(value_time);
                String value_season = (String) dealobj.get("promotext");
                item.setPromotext(value_season);
                // The tandc value is what func_Hotel_History later plays as the video URI.
                String value_videourl = (String) dealobj.get("tandc");
                item.setTandc(value_videourl);

                String value_hoteldesc = (String) dealobj.get("offername");
                item.setOffername(value_hoteldesc);
                String value_facility = (String) dealobj.get("facilities");
                item.setFacilities(value_facility);
                String value_roomtype = (String) dealobj.get("room_type");
                item.setRoom_type(value_roomtype);
                String value_lan = (String) dealobj.get("latitude");
                item.setLatitude(value_lan);
                String value_lat = (String) dealobj.get("longitude");
                item.setLongitude(value_lat);
                String value_rat = (String) dealobj.get("ranking");
                item.setRanking(value_rat);

                String value_call = (String) dealobj.get("mobile");
                item.setMobile(value_call);

                dealList.add(item);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        func_Hotel_History(response);
    }


    /**
     * Fills the screen from dealList.get(0), and only when the raw response is non-null,
     * non-empty and not "[]", and its first deal could be read. The nested-scroll touch listeners at the end are attached in either
     * case.
     */
    public void func_Hotel_History(String response) {

        // The dealList check catches a response that parsed to nothing, such as "[ ]", or that
        // threw before its first item was added.
        if (response != null && !response.equalsIgnoreCase("") && !response.equalsIgnoreCase("[]") && !dealList.isEmpty()) {

            data = dealList.get(0);
            Hotel_name.setText(data.getCampaignname());
            Hotel_desc.setText(data.getDealdescription());
            Hotel_add_info.setText(data.getAddress());
            Hotel_price_desc.setText(data.getPrice());
            Hotel_time_desc.setText(data.getTimming());
            Hotel_Season_info.setText(data.getPromotext());
            Hotel_facility_info.setText(data.getFacilities());
            Hotel_room_type_info.setText(data.getRoom_type());
            Hotel_extra_info.setText(data.getOffername());
            // A ranking of "3.5" becomes 3.5f and is shown as three and a half stars if the bar's
            // step size allows halves.
            if(!data.getRanking().equalsIgnoreCase("") && !data.getRanking().isEmpty()){
                float rating= Float.valueOf(data.getRanking());
                hotelratingBar.setRating(rating);
            }else{
                Log.d("Rating NULL","Rating NULL || Empty ");
            }


            lan = data.getLatitude();
            lat = data.getLongitude();

            // ACTION_CALL dials at once rather than opening the dialer, and it needs the
            // CALL_PHONE permission at run time.
            btn_img_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:" +data.getMobile()));
                    startActivity(callIntent);
                }
            });

            btn_img_navigation.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // For latitude "8.5" and longitude "76.9" this gives
                    // "google.navigation:q=8.5,76.9"; the intent is then limited to a single maps
                    // package.
                    Uri gmmIntentUri = Uri.parse("google.navigation:q=" +lan+"," +lat);
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                    mapIntent.setPackage("com.google.android.apps.maps");
                    startActivity(mapIntent);

                }
            });


            //***********************Weather First Page
            new Hotel_History_activity.JSONWeatherTask().execute(new String[]{lan, lat});
            //***********************Weather Second Page
            new Hotel_History_activity.JSONForecastWeatherTask().execute(new String[]{ lan, lat, forecastDaysNum});


      /*
         * getting the url and splitting it in to an string
         * array
		 */

      String url=data.getOfferimage();
      // One gallery item per split part: "a.jpg,b.jpg,c.jpg" gives 3. A trailing comma leaves no
      // empty entry after split.
            String[] slide_value = url.split(",");
      for (int i = 0; i < slide_value.length; i++) {
        HomeHistoryItem slide = new HomeHistoryItem();
        slide.setSlideimgurl(slide_value[i]);
        slideList.add(slide);
      }

      // The adapter is built on slideList, so slideList has to be filled before this point for the
      // gallery and the dots to agree.
      final  Gallery_Activity g = (Gallery_Activity) findViewById(R.id.mygallery01);
      g.setAdapter(new HotelHistoryImageAdapter(this, slideList));
      g.setScrollingEnabled(true);

      // For dots
      count_layout = (LinearLayout) findViewById(R.id.image_count);
                        // count is assigned inside the array-size expression, so the dots array
                        // and count both equal the adapter's item count, for example 3 for three
                        // URLs.
                        page_text = new TextView[count = g.getAdapter().getCount()];

      // Each dot is a bold grey "." at text size 60, added to the layout in gallery order.
      for (int l = 0; l < count; l++) {
        page_text[l] = new TextView(this);
        page_text[l].setText(".");
        page_text[l].setTextSize(60);
                            page_text[l].setTypeface(null, Typeface.BOLD);
        page_text[l].setTextColor(Color.GRAY);
        count_layout.addView(page_text[l]);
      }
      // On each selection every dot turns grey and the one at position turns white. This works
      // only while the adapter count still equals the number of dots.
      g.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        public void onItemSelected(AdapterView<?> parent,
                   View v, int position, long id) {

          System.out.println("Item Selected Position=======>>>" + position);
          System.out.println("Item Selected Count=======>>>" + count);

          for (int j = 0; j < count; j++) {
            page_text[j].setTextColor(Color.GRAY);
          }
          page_text[position].setTextColor(Color.WHITE);
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
      });

                        /*
                         * Display the image in Progress dialog till the video
                         * get load
                         */
            pDialog = new ProgressDialog(this);
      pDialog.setTitle("Buffering");
      pDialog.setMessage("Please wait...");
      pDialog.setIndeterminate(false);
      pDialog.setCancelable(false);
      pDialog.show();

      // The task runs on the Timer's own thread after 2000 ms. It dismisses the dialog if it is
      // still showing and then drops the reference.
      Timer runsplash = new Timer();
      // Task to do when the timer ends
      TimerTask showsplash = new TimerTask() {
          @Override
          public void run() {
              if (pDialog != null) {
                  if (pDialog.isShowing()) {
                      pDialog.dismiss();
                  }
                  pDialog = null;
              }
          }
      };
      // Start the timer
      runsplash.schedule(showsplash, 2000); // time in millisecond

                        /*
                         * load and start the video using the url from the deal
		 */
      try {
        // If tandc is null or cannot be set, only a stack trace is printed; the prepared listener
        // below is still attached.
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
               Uri video = Uri.parse(data.getTandc());
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(video);
        }
        catch (Exception e) {
            e.printStackTrace();
        }


                        // Playback starts on its own once the stream is prepared, with no tap
                        // needed.
                        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

        public void onPrepared(MediaPlayer mp) {
          videoView.start();
        }
      });


        }else{
        Log.d("Response  NULL","Response NULL || Empty ");
        }
        // Touching the outer scroll lets it intercept touches again. Returning false leaves the
        // event to the ScrollView's normal handling.
        parentscroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                Log.v("PARENT TOUCH","PARENT TOUCH");
                findViewById(R.id.hotel_child_scroll).getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
        // Touching the inner scroll stops its parent from intercepting, so the inner ScrollView
        // scrolls by itself until the outer one is touched again.
        childscroll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.v("CHILD TOUCH","CHILD TOUCH");
                // Disallow the touch request for parent scroll on touch of child view
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    //***************************weather tasks***************************

    //get Condition Data
    private class JSONWeatherTask extends AsyncTask<String, Void, Weather> {

        /**
         * Runs off the main thread: it fetches weather JSON for the two coordinates, parses it,
         * and downloads the icon into the bitmap field. On JSONException the empty Weather created
         * first is returned and the icon is not fetched.
         */
        @Override
        protected Weather doInBackground(String... params) {
            Weather weather = new Weather();
            String data = ((new WeatherHttpClient()).getWeatherData(params[0], params[1]));

            try {
                weather = JSONWeatherParser.getWeather(data);

                // Let's retrieve the icon
                System.out.println("Weather [" + weather + "]");
                bitmap = (new WeatherHttpClient()).getBitmapFromUrl(weather.currentCondition.getIcon());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return weather;

        }

        @Override
        protected void onPostExecute(Weather weather) {
            super.onPostExecute(weather);


            imgView.setImageBitmap(bitmap);
            cityText.setText(weather.location.getCity() + "," + weather.location.getCountry());
            // Kelvin to Celsius
            temp.setText("" + Math.round((weather.temperature.getTemp() - 273.15)));
            condDescr.setText(weather.currentCondition.getCondition() + "(" + weather.currentCondition.getDescr() + ")");
        }
    }

    //get Forecast Data
    private class JSONForecastWeatherTask extends AsyncTask<String, Void, WeatherForecast> {

        @Override
        protected WeatherForecast doInBackground(String... params) {

            String data = ((new WeatherHttpClient()).getForecastWeatherData(params[0], params[1], params[2]));

            WeatherForecast forecastWeather = new WeatherForecast();
            try {
                forecastWeather = JSONWeatherParser.getForecastWeather(data);
                System.out.println("Weather [" + forecastWeather + "]");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            return forecastWeather;

        }

        @Override
        protected void onPostExecute(WeatherForecast forecastWeather) {
            super.onPostExecute(forecastWeather);

            // The day count "3" is parsed to 3, the same count sent in params[2], and the pages
            // are hosted through the support fragment manager.
            DailyForecastPageAdapter adapter = new DailyForecastPageAdapter(Integer.parseInt(forecastDaysNum), getSupportFragmentManager(), forecastWeather);
            pager.setAdapter(adapter);
        }
    }

}
