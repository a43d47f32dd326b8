/*
 * Shows the details of one place, chosen by the "POI_id" intent extra, on an Android screen.
 * onCreate binds the views and starts a Volley request, whose response goes through JsonParse into
 * dealList and then to func_taxi_History. That method fills the text views from the first deal,
 * wires the call and navigation buttons, starts two weather AsyncTasks with the deal's
 * coordinates, builds an image gallery with dot indicators, and loads a video. The fields data,
 * dealList, lan, lat, count, page_text and bitmap are shared between these steps and their
 * listeners.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;

import java.util.ArrayList;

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

public class WaterTaxi_history_activity extends AppCompatActivity {
	TextView Taxi_name,Taxi_desc,Taxi_add_info,Taxi_price_desc,Taxi_time_desc,Taxi_extra_info,Taxi_Season_info,Taxi_timespend_info;
	ScrollView parentscroll,childscroll;
	VideoView videoView;
	ImageButton btn_img_call,btn_img_navigation;
	private TextView temp,cityText, condDescr, windSpeed, windDeg, hum, press, unitTemp;
	private ImageView imgView;
	/**
	 * Used twice: as the day-count parameter of the forecast request and, parsed to 3, as the
	 * forecast pager's page count. Both uses must stay consistent.
	 */
	private static String forecastDaysNum = "3";
	private ViewPager pager;
	/**
	 * Written by JSONWeatherTask on its background thread and read in its onPostExecute.
	 */
	Bitmap bitmap;
    /**
     * lan is assigned from the deal's latitude and lat from its longitude. They are passed in that
     * order to both weather tasks and to the navigation URI.
     */
    String lan,lat;
	String POI_id,page;
    /**
     * The number of gallery images. The selection listener uses it to bound its loop over
     * page_text.
     */
    int count=0;
    String VideoURL="https://player.vimeo.com/external/131099867.mobile.mp4?s=c93419a78dbb1a5ace983cbc4ce1dfde&profile_id=116";
	LinearLayout count_layout,count_lay1;
	ProgressDialog pDialog;
	TextView[] page_text,page_text1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.water_taxi_history_activity);
		parentscroll = (ScrollView) findViewById(R.id.taxi_parent_scroll);
		childscroll = (ScrollView) findViewById(R.id.taxi_child_scroll);
		Taxi_name=(TextView)findViewById(R.id.tv_taxi_title);
		Taxi_desc=(TextView)findViewById(R.id.tv_taxi_info_desc);
		Taxi_add_info =(TextView)findViewById(R.id.tv_taxi_address_info);
		Taxi_price_desc=(TextView)findViewById(R.id.tv_taxi_price_info);
		Taxi_time_desc=(TextView)findViewById(R.id.tv_taxi_timeinfo);
		Taxi_Season_info =(TextView)findViewById(R.id.tv_taxi_season_info);
		Taxi_timespend_info=(TextView)findViewById(R.id.tv_taxi_timeslot_info);
		Taxi_extra_info=(TextView)findViewById(R.id.tv_taxi_extra_info_desc);
		Taxi_name.setSelected(true);
		// This must be read before makeJsonArrayReq, because the request URL ends with it. A
		// missing extra gives null, which string concatenation appends as "null".
		POI_id =getIntent().getStringExtra("POI_id");
		videoView =(VideoView)findViewById(R.id.vimeovideo);
		btn_img_call=(ImageButton)findViewById(R.id.btn_img_call);
		btn_img_navigation=(ImageButton)findViewById(R.id.btn_img_navigation);
		temp=(TextView)findViewById(R.id.tv_temp);
		cityText=(TextView)findViewById(R.id.tv_taxi_cityText);
		condDescr=(TextView)findViewById(R.id.skydesc);
		pager = (ViewPager) findViewById(R.id.pager);
		imgView=(ImageView)findViewById(R.id.condIcon);
		// The request runs asynchronously, so the views bound above stay as laid out until the
		// response arrives.
		makeJsonArrayReq();
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_water_taxi_history_activity, menu);
		return true;
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();
		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
		private void makeJsonArrayReq() {
			// The id is appended directly after the address returned by Utils.server, so the
			// server address must end where the id begins.
			JsonArrayRequest req = new JsonArrayRequest( Utils.server("http://203.0.113.10/tourism/shopping/deallist/")+ POI_id,
					new Response.Listener<JSONArray>() {
						@Override
						public void onResponse(JSONArray response) {
							Log.d("POI History Response ", "{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{{");
							Log.d("POI History Response ", response.toString());
							// A body of exactly "[]" is only logged, and nothing on the screen is
							// filled in.
							if(response.toString().equalsIgnoreCase("[]")){
								Log.d("JSON Event API Empty ", response.toString());
							}
							else {
								JsonParse(response.toString());
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// A failed request is only logged, so the screen keeps its layout defaults.
					VolleyLog.d("POI Hotel Response ", "Error: " + error.getMessage());
				}
			});
			// Adding request to request queue
			AppController.getInstance().addToRequestQueue(req);
		}
	//start Json Parsing
	public void JsonParse(String strJson) {
		try {
			// Each array element is expected to be an object whose listed keys all hold strings. A
			// missing key makes JSONObject.get throw, and a non-string value fails the cast.
			// Either way the catch below ends the loop and keeps the items already added.
			JSONArray deals = new JSONArray(strJson);
			for (int i = 0; i < deals.length(); i++) {
				JSONObject dealobj = (JSONObject) deals.get(i);
				HomeHistoryItem homeHistoryItem = new HomeHistoryItem();
				homeHistoryItem.setDeal_id((String) dealobj.get("deal_id"));
				homeHistoryItem.setCampaignname((String) dealobj.get("campaignname"));
				homeHistoryItem.setDealdescription((String) dealobj.get("dealdescription"));
				homeHistoryItem.setAddress((String) dealobj.get("address"));
				homeHistoryItem.setOfferimage((String) dealobj.get("offerimage"));
				homeHistoryItem.setPrice((String) dealobj.get("price"));
				homeHistoryItem.setTimming((String) dealobj.get("timming"));
				homeHistoryItem.setPromotext((String) dealobj.get("promotext"));
				homeHistoryItem.setTandc((String) dealobj.get("tandc"));
				homeHistoryItem.setOffername((String) dealobj.get("offername"));
				homeHistoryItem.setFacilities((String) dealobj.get("facilities"));
				homeHistoryItem.setRoom_type((String) dealobj.get("room_type"));
				homeHistoryItem.setMobile((String) dealobj.get("mobile"));
				homeHistoryItem.setLatitude((String) dealobj.get("latitude"));
				homeHistoryItem.setLongitude((String) dealobj.get("longitude"));
				dealList.add(homeHistoryItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even after a parse failure. func_taxi_History then works with whatever
		// dealList holds.
		func_taxi_History(strJson);
	}
	/**
	 * Holds the first deal once func_taxi_History has run. The call button reads it when clicked.
	 */
	HomeHistoryItem data=null;
	public ArrayList<HomeHistoryItem> dealList = new ArrayList<HomeHistoryItem>();
	public ArrayList<HomeHistoryItem> slideList = new ArrayList<HomeHistoryItem>();

	public void func_taxi_History(String strJson){
		// For null, empty, "[]" or an empty dealList the display steps are skipped. The scroll
		// touch listeners at the end are still set in every case.
		if (strJson==null){
			}else if (strJson.equalsIgnoreCase("")){
			}else if (strJson.equalsIgnoreCase("[]") || dealList.isEmpty()){
			}
		else{
			 // Only the first deal is displayed. Any later entries in dealList are parsed but not
			 // shown.
			 data = dealList.get(0);
			Taxi_name.setText(data.getCampaignname());
			Taxi_desc.setText(data.getDealdescription());
			Taxi_add_info.setText(data.getAddress());
			Taxi_price_desc.setText(data.getPrice());
			Taxi_time_desc.setText(data.getTimming());
			Taxi_Season_info.setText(data.getPromotext());
			Taxi_extra_info.setText(data.getOffername());
			lan=data.getLatitude();
			lat=data.getLongitude();
			btn_img_call.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent callmenu = new Intent(Intent.ACTION_CALL);
					// Builds a "tel:" URI from the mobile field and dials it directly with
					// ACTION_CALL.
					callmenu.setData(Uri.parse("tel:" + data.getMobile()));
					startActivity(callmenu);
				}
			});
			btn_img_navigation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Gives a "google.navigation:q=lat,long" query, for example "q=8.5,76.9", and
					// the package is fixed to the maps app.
					String destination = lan + "," + lat;
					Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destination);
					Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
					mapIntent.setPackage("com.google.android.apps.maps");
					startActivity(mapIntent);
				}
			});
			// Both tasks get the same coordinate pair. The forecast task also gets the day count
			// as its third parameter.
			new JSONWeatherTask().execute(new String[]{lan, lat});
			new JSONForecastWeatherTask().execute(new String[]{lan, lat, forecastDaysNum});
			//start Thumbnail Image list
			String Thumb =data.getOfferimage();
			// offerimage is a comma-separated list of image URLs, and each piece becomes one
			// slide. For example, "a.jpg,b.jpg" gives two slides.
			String[] separated = Thumb.split(",");
			// A trailing comma leaves no empty entry after split.
			for (int j=0;j<separated.length;j++){
				HomeHistoryItem homeHistoryItem = new HomeHistoryItem();
				homeHistoryItem.setSlideimgurl(separated[j]);
				slideList.add(homeHistoryItem);
			}
			//end Thumbnail Image gallery slider
			Gallery_Activity gallery =(Gallery_Activity)findViewById(R.id.mygallery01);
			gallery.setAdapter(new HotelHistoryImageAdapter(WaterTaxi_history_activity.this, slideList));
			gallery.setScrollingEnabled(true);
			count_layout=(LinearLayout)findViewById(R.id.image_count);
			// Each slide gets one "." TextView in count_layout, so the indicator array matches the
			// adapter size.
			count=gallery.getAdapter().getCount();
			page_text=new TextView[count];
			for(int k=0;k<count;k++){
				page_text[k] = new TextView(this);
				page_text[k].setText(".");
				page_text[k].setTextSize(60);
				page_text[k].setTypeface(null, Typeface.BOLD);
				page_text[k].setTextColor(Color.GRAY);
				count_layout.addView(page_text[k]);
			}
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(
						AdapterView<?> parent, View v, int position, long id) {
					System.out.println("Item Selected Position=======>>>"+ position);
					System.out.println("Item Selected Count=======>>>"+ count);
					for(int i=0 ; i<count;i++){
						// set all the textviews to inactive/ gray
						page_text[i].setTextColor(Color.GRAY);
					}
					// highlight the selected position
					page_text[position].setTextColor(Color.WHITE);
				}
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			pDialog = new ProgressDialog(WaterTaxi_history_activity.this);
			pDialog.setTitle("Buffering");
			pDialog.setMessage("Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
			// The dialog is dismissed after 2000 ms on the Timer's own thread, whether or not the
			// video has started buffering.
			new java.util.Timer().schedule(
					new java.util.TimerTask() {
						@Override
						public void run() {
							if(pDialog!=null){
								if (pDialog.isShowing()) {
									pDialog.dismiss();
								}
								// Setting the field to null keeps the task from dismissing the
								// same dialog twice.
								pDialog=null;
							}
						}
					},
					2000
			);
			try {
			    MediaController mediaController= new MediaController(WaterTaxi_history_activity.this);
			    mediaController.setAnchorView(videoView);
			    // The tandc field is used as the video address. A parse or setup exception is
			    // printed and the video is left unset.
			    String link = data.getTandc();
			    Uri video = Uri.parse(link);
			    videoView.setMediaController(mediaController);
			    videoView.setVideoURI(video);
			} catch (Exception e) {
			   e.printStackTrace();
			 }
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					// Playback starts automatically as soon as the media is prepared, and the
					// MediaController provides the user's controls.
					videoView.start();
				}
			});
		}
		parentscroll.setOnTouchListener(new ScrollView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.v("PARENT TOUCH", "PARENT TOUCH");
				// A touch on the outer scroll view lets it intercept events again, undoing the
				// child listener's request.
				findViewById(R.id.taxi_child_scroll).getParent().requestDisallowInterceptTouchEvent(false);
				// Returning false in both listeners leaves normal scrolling to each ScrollView.
				return false;
			}
		});
		childscroll.setOnTouchListener(new ScrollView.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.v("CHILD TOUCH", "CHILD TOUCH");
				// Disallow the touch request for parent scroll on touch of child view
				v.getParent().requestDisallowInterceptTouchEvent(true);
				return false;
			}
		});
    }
	private class JSONForecastWeatherTask extends AsyncTask<String, Void, WeatherForecast> {
		@Override
		protected WeatherForecast doInBackground(String... params) {
			String data = ((new WeatherHttpClient()).getForecastWeatherData(params[0], params[1], params[2]));
			WeatherForecast forecast = new WeatherForecast();
			try {
				// If parsing throws, the empty WeatherForecast created above is returned instead.
				forecast = JSONWeatherParser.getForecastWeather(data);
				System.out.println("Weather [" + forecast + "]");
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			return forecast;
		}
		@Override
		protected void onPostExecute(WeatherForecast forecast) {
			super.onPostExecute(forecast);
			// The adapter gets the same day count that was sent in the request, so the number of
			// pages matches the days requested.
			DailyForecastPageAdapter pageAdapter = new DailyForecastPageAdapter(Integer.parseInt(forecastDaysNum), getSupportFragmentManager(),forecast);
			pager.setAdapter(pageAdapter);
		}
	}
	private class JSONWeatherTask extends AsyncTask<String, Void, Weather> {
		@Override
		protected Weather doInBackground(String... params) {
			Weather weather = new Weather();
			// The icon bitmap is fetched here too, so onPostExecute only has to set views on the
			// UI thread.
			String data = ((new WeatherHttpClient()).getWeatherData(params[0], params[1]));
			try {
				// On a JSONException the default Weather is returned and bitmap is not fetched on
				// this run.
				weather = JSONWeatherParser.getWeather(data);
				System.out.println("Weather [" + weather+ "]");
				// Let's retrieve the icon
				bitmap = (new WeatherHttpClient()).getBitmapFromUrl(weather.currentCondition.getIcon());
			}
			catch (JSONException e) {
				e.printStackTrace();
			}
			return weather;
		}
		@Override
		protected void onPostExecute(Weather weather) {
			super.onPostExecute(weather);
			imgView.setImageBitmap(bitmap);
			cityText.setText(weather.location.getCity() + "," + weather.location.getCountry());
			// The temperature is given in kelvin and shown in whole degrees Celsius. For example,
			// 300.15 − 273.15 = 27.0 rounds to 27.
			temp.setText("" + Math.round((weather.temperature.getTemp() - 273.15)));
			// The result is shown as condition(description), for example "Clouds(few clouds)".
			condDescr.setText(weather.currentCondition.getCondition() + "(" + weather.currentCondition.getDescr() + ")");
		}
	}
}
