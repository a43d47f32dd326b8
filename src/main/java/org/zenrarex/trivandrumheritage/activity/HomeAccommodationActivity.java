/*
 * Shows one accommodation from intent extras: its name, a one-page image slider with a circle
 * indicator, an address fragment in the myviewpager2 container, and a rating bar seeded from the
 * "rating" extra. onCreate reads the extras. showAccomadationDetail then copies them into the
 * Hotel_* fields before showPOIDescriptionViewPager builds the fragment from those fields, so that
 * order matters. Rating goes through a dialog whose button starts a background thread that calls
 * setRating; setRating posts the score and updates the bar or shows a toast from the reply. The
 * back and home buttons both stop and clear the player held statically by HomePoiVideoFragment
 * before leaving.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;
import com.viewpagerindicator.PageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.common.SessionManager;
import org.zenrarex.trivandrumheritage.fragments.HomeAccomaAddressFragment;
import org.zenrarex.trivandrumheritage.fragments.HomeImageSlideFragment;
import org.zenrarex.trivandrumheritage.fragments.HomePoiVideoFragment;
import org.zenrarex.trivandrumheritage.model.HomeHistoryItem;
import org.zenrarex.trivandrumheritage.utils.Constant;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAccommodationActivity extends AppCompatActivity {
	public static String TAG = HomeAccommodationActivity.class.getSimpleName();
	ConnectionDetector cd;
	
	/**
	 * showAccomadationDetail fills the Hotel_* texts, and most get empty strings. Only the name,
	 * address text, phone and email carry data, the last two taken straight from the extras.
	 */
	String Hotel_name, Hotel_desc, Hotel_add_info,Hotel_price,Hotel_mobile,Hotel_extra_info,start="",booking,User_mail;
	ProgressDialog pDialog;
	 RelativeLayout videoLayoutAcc;
	private String Hotel_email;
	String Hotel_time_desc,Hotel_Season_info,Hotel_room_type_info,Hotel_facility_info,Hotel_video_url;
	  ImageView noInternetImageAcc;
	  SessionManager sessionManager;
	ViewPager viewPager;
    ImageButton img_btn_back, img_btn_home;
    PageIndicator mIndicator;
    PageIndicator mIndicator1;
    /**
     * Raw intent extras. strAccomrating and strAcconnorating stay null when the intent lacks them.
     */
    String latitude, longitude,strAccomName,StrAccomid,strAccomImage,strAccomAddress,strAccomLat,strAccomLong,strAccomrating,strAcconnorating;
    
    /**
     * Compared with equals, so only the exact text "1" counts as success.
     */
    private static final String STATUS_SUCCESS = "1";
   
    public ArrayList<HomeHistoryItem> worldlist = new ArrayList<HomeHistoryItem>();
    /**
     * The slide fragment reads this list. Each showAccomadationDetail call adds at most one item,
     * the image URL extra.
     */
    public ArrayList<HomeHistoryItem> slideList = new ArrayList<HomeHistoryItem>();
    HomeHistoryItem data = null;
    AlertDialogManager alert = new AlertDialogManager();
    TextView tv_history_title;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    Button ratenow;
	Dialog rankDialog;
	RatingBar ratingBar,dialog_ratingbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_accommodation);
        pDialog=new ProgressDialog(HomeAccommodationActivity.this);
        // Permitting everything turns off StrictMode's checks on the UI thread.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD)
        {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        tv_history_title = (TextView) findViewById(R.id.tv_history_title);
        viewPager = (ViewPager) findViewById(R.id.myviewpager);
        img_btn_back = (ImageButton) findViewById(R.id.img_btn_back);
        img_btn_home = (ImageButton) findViewById(R.id.img_btn_home);
        videoLayoutAcc = (RelativeLayout) findViewById(R.id.videoLayoutAcc);
        noInternetImageAcc=(ImageView)findViewById(R.id.noInternetImageAcc);
        ratenow=(Button)findViewById(R.id.rate_acc);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        cd = new ConnectionDetector(getApplicationContext());

        // Each field below stays null when the intent has no extras or lacks that key.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	strAccomName = extras.getString("Name");
        	StrAccomid=extras.getString("id");
        	strAccomImage = extras.getString("Image");
        	strAccomAddress = extras.getString("AddressPhone");
        	strAccomLat = extras.getString("Latitude");
        	strAccomLong = extras.getString("Longitude");
        	booking = extras.getString("booking");
        	strAccomrating = extras.getString("rating");
        	strAcconnorating = extras.getString("no_of_ratings");
        	Hotel_mobile = extras.getString("Phone");
        	Hotel_email = extras.getString("Email");
        	
        }
        
        // The "rating" extra must hold number text such as "3.5". Float.parseFloat throws on null
        // or on non-numeric text.
        ratingBar.setRating(Float.parseFloat(strAccomrating));
        // Being offline only raises a warning, and the screen is still filled from the extras.
        if (!cd.isConnectingToInternet()) {
            showAlertDialog(HomeAccommodationActivity.this, "Internet Connection Issue", "Please connect Internet connection and Try again..", false);
        }
        showAccomadationDetail(strAccomName,booking,strAccomImage,strAccomAddress,strAccomLat,strAccomLong);

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Stops the player kept in HomePoiVideoFragment's static field and clears the
            	// reference, so it does not keep playing after this screen finishes.
            	if(HomePoiVideoFragment.player!=null)
            	{
            		HomePoiVideoFragment.player.stop();
            	}
            	
            	HomePoiVideoFragment.player=null;
            	HomeAccommodationActivity.this.finish();
            }
        });

        img_btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(HomePoiVideoFragment.player!=null)
            	{
            		HomePoiVideoFragment.player.stop();
            	}
            	
            	HomePoiVideoFragment.player=null;
                Intent i = new Intent(HomeAccommodationActivity.this, DashboardActivity.class);
                // CLEAR_TOP finishes every activity above an existing DashboardActivity in the
                // task before it is shown.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                HomeAccommodationActivity.this.startActivity(i);
                HomeAccommodationActivity.this.finish();
            }
        });
        
        ratenow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hotel_name comes from the "Name" extra. When that extra is missing, tapping the
				// button does nothing.
				if (Hotel_name != null) {
					// custom dialog
					rankDialog = new Dialog(HomeAccommodationActivity.this, R.style.FullHeightDialog);
					rankDialog.setContentView(R.layout.rank_dialog);
					rankDialog.setCancelable(true);
					dialog_ratingbar = (RatingBar) rankDialog.findViewById(R.id.dialog_ratingbar);
					// The dialog always opens at the full 5.0, whatever the current average is.
					dialog_ratingbar.setRating(5.0f);

					TextView text = (TextView) rankDialog
							.findViewById(R.id.rank_dialog_text1);
					text.setText(Hotel_name);

					Button updateButton = (Button) rankDialog
							.findViewById(R.id.rank_dialog_button);
					updateButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The timer thread in setRating closes this about 1.5 s after the
							// request starts, or the catch below closes it if building the request
							// or reply fails.
							pDialog.setMessage("Loading....");
							pDialog.setCancelable(false);
							pDialog.show();

							// The POST runs off the UI thread, so a slow network does not freeze the
							// screen.
							new Thread(new Runnable() {
								@Override
								public void run() {
									try {
										// getRating returns a float, so 4 stars is sent as the
										// text "4.0".
										String 	rating = String.valueOf(dialog_ratingbar.getRating());
										setRating(StrAccomid, rating);
										
										// Runs once setRating returns, also after a network error
										// that setRating only logged.
										rankDialog.dismiss();
									} catch (JSONException e) {
										e.printStackTrace();
										pDialog.cancel();
									}
								}
							}).start();

						}
					});
					rankDialog.show();
				}
			}
		});
        
      
       
    }

    /**
     * Posts {unitid, useremail, rating} as JSON and blocks the calling thread, a background one,
     * until the reply arrives. The reply is read three ways: with no "status", "rating" holds the
     * new value for the bar; status "0" means already rated; status "1" is stored through
     * AppController.setattract.
     */
    private void setRating(String unitid, String rating) throws JSONException {
    	  // The email comes from the saved session. If it is null, org.json's put removes the key,
    	  // so "useremail" is left out of the body.
    	  sessionManager = new SessionManager(getApplicationContext());
          HashMap<String, String> user = sessionManager.getUserDetails();
          User_mail=user.get("email");
    	 HttpClient client = new DefaultHttpClient();
         HttpPost post = new HttpPost(Constant.SET_RATING);
         Log.d("requrl",Constant.SET_RATING);
         Log.d("rating",rating);
         Log.d("id", unitid);
         // closes the progress dialog after a short delay
         Thread thread = new Thread(new Runnable() {

     		@Override
     		public void run() {
     			try {
     				Thread.sleep(1500);
     			} catch (Exception e) {
     				e.printStackTrace();
     			}
     			pDialog.cancel();
     		}
     	});
         thread.start();
         
       	 
         try {
             JSONObject request1 = new JSONObject();
             request1.put("unitid", unitid);
             request1.put("useremail", User_mail);
             request1.put("rating", rating);
            

             Log.d("reqparms","-"+request1.toString());

             // Every value is sent as a string, e.g. {"unitid":"12","rating":"4.0",...}.
             StringEntity se = new StringEntity(request1.toString());
             se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
             post.setEntity(se);

             // Blocks until the whole reply is read. A reply that is not a JSON object throws
             // JSONException out to the caller, which cancels the progress dialog.
             String jsonString = EntityUtils.toString(client.execute(post).getEntity());
             JSONObject responsejson=new JSONObject(jsonString);
             Log.d(responsejson.toString(),"json responce");
            // The test searches the whole serialized text, so "status" in any key or value counts.
            // A reply of {"rating":"4.5"} takes this branch and sets the bar to 4.5.
            if(!responsejson.toString().contains("status")){
            	
            	 // setRating runs off the UI thread, so toasts are posted to it.
            	 runOnUiThread(new Runnable() {
            	     public void run() {
            	         Toast.makeText(HomeAccommodationActivity.this, "smile rating done", Toast.LENGTH_SHORT).show();
            	     }
            	 });
            	 // getString throws JSONException when "rating" is absent, and parseFloat throws
            	 // on non-numeric text.
            	 float smile_rat_dow=Float.parseFloat(responsejson.getString("rating"));
            	 
            	 Log.d("number of people rated",strAcconnorating);
                 ratingBar.setRating(smile_rat_dow);
            }
            else{
            		
            		String status=responsejson.getString("status");
            		// contains, not equals: "0" and "10" both show the already-rated toast. "1"
            		// skips it and reaches the success check below.
            		if(status.contains("0")){
            		 runOnUiThread(new Runnable() {
            		     public void run() {
            		         Toast.makeText(HomeAccommodationActivity.this, "You have already rated this smile. Please rate tommorrow", Toast.LENGTH_SHORT).show();
            		     }
            		 });
            		}
            		
            		 if(status.equals(STATUS_SUCCESS)){
                        AppController.getInstance().setattract(responsejson);
                    }   
            	 }

     
         }catch (ClientProtocolException e) {
             // Protocol and I/O failures are only logged, with no toast. The timer thread still
             // closes the progress dialog.
             Log.e(TAG, "sendVerificationCode JSONException:" + e.getMessage());

         } catch (IOException e) {
             Log.e(TAG, "sendVerificationCode IOException:" + e.getMessage());

         } finally {
             // Each call builds its own client, and this releases its connections whether the
             // request succeeded or threw.
             client.getConnectionManager().shutdown();
         }
   }
    
    /**
     * Copies the name, address text and coordinates into fields and blanks the other Hotel_* texts
     * to "". It then builds the slider, its indicator and the address fragment. The parameter
     * named string is the image URL.
     */
    private void showAccomadationDetail(String hotelname, String hotelbooking,
			String string, String hotelAddressphone, String accomLat,
			String accomLong) {
    	Hotel_name=hotelname;
		Hotel_desc="";
		Hotel_add_info=hotelAddressphone;
		Hotel_price="";
		Hotel_time_desc="";
		Hotel_Season_info="";
		Hotel_room_type_info="";
		Hotel_extra_info="";
		Hotel_video_url="";
		Hotel_facility_info="";
		latitude=accomLat;
		longitude=accomLong;
		
		tv_history_title.setText(hotelname);
		
		// With no image, slideList stays empty and the slider still shows its single page from
		// the empty list.
		if(string!= null){
			HomeHistoryItem item = new HomeHistoryItem();
			item.setSlideimgurl(string);
			slideList.add(item);
		}
		// The adapter reads slideList only when it creates its page, so the item must be added
		// before this point.
		viewPager.setAdapter(new HomeHistorySlideAdapter(getSupportFragmentManager()));
        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator0);
        mIndicator = indicator;
        indicator.setViewPager(viewPager);
        // On a screen with density 2.0, the dot radius becomes 10 px and the stroke 2 px. The
        // colours are ARGB with full alpha.
        float density = this.getResources().getDisplayMetrics().density;
	    indicator.setRadius(5 * density);
	    indicator.setPageColor(0xFFFFFFFF);
	    indicator.setFillColor(0xFFFFCE19);
	    indicator.setStrokeColor(0xFF000000);
	    indicator.setStrokeWidth(1 * density);
	    // Must come after the field assignments above, because the fragment is built from those
	    // fields.
	    showPOIDescriptionViewPager();
        
       
        
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                               @Override
                                               public void onPageScrolled(int i, float v, int i2) {
                                            	   // Only logs the page index. The other two callbacks
                                            	   // do nothing.
                                            	   Log.d("Accomdation Position",  i + "");
                                               }

                                               @Override
                                               public void onPageScrollStateChanged(int i) {

                                               }

                                               @Override
                                               public void onPageSelected(int i) {

                                               }
                                           }
        );
        
        FrameLayout videoLayoutAcc = (FrameLayout) findViewById(R.id.myviewpager2);
		
		
		 
	}
	
	/**
	 * The slider always has exactly one page. Both branches return the same fragment over
	 * slideList.
	 */
	public class HomeHistorySlideAdapter extends FragmentPagerAdapter {
		public HomeHistorySlideAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
            if (position == 0 && slideList.size() > 0) {
                return HomeImageSlideFragment.newInstance(slideList);
            } else {
                return HomeImageSlideFragment.newInstance(slideList);
            }
		}

		@Override
		public int getCount() {
			return 1;
		}
	}

    /**
     * getItem ignores the position, so each of the three pages is the same address fragment built
     * from the current fields.
     */
    public class HomeHistoryPagerAdapter1 extends FragmentPagerAdapter {
        public HomeHistoryPagerAdapter1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
                return HomeAccomaAddressFragment.newInstance(Hotel_name,booking,Hotel_desc,latitude,longitude,Hotel_mobile,Hotel_add_info,Hotel_Season_info);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
    
    /**
     * The OK button is added only when status is non-null. onCreate passes false, so OK appears,
     * and with its empty listener a tap just closes the dialog.
     */
    public void showAlertDialog(Context context, String title, String message,
            Boolean status){
    	 AlertDialog alertDialog = new AlertDialog.Builder(context).create();
	        alertDialog.setTitle(title);
	         alertDialog.setMessage(message);
	         if(status!=null){
	        	 alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
	        		 public void onClick(DialogInterface dialog, int which) {

	                 }
	             });
	         }
	         alertDialog.show();
    }
    
 private void showPOIDescriptionViewPager() {
		// replace swaps whatever fragment the container holds. commit only schedules the
		// transaction, which runs later on the main thread.
		FrameLayout videoLayoutAcc = (FrameLayout) findViewById(R.id.myviewpager2);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		 
         Fragment item = HomeAccomaAddressFragment.newInstance(Hotel_name,
                 booking,Hotel_desc,latitude,longitude,Hotel_mobile,Hotel_add_info,Hotel_Season_info);
         // newInstance takes no email parameter, so "email" is added to the fragment's arguments
         // here, before the commit.
         item.getArguments().putString("email", Hotel_email);
         ft.replace(R.id.myviewpager2,item);
         ft.commit();
		
	}
}
