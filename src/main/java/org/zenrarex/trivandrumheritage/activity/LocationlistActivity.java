/*
 * Shows the web page passed in the "url" extra inside a WebView with JavaScript enabled.
 * MyWebViewClient reloads each followed link with app=1 added to its query. It switches between
 * the WebView, a progress bar and a not-found view as loads start, finish or fail, and keeps a
 * failed address in tempurl. The reload button uses tempurl when one is set; the back key and the
 * action-bar home button step back through WebView history before leaving.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import org.zenrarex.trivandrumheritage.R;

public class LocationlistActivity extends AppCompatActivity {
    private WebView mWebView;
    ProgressBar progressBar;
    Button reload, back;
    View notfoundview;
    /**
     * Address of the last failed load. onReceivedError sets it, and the reload button clears it
     * after using it.
     */
    String tempurl;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locationllist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.htab_toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        changeStatusBarColor("#00264d");
        progressBar = (ProgressBar) findViewById(R.id.progressBar3);

        mWebView = (WebView) findViewById(R.id.webview);
        reload = (Button) findViewById(R.id.reload);
        back = (Button) findViewById(R.id.back);
        notfoundview = (View) findViewById(R.id.notfoundview);
        // This is where you can alter which settings are applied to your WebView.
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);

        // The extras must be present and hold "url". This first load is not given app=1, because
        // only followed links pass through shouldOverrideUrlLoading.
        url  = getIntent().getExtras().getString("url");
        mWebView.loadUrl(url);
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notfoundview.setVisibility(View.GONE);
                // After a failed load the WebView holds the blank page, so the failed address is
                // loaded again.
                if (tempurl != null) {
                    mWebView.loadUrl(tempurl);
                    tempurl = null;
                } else {
                    mWebView.reload();
                }

            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notfoundview.setVisibility(View.GONE);
                // onBackPressed runs the activity's default back handling, not the WebView history
                // step in onKeyDown.
                onBackPressed();
                Log.d("BackPressed", "going back to home page");
            }
        });
        LocationlistActivity.MyWebViewClient webh=new LocationlistActivity.MyWebViewClient();
        mWebView.setWebViewClient(webh);
    }
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // "app=1" is added to each followed link's query, so "page.html" becomes
            // "page.html?app=1" and "page.html?a=2#top" becomes "page.html?a=2&app=1#top".
            String newUrl=Uri.parse(url).buildUpon().appendQueryParameter("app", "1").build().toString();
            Log.d("urlchange", "- " + newUrl);

            // Returning true tells the WebView the link was handled here, so only the rewritten
            // URL loads, not the original.
            view.loadUrl(newUrl);


            return true;

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);
            // The blank page that replaces a failed one leaves the not-found view showing.
            if (url.equals("about:blank"))
                return;

            // The page is hidden while it loads and the progress bar is shown in its place.
            mWebView.setVisibility(View.GONE);

            notfoundview.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (url.equals("about:blank"))
                return;

            mWebView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            notfoundview.setVisibility(View.GONE);

            super.onPageFinished(view, url);

        }

        /**
         * Stores the failing address for the reload button and loads about:blank. The start and
         * finish callbacks ignore that page, so the not-found view stays up.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            tempurl = failingUrl;

            view.loadUrl("about:blank");

            mWebView.setVisibility(View.GONE);

            notfoundview.setVisibility(View.VISIBLE);

        }
        /**
         * Covers HTTP status errors such as a 404 page. tempurl is not set here, so the reload
         * button falls back to mWebView.reload().
         */
        @Override
        public void onReceivedHttpError(
                WebView view,WebResourceRequest request,WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            mWebView.setVisibility(View.GONE);
            notfoundview.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Takes a hex string such as "#00264d" for Color.parseColor; below Lollipop nothing changes.
     */
    private void changeStatusBarColor(String color){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(color));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // With no history the activity is finished; otherwise the home button steps back one page
        // and returns true.
        if (!mWebView.canGoBack()) {
            finish();
        }

        if (id == android.R.id.home) {
            Log.d("BackPressed", "going back to home page");
            mWebView.goBack();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
