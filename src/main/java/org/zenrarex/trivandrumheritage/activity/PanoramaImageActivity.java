/*
 * Shows one panorama web page at a time in a full-screen WebView, taken from a comma-separated URL
 * list passed in the "VRImages" extra. The static PANO_IMAGE_COUNT holds the current index across
 * instances: previous and next finish this activity, change the index and start a fresh instance
 * with the same extras, which re-parses the list and loads that entry. Close, back and page-load
 * errors reset the index to 0. A JavaScript bridge named "AndroidFunction" gives the page the raw
 * URL extra, the screen height and a toast call.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;

public class PanoramaImageActivity extends AppCompatActivity {

    WebView myBrowser;

    ProgressDialog pDialog;

    /**
     * strPanoImageUrl stays null unless the "VRImages" extra is present, and onCreate treats null
     * as "nothing to show".
     */
    String strPanoImageUrl = null, strPanoImageTitle;
    ImageButton img_btn_prev_panoImage, img_btn_next_panoImage, img_btn_panoImage_close;
    /**
     * Static, so its value survives finish() and is read by the next instance; every exit path
     * through close, back or load error sets it back to 0.
     */
    public static int PANO_IMAGE_COUNT;
    /**
     * Holds the URLs after splitting; PANO_IMAGE_COUNT indexes into it.
     */
    List<String> vrHTMLList = new ArrayList();

    ConnectionDetector cd;
    EditText Msg;
    Button btnSendMsg;
  

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before setContentView, so the window is already full screen when the layout is
        // inflated.
        settingUpForFullscreen();

        setContentView(R.layout.activity_pano_webview);

        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading, Please wait....");
        pDialog.setCancelable(false);
        pDialog.show();

        checkStreetviewSupported();

        myBrowser = (WebView) findViewById(R.id.webView_panoramaImage);

        img_btn_prev_panoImage = (ImageButton) findViewById(R.id.img_btn_prev_panoImage);
        img_btn_next_panoImage = (ImageButton) findViewById(R.id.img_btn_next_panoImage);
        img_btn_panoImage_close = (ImageButton) findViewById(R.id.img_btn_panoImage_close);

      

        if (getIntent().getExtras() != null) {

            if (getIntent().getStringExtra("VRImages") != null) {
                strPanoImageUrl = getIntent().getStringExtra("VRImages");
                strPanoImageTitle = getIntent().getStringExtra("Title");
            }

            // A single URL with no comma becomes a one-entry list, so both shapes are indexed the
            // same way below.
            if (strPanoImageUrl != null && strPanoImageUrl.contains(","))
                vrHTMLList = parseMultipleMedia(strPanoImageUrl);
            else if (strPanoImageUrl != null)
                vrHTMLList.add(strPanoImageUrl);

            // Shows only the arrows that lead somewhere. With three URLs: index 0 hides previous,
            // index 2 hides next, index 1 shows both; a one-entry list hides both. Without extras
            // the arrows keep their layout visibility.
            if (PANO_IMAGE_COUNT == 0 && vrHTMLList.size() == 1) {
                img_btn_prev_panoImage.setVisibility(View.INVISIBLE);
                img_btn_next_panoImage.setVisibility(View.INVISIBLE);
            } else if (PANO_IMAGE_COUNT == 0 && vrHTMLList.size() > 1) {
                img_btn_prev_panoImage.setVisibility(View.INVISIBLE);
                img_btn_next_panoImage.setVisibility(View.VISIBLE);
            } else if (PANO_IMAGE_COUNT == (vrHTMLList.size() - 1)) {
                img_btn_prev_panoImage.setVisibility(View.VISIBLE);
                img_btn_next_panoImage.setVisibility(View.INVISIBLE);
            } else {
                img_btn_prev_panoImage.setVisibility(View.VISIBLE);
                img_btn_next_panoImage.setVisibility(View.VISIBLE);
            }
        }

        cd = new ConnectionDetector(PanoramaImageActivity.this);

        // With no connection the progress dialog is closed first; the alert gets a non-null
        // status, so its OK button finishes the activity.
        if (!cd.isConnectingToInternet()) {
            pDialog.dismiss();
            showAlertDialog(PanoramaImageActivity.this,
                    "Internet Connection Issue",
                    "Please connect Internet connection and Try again..", false);
        } else if (strPanoImageUrl != null) {

            ActionBar mActionBar = getSupportActionBar();
            mActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#259c00")));

            if (strPanoImageTitle != null) {
                // Html.fromHtml renders the title in black on the green bar; the bar is hidden
                // when no title is given.
                getSupportActionBar().setTitle(Html.fromHtml("<font color=\"black\">" + strPanoImageTitle + "</font>"));
            } else
                mActionBar.hide();

            loadingPanoWebview();
        } else {
            // No URL was supplied, so the activity closes straight away instead of loading an
            // empty page.
            pDialog.dismiss();
            finish();
            Toast.makeText(PanoramaImageActivity.this, "Kindly load proper panorama image.", Toast.LENGTH_SHORT).show();
        }


        img_btn_prev_panoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This instance closes first; the replacement started below reads the decremented
                // static index. From index 1 it drops to 0 and the new instance loads the first
                // URL; from 0 the check fails and the viewer just closes.
                finish();
                --PANO_IMAGE_COUNT;

                if (PANO_IMAGE_COUNT >= 0) {
                    Intent intent = new Intent(v.getContext(), PanoramaImageActivity.class);
                    intent.putExtra("VRImages", strPanoImageUrl);
                    intent.putExtra("Title", strPanoImageTitle);
                    intent.putExtra("isDashboard", true);
                    PanoramaImageActivity.this.startActivity(intent);
                }
            }
        });


        img_btn_next_panoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as previous: with three URLs, going from index 2 to 3 fails the
                // size check, so no new instance starts and the viewer closes.
                finish();
                ++PANO_IMAGE_COUNT;

                if (PANO_IMAGE_COUNT < vrHTMLList.size()) {
                    Intent intent = new Intent(v.getContext(), PanoramaImageActivity.class);
                    intent.putExtra("isDashboard", true);
                    intent.putExtra("VRImages", strPanoImageUrl);
                    intent.putExtra("Title", strPanoImageTitle);
                    PanoramaImageActivity.this.startActivity(intent);
                }
            }
        });

        img_btn_panoImage_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PANO_IMAGE_COUNT = 0;
                finish();
            }
        });


    }


    

    private void loadingPanoWebview() {
        try {
            myBrowser.getSettings().setJavaScriptEnabled(true);
            myBrowser.getSettings().setPluginState(WebSettings.PluginState.ON);
            // File and content URLs are blocked, both for the page and for scripts running under
            // file URLs.
            myBrowser.getSettings().setAllowFileAccess(false);
            myBrowser.getSettings().setAllowContentAccess(false);

            myBrowser.getSettings().setAllowFileAccessFromFileURLs(false);
            myBrowser.getSettings().setAllowUniversalAccessFromFileURLs(false);
            // Skips the cache, so every load of a panorama is fetched again from the network.
            myBrowser.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);          

            // enable hardware acceleration on KitKat and later
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                myBrowser.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            } else {
                myBrowser.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            myBrowser.setWebViewClient(new WebViewClient() {
             
                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Any load error shows a toast, resets the index and closes the viewer.
                    Toast.makeText(PanoramaImageActivity.this, "Kindly check your internet connectivity.", Toast.LENGTH_LONG).show();
                    PANO_IMAGE_COUNT = 0;
                    finish();
                }
            });

            MyJavaScriptInterface jsInterface = new MyJavaScriptInterface(this);
            // Below API 17 a page could reach every public method of the bridge, not only the
            // annotated ones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
                myBrowser.addJavascriptInterface(jsInterface, "AndroidFunction");

            myBrowser.getSettings().setJavaScriptEnabled(true);
            // An index outside the list throws here; the catch below only logs it, so the progress
            // dialog stays open. The dialog is otherwise dismissed as soon as loading starts, not
            // when the page finishes.
            myBrowser.loadUrl(vrHTMLList.get(PANO_IMAGE_COUNT));

            if (pDialog.isShowing())
                pDialog.dismiss();

        } catch (Exception e) {
            Log.e("PanoJSLib", "JS error:" + e.getMessage());
        }
    }


    /**
     * Inner class, so its methods can read the activity's current strPanoImageUrl.
     */
    public class MyJavaScriptInterface {

        Context mContext;

        MyJavaScriptInterface(Context c) {
            this.mContext = c;
        }

        @JavascriptInterface
        public void showToast(String toast) {
            Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
        }

        @JavascriptInterface
        public String getPanoImageUrlFromIntent() {
            // Returns the whole extra as received, which may still be the comma-separated list
            // rather than only the current URL.
            if (strPanoImageUrl != null) {
                return strPanoImageUrl;
            } else
                return null;
        }

        @JavascriptInterface
        public float getDeviceHeight() {
            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // Converts pixels to density-independent units before subtracting 10; for example 1920
            // px at density 3.0 gives 640, and the page receives 630.
            float Height = displayMetrics.heightPixels / displayMetrics.density;
            return Height - 10;
        }

        @JavascriptInterface
        public void openAndroidDialog() {
            AlertDialog.Builder myDialog = new AlertDialog.Builder(PanoramaImageActivity.this);
            myDialog.setTitle("DANGER!");
            myDialog.setMessage("You can do what you want!");
            myDialog.setPositiveButton("ON", null);
            myDialog.show();
        }
    }


    /**
     * Only reports: a device lacking a feature gets a long toast, but loading carries on either
     * way.
     */
    private void checkStreetviewSupported() {
        PackageManager pm = getPackageManager();
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        boolean hasCamera = pm
                .hasSystemFeature(PackageManager.FEATURE_CAMERA);
        boolean hasAccelerometer = pm
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER);
        boolean hasCompass = pm
                .hasSystemFeature(PackageManager.FEATURE_SENSOR_COMPASS);
        boolean hasLocation = pm
                .hasSystemFeature(PackageManager.FEATURE_LOCATION);

        // reqGlEsVersion keeps the major version in the upper 16 bits and the minor in the lower,
        // so 0x20000 means OpenGL ES 2.0 or newer.
        boolean hasES2 = am.getDeviceConfigurationInfo().reqGlEsVersion
                >= 0x20000;
        // All six conditions must hold for the supported branch.
        if (hasCamera
                && hasAccelerometer
                && hasCompass
                && hasLocation
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
                && hasES2) {
            Log.d("Panorama", "This device support 360 images");
        } else {
            Toast.makeText(PanoramaImageActivity.this, getResources().getString(R.string.not_support_panorama), Toast.LENGTH_LONG).show();
        }
    }


    @SuppressWarnings("deprecation")
    private void settingUpForFullscreen() {

        //Setting up for fullscreen
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @SuppressWarnings("deprecation")
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog alertDialog = new AlertDialog.Builder(context).create();

        // Setting Dialog Title
        alertDialog.setTitle(title);

        // Setting Dialog Message
        alertDialog.setMessage(message);

        // The OK button is added whenever status is non-null, whether it is true or false; only a
        // null status gives a dialog without the finishing button.
        if (status != null) {
            // Setting OK Button
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

        }

        // Showing Alert Message
        alertDialog.show();
    }

    private ArrayList<String> parseMultipleMedia(String mediaInfo) {
        String split[];

        // String.split drops trailing empty entries but keeps leading ones and does not trim
        // spaces: "a,b," gives [a, b] while ",a" gives ["", a].
        split = mediaInfo.split(",");

        // Copied into an ArrayList so the result can be changed, unlike the fixed-size list
        // Arrays.asList returns.
        ArrayList<String> list = new ArrayList<String>(Arrays.asList(split));

        return list;
    }


    @Override
    public void onBackPressed() {
        // The default handling already finishes the activity; the index is reset so the next
        // launch begins at the first URL.
        super.onBackPressed();
        PANO_IMAGE_COUNT = 0;
        finish();
    }

}
