/*
 * Shows one 360-degree panorama at a time in a WebView, picking the entry at the static index
 * PANO_IMAGE_COUNT from a list fetched from the server. onCreate reads the starting index from the
 * "Position" extra and checks connectivity. It then runs getVRImagesListTask, which posts a JSON
 * request to the "getpoi" endpoint and fills vrImagesList with entries that carry a non-empty
 * "vrimages" value. onPostExecute loads the first URL of the chosen entry into the WebView. The
 * previous and next buttons change the static index and restart this activity, so each new
 * instance fetches the list again and reads the index left by the last one; close and back reset
 * it to 0.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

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
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.model.POIItems;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomePanoImageListActivity extends AppCompatActivity {

    private static final String TAG = "HomePanoImage";
    private static final String STATUS_SUCCESS = "1";
    /**
     * Static so the index survives finish() and startActivity(); the restart Intent has no extras,
     * so the new instance keeps this value instead of reading "Position".
     */
    public static int PANO_IMAGE_COUNT = 0;


    WebView myBrowser;
    Button btnSendMsg;
    EditText Msg;
    /**
     * Returned to page script by getPanoImageUrlFromIntent; nothing in this class assigns it, so
     * it stays null.
     */
    String strPanoImageUrl = null;
    String strPanoImageTitle = null;
    ImageButton img_btn_prev_panoImage, img_btn_next_panoImage, img_btn_panoImage_close;
    /**
     * Filled by parsingVRImageList on the task's background thread; each instance starts empty, so
     * list-based checks before the task completes see size 0.
     */
    private ArrayList<POIItems> vrImagesList = new ArrayList<POIItems>();

    ConnectionDetector connectionDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the fullscreen flags are on the window before the layout
        // is inflated.
        settingUpForFullscreen();
        setContentView(R.layout.activity_pano_webview);
        if (getIntent().getExtras() != null) {
            // "Position" must be a decimal string when any extras are present; a missing or
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            PANO_IMAGE_COUNT = Integer.valueOf(getIntent().getStringExtra("Position"));
        }

        checkStreetviewSupported(); //check whether the device supports 360 or not

        img_btn_prev_panoImage = (ImageButton) findViewById(R.id.img_btn_prev_panoImage);
        img_btn_next_panoImage = (ImageButton) findViewById(R.id.img_btn_next_panoImage);
        img_btn_panoImage_close = (ImageButton) findViewById(R.id.img_btn_panoImage_close);
        myBrowser = (WebView) findViewById(R.id.webView_panoramaImage);

        // The list is still empty here, so size() - 1 is -1 and only the first or last branch can
        // apply; both buttons are hidden again below until onPageFinished applies the same rule.
        if (PANO_IMAGE_COUNT == 0) {
            img_btn_prev_panoImage.setVisibility(View.INVISIBLE);
            img_btn_next_panoImage.setVisibility(View.VISIBLE);
        } else if (PANO_IMAGE_COUNT == vrImagesList.size() - 1) {
            img_btn_prev_panoImage.setVisibility(View.VISIBLE);
            img_btn_next_panoImage.setVisibility(View.INVISIBLE);
        } else {
            img_btn_prev_panoImage.setVisibility(View.VISIBLE);
            img_btn_next_panoImage.setVisibility(View.VISIBLE);
        }

        img_btn_prev_panoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index changes before the bounds check, so the restarted instance reads the
                // new value; at index 0 it becomes -1 and only the button is hidden.
                PANO_IMAGE_COUNT--;
                if (PANO_IMAGE_COUNT >= 0) {
                    finish();
                    Intent i = new Intent(v.getContext(), HomePanoImageListActivity.class);
                    startActivity(i);
                } else {

                    img_btn_prev_panoImage.setVisibility(View.INVISIBLE);
                }
            }
        });

        img_btn_next_panoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PANO_IMAGE_COUNT++;
                // Compared against this instance's list; with 3 items and index 2, the increment
                // gives 3, which fails the check and shows the toast.
                if (PANO_IMAGE_COUNT < vrImagesList.size()) {
                    finish();
                    Intent i = new Intent(v.getContext(), HomePanoImageListActivity.class);
                    startActivity(i);
                } else {
                    img_btn_next_panoImage.setVisibility(View.INVISIBLE);
                    Toast.makeText(HomePanoImageListActivity.this, "Last 360 image from list.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_btn_next_panoImage.setVisibility(View.INVISIBLE);
        img_btn_prev_panoImage.setVisibility(View.INVISIBLE);

        img_btn_panoImage_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset so a later launch without extras starts from the first entry.
                PANO_IMAGE_COUNT = 0;
                finish();
            }
        });

        connectionDetector = new ConnectionDetector(this);
        // Without a connection the task never runs; the dialog's OK button finishes the activity.
        if (!connectionDetector.isConnectingToInternet()) {
            showAlertDialog(HomePanoImageListActivity.this, "Internet Connection Issue", "Please connect Internet connection and Try again..", false);
        } else {
            new getVRImagesListTask().execute();
        }

    }

    /**
     * Only informs the user: the activity continues whether or not the device passes.
     * reqGlEsVersion keeps the major version in the upper 16 bits, so 0x20000 is OpenGL ES 2.0;
     * camera, accelerometer, compass, location and API 14 or later are also required.
     */
    private void checkStreetviewSupported() {
        PackageManager packageManager = this.getPackageManager();
        final boolean gl20Supported;
        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo configInfo = activityManager.getDeviceConfigurationInfo();
        gl20Supported = configInfo.reqGlEsVersion >= 0x20000;
        boolean hasCamera = packageManager.hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
        boolean hasMinAccelerometer = packageManager.hasSystemFeature(
                PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        boolean hasCompass = packageManager.hasSystemFeature(
                PackageManager.FEATURE_SENSOR_COMPASS);
        boolean hasNetworkOrGPS = packageManager.hasSystemFeature(
                PackageManager.FEATURE_LOCATION);
        if (hasCamera && hasMinAccelerometer && hasCompass && hasNetworkOrGPS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && gl20Supported) {
            Log.d("Panorama", "This device support 360 images");
        } else {
            Toast.makeText(this, getResources().getString(R.string.not_support_panorama), Toast.LENGTH_LONG).show();
        }
    }


    private void settingUpForFullscreen() {

        // Below API 16 the window flag is used; from API 16 the system UI flag is set on the decor
        // view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * status is only tested for null, so any non-null Boolean, including the false passed from
     * onCreate, adds an OK button that finishes the activity.
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        // Setting Dialog Title
        alertDialog.setTitle(title);
        // Setting Dialog Message
        alertDialog.setMessage(message);
        // Setting OK Button
        if (status != null)
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        alertDialog.show();
    }

    /**
     * A null URL finishes the activity. A null title hides the action bar; otherwise the title is
     * wrapped in a font tag and parsed by Html.fromHtml so it shows in white.
     */
    private void loadKRPanoHTMLIntoWebview(String imageUrl, String strPannoImageTitle) {
        if (imageUrl != null) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#259c00")));
            if (strPannoImageTitle != null) {
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"white\">" + strPannoImageTitle + "</font>"));
            } else {
                actionBar.hide();
            }
            try {
                // JavaScript and plugins are on, file and content access are off, and
                // LOAD_NO_CACHE fetches the page fresh on every load.
                myBrowser.getSettings().setJavaScriptEnabled(true);
                myBrowser.getSettings().setPluginState(WebSettings.PluginState.ON);
                myBrowser.getSettings().setAllowFileAccess(false);
                myBrowser.getSettings().setAllowContentAccess(false);
                myBrowser.getSettings().setAllowFileAccessFromFileURLs(false);
                myBrowser.getSettings().setAllowUniversalAccessFromFileURLs(false);
                myBrowser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                // Hardware layer from KitKat, software layer on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    myBrowser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                } else {
                    myBrowser.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }

                myBrowser.setWebViewClient(new WebViewClient() {
                    // This older error callback ends the activity with a toast on any load error,
                    // so a failed page never stays on screen.
                    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                        Toast.makeText(HomePanoImageListActivity.this, "Kindly check your internet connectivity.", Toast.LENGTH_LONG).show();
                        finish();
                    }

                    // Applies the button rule again now that vrImagesList is filled; with 3 items,
                    // index 0 shows only next, index 2 only previous, and index 1 both.
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        if (PANO_IMAGE_COUNT == 0) {
                            img_btn_prev_panoImage.setVisibility(View.INVISIBLE);
                            img_btn_next_panoImage.setVisibility(View.VISIBLE);
                        } else if (PANO_IMAGE_COUNT == vrImagesList.size() - 1) {
                            img_btn_prev_panoImage.setVisibility(View.VISIBLE);
                            img_btn_next_panoImage.setVisibility(View.INVISIBLE);
                        } else {
                            img_btn_prev_panoImage.setVisibility(View.VISIBLE);
                            img_btn_next_panoImage.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // Exposed to page script under the name "AndroidFunction"; only methods marked
                // @JavascriptInterface are reachable from API 17 on.
                Object jsInterface = new MyJavaScriptInterface(HomePanoImageListActivity.this);
                // Below API 17 a page could reach every public method of the bridge, not only
                // the annotated ones.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                    myBrowser.addJavascriptInterface(jsInterface, "AndroidFunction");

                myBrowser.getSettings().setJavaScriptEnabled(true);

                // Loaded last so the client and the bridge are in place before any page event
                // fires.
                myBrowser.loadUrl(imageUrl);
            } catch (Exception e) {
                // Failures are only logged; the activity stays open with whatever the WebView
                // shows.
                Log.e("PanoJSLib", "JS error:" + e.getMessage());
            }
        } else {
            finish();
            Toast.makeText(this, "Kindly load proper panorama image.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Bridge object for page script; mContext is the activity passed in by
     * loadKRPanoHTMLIntoWebview.
     */
    public class MyJavaScriptInterface {

        Context mContext;


        /**
         * Instantiate the interface and set the context
         */
        MyJavaScriptInterface(Context c) {
            mContext = c;

        }

        /**
         * Show a toast from the web page
         */
        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public void openAndroidDialog() {
            AlertDialog.Builder myDialog = new AlertDialog.Builder(HomePanoImageListActivity.this);
            myDialog.setTitle("DANGER!");
            myDialog.setMessage("You can do what you want!");
            myDialog.setPositiveButton("ON", null);
            myDialog.show();
        }

        @JavascriptInterface
        public String getPanoImageUrlFromIntent() {
            if (strPanoImageUrl != null) {
                return strPanoImageUrl;
            }
            return null;
        }

        @JavascriptInterface
        public float getDeviceHeight() {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
            return dpHeight - 10;
        }

    }

    /**
     * Shows a non-cancellable progress dialog, runs the request on a background thread, then picks
     * and loads the image on the UI thread.
     */
    class getVRImagesListTask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Showing progress dialog
            pDialog = new ProgressDialog(HomePanoImageListActivity.this);
            pDialog.setMessage("Loading, Please wait....");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                // A JSONException yields null, and onPostExecute then only dismisses the dialog.
                return getVRImagesList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (result != null) {
                // The position comes from the list screen; a shorter list leaves nothing to show.
                if (result.equals(STATUS_SUCCESS) && PANO_IMAGE_COUNT < vrImagesList.size()) {
                    String vrImages = vrImagesList.get(PANO_IMAGE_COUNT).getPoiVRImages();
                    String vrImageName = vrImagesList.get(PANO_IMAGE_COUNT).getPoiName();
                    // With several comma-separated URLs only the first is loaded; "a.jpg,b.jpg"
                    // loads "a.jpg".
                    if (!vrImages.equals("")) {
                        String strImage = vrImages;
                        if (vrImages.contains(",")) {
                            String[] images = vrImages.split(",");
                            strImage = images[0];
                        }
                        loadKRPanoHTMLIntoWebview(strImage, vrImageName);
                    } else {
                        // Skips to the next entry: increments the index, starts a new instance
                        // only if it is still in range, and finishes this one either way.
                        Toast.makeText(HomePanoImageListActivity.this, "360\u00B0 Image is not available for " + vrImageName, Toast.LENGTH_LONG).show();
                        PANO_IMAGE_COUNT++;
                        if (PANO_IMAGE_COUNT < vrImagesList.size()) {
                            Intent i = new Intent(HomePanoImageListActivity.this, HomePanoImageListActivity.class);
                            startActivity(i);
                        }
                        finish();
                    }

                }
            }
            // Dismissed on every path, including a null result or a status other than "1".
            if (pDialog.isShowing())
                pDialog.dismiss();
        }
    }

    /**
     * Posts {"tlid": <resource string>, "vrimages": "1"} as JSON to the base URL plus "getpoi" and
     * returns the reply's "status" string. The list is parsed only when status is "1". Protocol
     * and I/O errors are logged and give null, while JSONException reaches the caller.
     */
    private String getVRImagesList() throws JSONException {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(Utils.getbaseurl(getApplicationContext()) + "getpoi");
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("tlid", getResources().getString(R.string.MUZIRIS_ID));
            jsonObject.put("vrimages", "1");
            StringEntity entity = new StringEntity(jsonObject.toString());
            entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE, "application/json"));
            httpPost.setEntity(entity);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity responseEntity = httpResponse.getEntity();
            String response = EntityUtils.toString(responseEntity);
            JSONObject jObject = new JSONObject(response);
            // Read before the status check, so a reply without a "response" object throws
            // JSONException even when the status is not "1".
            JSONObject jsonObjectResponse = jObject.getJSONObject("response");

            String status = jObject.getString("status");
            if (status.equals(STATUS_SUCCESS)) {
                parsingVRImageList(jsonObjectResponse);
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
     * Appends to vrImagesList without clearing it first. Entries whose optString("vrimages") is
     * empty, including those lacking the key, are skipped. "id" and "name" must be JSON strings,
     * since the casts throw ClassCastException, which the JSONException handler does not catch.
     */
    public void parsingVRImageList(JSONObject jObject) {
        try {
            JSONArray jArray = jObject.getJSONArray("poilist");

        /* Process all POI data in the list */
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jPOI = (JSONObject) jArray.get(i);
                if (!jPOI.optString("vrimages").equals("")) {
                    POIItems poi = new POIItems();
                    poi.setPoiID((String) jPOI.get("id"));
                    poi.setPoiName((String) jPOI.get("name"));
                    if (jPOI.has("vrimages"))
                        poi.setPoiVRImages((String) jPOI.get("vrimages"));
                    else
                        poi.setPoiVRImages("");

                    vrImagesList.add(poi);
                }
            }
            Log.d(TAG, "POI list size:" + vrImagesList.size());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Splits on commas without trimming; "a, b" gives ["a", " b"].
     */
    private ArrayList<String> parseMultipleMedia(String mediaUrl) {
        String[] array = mediaUrl.split(",");
        ArrayList<String> images = new ArrayList<String>(Arrays.asList(array));
        return images;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Reset after the default back handling, so the next launch without extras starts at index
        // 0.
        PANO_IMAGE_COUNT = 0;
        finish();
    }
}
