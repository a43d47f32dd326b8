/*
 * Shows one place of interest. onCreate wires the buttons and, when the launching intent has
 * extras and the device reports a connection, starts getPOIDetailTask. That task posts the ID as
 * JSON to the getpoi endpoint on a background thread and parses the reply's poilist into poiList.
 * Back on the UI thread, showPOIDetails copies the first parsed place into the strPOI fields,
 * splits its comma-separated video and image strings into videoUrlList and imageSliderUrlList, and
 * swaps in a video fragment and a description fragment. Several buttons read those fields and do
 * nothing until the fetch has filled them. The static videoCount and HomePoiVideoFragment.player
 * are reset when the screen is left through back or home.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import java.io.IOException;
import java.net.URISyntaxException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.common.SessionManager;
import org.zenrarex.trivandrumheritage.fragments.HomeDescFragment;
import org.zenrarex.trivandrumheritage.fragments.HomeImageSlideFragment;
import org.zenrarex.trivandrumheritage.fragments.HomePoiVideoFragment;
import org.zenrarex.trivandrumheritage.model.HomeHistoryItem;
import org.zenrarex.trivandrumheritage.model.POIItems;
import org.zenrarex.trivandrumheritage.utils.DataLoader;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeHistoryActivity extends AppCompatActivity implements YouTubePlayer.OnInitializedListener {
    /**
     * Used as the log tag and also passed to each HomePoiVideoFragment.newInstance call as an
     * argument.
     */
    public static String TAG = "HomeHistoryActivity";
    String type;
    /**
     * Static, so one value is shared by every instance of this screen. onResume uses it as the
     * index into videoUrlList when type contains "1", and back and home reset it to 0.
     */
    public static int videoCount;
    /**
     * Compared with the reply's "status" string; only this value lets the reply be parsed and
     * shown.
     */
    private static final String STATUS_SUCCESS = "1";
    RelativeLayout videoLayout;
    ConnectionDetector cd;
    ImageView noInternetImage;
    TextView tv_history_title;
    ImageButton img_btn_share, img_btn_nav, img_btn_back, img_btn_home, img_btn_smile;
    ImageButton img_btn_360, img_btn_video, img_btn_image,fscreen;
    int ask = 0;
    /**
     * Holds one HomeHistoryItem per detail image URL, filled by showPOIDetails and handed to
     * HomeImageSlideFragment when the image button is tapped.
     */
    ArrayList<HomeHistoryItem> imageSliderUrlList;
    HomeHistoryItem data = null;
    AlertDialogManager alert = new AlertDialogManager();
    private String getStrPOIID;
    /**
     * Index 0 is the URL used by the video button, the full-screen button and the first video
     * fragment. showPOIDetails either replaces this list (several URLs) or appends to it (one
     * URL).
     */
    List<String> videoUrlList;

    private RelativeLayout relativeLayoutdesc;
    private RelativeLayout relativeLayoutvideo;
    private RelativeLayout relativeLayoutoptions;
    /**
     * Filled by parsingPOIList on the background thread, and read by onPostExecute on the UI
     * thread only after doInBackground has returned.
     */
    private ArrayList<POIItems> poiList;
    String page;
    /**
     * Passed unchanged to every video fragment this screen creates.
     */
    long timeinterval;
    SessionManager session;
    String start = "";
    /**
     * Kept in step with the player's full-screen state by the listener set in
     * onInitializationSuccess.
     */
    Boolean fullscreen;
    Animation animation;

    /**
     * All of these stay null until showPOIDetails runs, which is why the button handlers test them
     * before use.
     */
    private String strPOIID, strPOIName, strPOIDesc, strPOIBestTime, strPOIBestSeason,
            strPOIGeoLat, strPOIGeoLong, strPOIDetailImages, strPOIVRImages, strPOIVideo, strPOIPhone, strPOIAddress;
    /**
     * Sent as the "currenttime" extra when the full-screen video screen is opened.
     */
    int currnettime=0;
    /**
     * The lists are created here so that handlers and onResume can call size() or get() before any
     * fetch has finished.
     */
    public HomeHistoryActivity() {
        videoUrlList = new ArrayList<>();
        poiList = new ArrayList<>();
        imageSliderUrlList = new ArrayList<>();
        fullscreen=false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_history);
            relativeLayoutdesc = (RelativeLayout) findViewById(R.id.layout_desc);
            relativeLayoutvideo = (RelativeLayout) findViewById(R.id.videoLayout);
            relativeLayoutoptions = (RelativeLayout) findViewById(R.id.layout_call_nav);
            img_btn_smile=(ImageButton) findViewById(R.id.img_btn_smile);
        // This local shadows the field, and the same animation instance is started on both
        // layouts.
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.fadein);
        relativeLayoutvideo.startAnimation(animation);
        relativeLayoutoptions.startAnimation(animation);

        fscreen=(ImageButton)findViewById(R.id.fscreen);
            fscreen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The list is empty before the fetch fills it, so a tap at that point is
                    // ignored.
                    if(videoUrlList.size()==0)
                        return;
                    Intent intent=new Intent(HomeHistoryActivity.this, VideofscreenActivity.class);
                    // Only the first video URL is handed to the full-screen screen, together with
                    // the stored position.
                    intent.putExtra("vidurl",videoUrlList.get(0));
                    intent.putExtra("currenttime",currnettime);
            startActivity(intent);

                }
            });


        img_btn_smile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-empty latitude is checked; the longitude is passed as it is.
                if(strPOIGeoLat!=null && (!strPOIGeoLat.equals(""))){
                    Intent intent=new Intent(HomeHistoryActivity.this,SearchhotelsListActivity.class);
                    intent.putExtra("lat",strPOIGeoLat);
                    intent.putExtra("lng",strPOIGeoLong);
                    startActivity(intent);
                }
            }
        });

        img_btn_home = (ImageButton) findViewById(R.id.img_btn_home);
        tv_history_title = (TextView) findViewById(R.id.tv_history_title);
        videoLayout = (RelativeLayout) this.findViewById(R.id.videoLayout);
        noInternetImage = (ImageView) this.findViewById(R.id.noInternetImage);
        img_btn_nav = (ImageButton) findViewById(R.id.img_btn_nav);
        img_btn_share = (ImageButton) findViewById(R.id.img_btn_share);
        img_btn_360 = (ImageButton) findViewById(R.id.img_btn_360);
        img_btn_video = (ImageButton) findViewById(R.id.img_btn_video_disable);
        img_btn_image = (ImageButton) findViewById(R.id.img_btn_image_disable);
        img_btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both fields are null until the fetch has shown details, so sharing is a no-op
                // before then.
                if (strPOIName != null && strPOIDesc != null) {
                    start = "start";
                    // Clears the static isVideoLoaded flag on HomePoiVideoFragment before another
                    // app takes the foreground.
                    HomePoiVideoFragment.isVideoLoaded = false;
                    Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.txtShareHeader) + "\n");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, getShareMessage());

                    startActivity(Intent.createChooser(sharingIntent, getString(R.string.txtShareHeader)));
                }
            }
        });
        img_btn_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (strPOIGeoLat != null && strPOIGeoLong != null) {
                    HomePoiVideoFragment.isVideoLoaded = false;
                    // The coordinates are joined into a navigation URI; for example, latitude 8.5
                    // and longitude 76.9 give "google.navigation:q=8.5,76.9". setPackage limits
                    // the intent to the maps app.
                    Uri navigation = Uri.parse("google.navigation:q=" + strPOIGeoLat + "," + strPOIGeoLong);
                    Intent navigationintent = new Intent(Intent.ACTION_VIEW, navigation);
                    navigationintent.setPackage("com.google.android.apps.maps");
                    startActivity(navigationintent);
                }
            }
        });
        img_btn_360.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is known before the fetch finishes.
                if (strPOIVRImages == null)
                    return;
                // An empty string is what parsingPOIList stores when the reply has no "vrimages"
                // key, so this branch covers places without 360° images.
                if (!strPOIVRImages.equals("")) {

                    Intent panorama = new Intent(view.getContext(), PanoramaImageActivity.class);
                    panorama.putExtra("isDashboard", false);
                    panorama.putExtra("Title", strPOIName);
                    panorama.putExtra("VRImages", strPOIVRImages);
                    startActivity(panorama);

                } else {
                    Toast.makeText(view.getContext(), "360° Image is not available for " + strPOIName, Toast.LENGTH_LONG).show();
                }

            }
        });
        img_btn_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Always plays the first URL, in a fragment tagged "Video" that replaces whatever
                // the container holds.
                if (videoUrlList.size() == 0)
                    return;
                String s = videoUrlList.get(0);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.video_fragment, HomePoiVideoFragment.newInstance(s,timeinterval,strPOIID,TAG,0), "Video");
                transaction.commit();
                // The two buttons are toggled so that only the one for the other mode shows.
                img_btn_video.setVisibility(android.view.View.GONE);
                img_btn_image.setVisibility(android.view.View.VISIBLE);

            }
        });
        img_btn_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Swaps the video out for an image slider built from imageSliderUrlList. Any
                    // exception is only logged, leaving the buttons as they were.
                    transaction.replace(R.id.video_fragment, HomeImageSlideFragment.newInstance(imageSliderUrlList), "Image");
                    transaction.commit();
                    img_btn_video.setVisibility(android.view.View.VISIBLE);
                    img_btn_image.setVisibility(android.view.View.GONE);
                } catch (Exception ex) {
                    Log.e(TAG, "Image disable clicked Exception:" + ex.getMessage());
                }
            }
        });
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared static player is stopped and then dropped, and videoCount is zeroed,
                // before the screen closes.
                if(HomePoiVideoFragment.player!=null) {
                    HomePoiVideoFragment.player.stop();
                }
                HomePoiVideoFragment.player=null;
                videoCount = 0;
                finish();
            }
        });
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle("");

        img_btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(HomePoiVideoFragment.player!=null) {
                    HomePoiVideoFragment.player.stop();
                }
                HomePoiVideoFragment.player=null;
                videoCount = 0;
                Intent i_home = new Intent(HomeHistoryActivity.this, DashboardActivity.class);
                // CLEAR_TOP brings an existing dashboard to the top and removes the activities
                // above it.
                i_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i_home);
                finish();

            }
        });

        Bundle extras = getIntent().getExtras();
        cd = new ConnectionDetector(this);
        if (extras != null) {
            // getLong returns 0 for a missing key. A missing value and -1 therefore both leave
            // timeinterval at 0, while 5000 is stored as 5000.
            if(extras.getLong("timeinterval")!=-1)
                timeinterval = extras.getLong("timeinterval");

            strPOIID = extras.getString("ID");
            type = extras.getString("type");
            // When offline, a dialog is shown instead of fetching, and every POI field stays null.
            if (!cd.isConnectingToInternet()) {
                cd.showAlertDialog(HomeHistoryActivity.this, getResources().getString(R.string.title_internet_issue), getResources().getString(R.string.message_internet_fail), false);
            } else {
                (poiDetailTask = new getPOIDetailTask()).execute();
            }
        }
    }

    /**
     * Joins the 360° image string, the name and the plain-text description with blank lines, then
     * appends fixed promotional lines.
     */
    private String getShareMessage() {
        session = new SessionManager(HomeHistoryActivity.this);
        String name = session.getUserDetails().get("name");
        String strShareMsgFull = "\n" + strPOIVRImages +"\n\n" +strPOIName + "\n\n" + strPOIDesc + "\nTry out: \nhttps://play.google.com/store/apps/details?id=org.zenrarex.trivandrumheritage"+"\n\n\nwww.poi-guide.example"+"\n\n";
        return strShareMsgFull;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean b) {

        // Records each full-screen change the player reports into the fullscreen field.
        youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean b) {
                fullscreen=b;
            }
        });
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    /**
     * Runs on the background thread from doInBackground. It returns the reply's status string, or
     * null on any exception. If getting the SSL client fails, the error is printed and httpClient
     * stays null, so execute then throws and the generic catch returns null.
     */
    private String getPOIList() throws JSONException {
        String status = null;

        DataLoader dataLoader = new DataLoader();
        HttpClient httpClient = null;
        try {
            httpClient = dataLoader.getSSLClient();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (UnrecoverableKeyException e) {
            e.printStackTrace();
        }

        try {
            HttpPost request = new HttpPost(Utils.getbaseurl(getApplicationContext())+"getpoi");
            JSONObject json = new JSONObject();
            // The request body has two keys: "tlid", taken from a string resource, and "poiid",
            // the ID from the intent.
            json.put("tlid", getResources().getString(R.string.MUZIRIS_ID));
            json.put("poiid",strPOIID);
            Log.d("videoid",strPOIID);
            StringEntity se = new StringEntity(json.toString());
            se.setContentType(new BasicHeader("Content-Type", "application/json"));
            request.setEntity(se);
            String responseBody = EntityUtils.toString(httpClient.execute(request).getEntity());
            JSONObject jsonResponse = new JSONObject(responseBody);
            // The "response" object is read before the status, so a reply without it ends in the
            // generic catch and returns null.
            JSONObject jsonobjectresponce = jsonResponse.getJSONObject("response");
            status = jsonResponse.getString("status");
            Log.d("responce ",String.valueOf(jsonobjectresponce));
             // Any other status is returned without parsing, so onPostExecute does not show
             // details.
             if (status.equals(STATUS_SUCCESS)) {
                 parsingPOIList(jsonobjectresponce);
             }
        }
        catch (ClientProtocolException e){
            Log.e(TAG, "sendVerificationCode JSONException:" + e.getMessage());
            return null;
        }
        catch (IOException e){
            Log.e(TAG, "sendVerificationCode IOException:" + e.getMessage());
            return null;
        }

        catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return status;

    }

    /**
     * Turns each poilist entry into a POIItems and appends it to poiList. Every key except
     * "vrimages" is required. A missing key throws JSONException, which ends the loop here but
     * keeps the entries already added; for example, if the second entry lacks "phone", poiList
     * still holds the first and the status stays "1". A non-string value fails the cast with an
     * exception that is not caught here, and getPOIList then returns null.
     */
    public void parsingPOIList(JSONObject jObject) {
        try {
            JSONArray jsonArray = jObject.getJSONArray("poilist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                POIItems poiItems = new POIItems();
                poiItems.setPoiID((String) jsonObject.get("id"));
                poiItems.setPoiName((String) jsonObject.get("name"));
                poiItems.setPoiBesttimeToVisit((String) jsonObject.get("besttime"));
                poiItems.setPoiBestSeason((String) jsonObject.get("seasonname"));
                poiItems.setPoiGeolat((String) jsonObject.get("geolat"));
                poiItems.setPoiGeolong((String) jsonObject.get("geolong"));
                poiItems.setPoiDetailImages((String) jsonObject.get("images"));
                if (jsonObject.has("vrimages")) {
                    poiItems.setPoiVRImages((String) jsonObject.get("vrimages"));
                } else {
                    poiItems.setPoiVRImages("");
                }

                poiItems.setPoiThumbnail((String) jsonObject.get("thumb"));
                poiItems.setPoiVideo((String) jsonObject.get("videos"));
                poiItems.setPoiDescription((String) jsonObject.get("description"));
                poiItems.setPoiPhone((String) jsonObject.get("phone"));
                poiItems.setPoiAddress((String) jsonObject.get("address"));
                poiList.add(poiItems);
            }
            Log.d(TAG, "POI list size:" + poiList.size());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Only the first item is used; onPostExecute calls this only with a non-empty list.
     */
    private void showPOIDetails(ArrayList<POIItems> poi_list) {
        // Only the first item is read. This method appends to the lists and never clears them, so
        // each call adds more entries.
        strPOIID = poi_list.get(0).getPoiID();
        strPOIName = poi_list.get(0).getPoiName();
        strPOIBestSeason = poi_list.get(0).getPoiBestSeason();
        strPOIBestTime = poi_list.get(0).getPoiBesttimeToVisit();
        strPOIGeoLat = poi_list.get(0).getPoiGeolat();
        strPOIGeoLong = poi_list.get(0).getPoiGeolong();
        strPOIDetailImages = poi_list.get(0).getPoiDetailImages();
        strPOIVRImages = poi_list.get(0).getPoiVRImages();
        strPOIVideo = poi_list.get(0).getPoiVideo();
        String strPOIDescepure=poi_list.get(0).getPoiDescription();
        // Html.fromHtml turns the HTML description into plain text, for example turning "&amp;"
        // into "&" and dropping tags.
        strPOIDesc = Html.fromHtml(strPOIDescepure).toString();
        Log.d("descriptionview",strPOIDesc);
        strPOIPhone = poi_list.get(0).getPoiPhone();
        strPOIAddress = poi_list.get(0).getPoiAddress();
        // The parser stores "" rather than null when there are no VR images, so this equals call
        // works for every parsed item.
        if (strPOIVRImages.equals("")) {
            img_btn_360.setVisibility(View.INVISIBLE);
        } else {
            img_btn_360.setVisibility(View.VISIBLE);
        }
        tv_history_title.setVisibility(View.VISIBLE);
        tv_history_title.setText(strPOIName);

        // For example, "a,b" becomes ["a","b"], while a single "a" (or "") is appended as one
        // entry.
        if (strPOIVideo.contains(",")) {
            videoUrlList = parseMultipleMedia(strPOIVideo);
        } else {
            videoUrlList.add(strPOIVideo);
        }
        // This must follow the list update, because showVideoFragment reads index 0 of
        // videoUrlList.
        showVideoFragment(videoUrlList);
        if (strPOIDetailImages.contains(",")) {
            ArrayList<String> imageList = parseMultipleMedia(strPOIDetailImages);
            for (int i = 0; i < imageList.size(); i++) {
                HomeHistoryItem historyItem = new HomeHistoryItem();
                historyItem.setSlideimgurl(imageList.get(i));
                imageSliderUrlList.add(historyItem);
            }
        } else {
            HomeHistoryItem historyItem = new HomeHistoryItem();
            historyItem.setSlideimgurl(strPOIDetailImages);
            imageSliderUrlList.add(historyItem);
        }
        showPOIDescriptionViewPager();
    }
    /**
     * String.split drops trailing empty pieces and does not trim. For example, "a,b," gives [a,b],
     * "a,,b" gives [a,"",b], and " b" keeps its space. The result is copied into an ArrayList so
     * it can be resized.
     */
    private ArrayList<String> parseMultipleMedia(String multiUrl) {
        String[] mediaList = multiUrl.split(",");
        ArrayList<String> mediaUrlList = new ArrayList<>(Arrays.asList(mediaList));
        return mediaUrlList;
    }

    private void showVideoFragment(List<String> data) {
        // The parameter is not read here; the field videoUrlList supplies the URL.
        String s = videoUrlList.get(0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.video_fragment, HomePoiVideoFragment.newInstance(s, timeinterval, strPOIID,TAG,0));
        // The fetch can end after the screen was left or rotated.
        transaction.commitAllowingStateLoss();
    }

    private void showPOIDescriptionViewPager() {
        FrameLayout layout = (FrameLayout) findViewById(R.id.myviewpager1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The arguments are passed in this order: longitude before latitude, then phone, address
        // and best season.
        transaction.replace(R.id.myviewpager1, HomeDescFragment.newInstance(strPOIID, strPOIName, strPOIDesc, strPOIGeoLong, strPOIGeoLat, strPOIPhone, strPOIAddress, strPOIBestSeason));
        transaction.commitAllowingStateLoss();

    }

    @Override
    protected void onResume() {

        try {
            FragmentTransaction transaction = null;
            // When type contains "1" the URL at index videoCount is used, otherwise the one at
            // index 1. On first display the list is still empty, so get throws, the catch leaves
            // the screen as it is, and super.onResume still runs. For example, with type "2" and
            // one video, index 1 is out of range and nothing is replaced.
            String s = type.contains("1") ? videoUrlList.get(videoCount) : videoUrlList.get(1);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.video_fragment, HomePoiVideoFragment.newInstance(s, timeinterval, strPOIID,TAG,0), "Video");
            transaction.commit();
            img_btn_video.setVisibility(android.view.View.GONE);
            img_btn_image.setVisibility(android.view.View.VISIBLE);
        }
        catch (Exception e){

        }
        super.onResume();
    }

    /**
     * Kept as a field so that onDestroy can reach the task's dialog.
     */
    getPOIDetailTask poiDetailTask;

    @Override
    protected void onDestroy() {
        // A fetch still running keeps its dialog up; the dialog goes with this screen.
        if (poiDetailTask != null && poiDetailTask.pDialog != null)
            poiDetailTask.pDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable dialog, runs getPOIList off the UI thread, then dismisses the dialog
     * and shows the first place on success.
     */
    class getPOIDetailTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        public getPOIDetailTask() {
        }

        @Override
        protected void onPreExecute() {
            // onPreExecute already runs on the UI thread, so runOnUiThread runs this at once and
            // pDialog is set before doInBackground starts.
            runOnUiThread(new Runnable() {
                public void run() {
                    pDialog = new ProgressDialog(HomeHistoryActivity.this);
                    pDialog.setMessage("Loading....");
                    pDialog.setCancelable(false);
                    pDialog.show();
                }
            });
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // Stays null when getPOIList throws, which onPostExecute treats the same as a failed
            // status.
            String status = null;
            try {
                status = getPOIList();
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return status;

        }

        protected void onPostExecute(String strArray) {
            super.onPostExecute(strArray);
            // pDialog was created in onPreExecute, so it is not null here.
            if (pDialog.isShowing())
                pDialog.dismiss();
            // A null or non-"1" status, or a reply whose first place could not be read, leaves the
            // screen without details, and no message is shown.
            if (strArray != null && strArray.equals(STATUS_SUCCESS) && !poiList.isEmpty()) {
                showPOIDetails(poiList);
                Log.d(TAG, "Accomadation loaded");
            }
        }

    }

    /**
     * Every position returns a new HomeDescFragment built from the same fields, so all three pages
     * show the same place.
     */
    public class HomeHistoryPagerAdapter1 extends FragmentPagerAdapter {

        public HomeHistoryPagerAdapter1(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return  HomeDescFragment.newInstance(strPOIID, strPOIName, strPOIDesc, strPOIGeoLat, strPOIGeoLong, strPOIPhone, strPOIAddress, strPOIBestSeason);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
