/*
 * Fetches the location's info text from the server and shows it in about_text. onCreate starts
 * getaboutinfotask. Its background step, getaboutinfo, builds a client through DataLoader, posts
 * the request and passes the parsed reply to parsingPOIList. parsingPOIList stores an AboutModel
 * in about and posts setinfotext to the UI thread, so the text reaches the screen from the parse
 * step, not from onPostExecute, which only closes the progress dialog. DownloadImageTask decodes a
 * bitmap from a URL into the ImageView it was built with.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AlertDialogManager;
import org.zenrarex.trivandrumheritage.common.ConnectionDetector;
import org.zenrarex.trivandrumheritage.model.AboutModel;
import org.zenrarex.trivandrumheritage.utils.DataLoader;
import org.zenrarex.trivandrumheritage.utils.ImageLoader;
import org.zenrarex.trivandrumheritage.utils.Utils;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeAboutActivity extends AppCompatActivity {
    ImageView img_btn_back;
    ImageView img_home_history;
    TextView about_text;

    ConnectionDetector cd;
    /**
     * Holds the raw body of the latest response, written on the background thread.
     */
    String json_string = null;
    private String strLocationInfo;
    private static final String STATUS_SUCCESS = "1";
    private String strLocationImageUrl;
    private String infoabout;
    /**
     * Gets one entry for each successful parse; the displayed text is taken from index 0.
     */
    ArrayList<AboutModel> about = new ArrayList<>();
    AlertDialogManager alert = new AlertDialogManager();

    private ImageLoader imgLoaderClass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_about);

        // The extras are read only when the intent carries any; otherwise both fields stay null.
        if (getIntent().getExtras() != null) {
            strLocationImageUrl = getIntent().getStringExtra("LocationImage");
            strLocationInfo = getIntent().getStringExtra("LocationInfo");
        }

        img_btn_back = (ImageView) findViewById(R.id.back);
        img_home_history = (ImageView) findViewById(R.id.img_home_history);
        about_text = (TextView) findViewById(R.id.about_text);

        imgLoaderClass = new ImageLoader(getApplicationContext());

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        cd = new ConnectionDetector(HomeAboutActivity.this);
        new getaboutinfotask().execute();
    }

    /*
    * Fetch the location info from the server
    * */
    private String getaboutinfo() throws JSONException {
        DataLoader dl = new DataLoader();
        HttpClient client = null;
        try {
            // Every checked exception from getSSLClient is printed and leaves client null, which
            // the check below turns into an early return.
            client = dl.getSSLClient();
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
        // Without a client there is nothing to send; the dialog closes with nothing shown.
        if (client == null)
            return null;
        // Posts {"tlid":"1"} as JSON to the base URL followed by "getinfo".
        HttpPost post = new HttpPost(Utils.getbaseurl(getApplicationContext()) + "getinfo");
        try {
            JSONObject jsonobj = new JSONObject();
            jsonobj.put("tlid", "1");
            StringEntity se = new StringEntity(jsonobj.toString());
            se.setContentType(new BasicHeader("Content-Type", "application/json"));
            post.setEntity(se);

            HttpResponse response = client.execute(post);
            json_string = EntityUtils.toString(response.getEntity());
            JSONObject aboutlist = new JSONObject(json_string);
            Log.d("jsonarrraynewinfo", String.valueOf(aboutlist));
            // Parsing, and the UI update it schedules, start here on the background thread.
            parsingPOIList(aboutlist);
        } catch (ClientProtocolException e) {
            Log.e("", "sendVerificationCode JSONException:" + e.getMessage());
        } catch (IOException e) {
            Log.e("", "sendVerificationCode IOException:" + e.getMessage());
        }
        // Returns null on every path, including success, so onPostExecute only dismisses the
        // dialog.
        return null;
    }

    class getaboutinfotask extends AsyncTask<String, Void, String> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HomeAboutActivity.this);

            pDialog.setMessage("Loading....");
            // The user cannot dismiss the dialog; it stays until onPostExecute runs.
            pDialog.setCancelable(false);
            pDialog.show();

        }

        @Override
        protected String doInBackground(String... strings) {

            Log.d("", "came through getPOIList");
            try {
                return getaboutinfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);
            // The dialog is closed before the status check, so it closes on success and on failure
            // alike.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            if ((status != null) && (status.equals(STATUS_SUCCESS))) {

                Log.d("", "POIs are loaded.");
            }
        }
    }


    /*
    * Parse the location info from the server response and show it
    * */
    public void parsingPOIList(JSONObject json) {
        try {
            // Each getString throws if its key is missing, which skips the add below, so a reply
            // missing any of these twelve fields shows no text.
            AboutModel aboutdata = new AboutModel();

            aboutdata.status = (json.getString("status"));
            aboutdata.locationid = (json.getString("locationid"));
            aboutdata.name = (json.getString("name"));
            aboutdata.geoLat = (json.getString("geo_lat"));
            aboutdata.geoLong = (json.getString("geo_long"));
            aboutdata.country = (json.getString("country"));
            aboutdata.state = (json.getString("state"));
            aboutdata.history = (json.getString("history"));
            aboutdata.info = (json.getString("info"));
            aboutdata.videoUrl = (json.getString("video_url"));
            aboutdata.imageUrl = (json.getString("image_url"));
            aboutdata.updatedate = (json.getString("updatedate"));

            about.add(aboutdata);

            // Reads the first stored entry, which is the one just added when this is the first
            // parse.
            infoabout = about.get(0).info;

            Log.d("poilistsinfo", infoabout);
            // This method is called from doInBackground, so the TextView update is posted to the
            // main thread, where views must be changed.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setinfotext(infoabout);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setinfotext(String info) {
        // The text is set only when at least one parsed entry exists.
        if (about.size() != 0) {
            about_text.setText(info);
            Log.d("appinfoabout", info);
        }

    }


    private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap mIcon11 = null;
            try {
                // The stream comes straight from the URL; any failure while opening or decoding is
                // logged, and a null bitmap is returned.
                InputStream in = new URL(urldisplay).openStream();
                mIcon11 = BitmapFactory.decodeStream(in);
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return mIcon11;
        }

        protected void onPostExecute(Bitmap result) {
            // A null result leaves the ImageView with no image.
            bmImage.setImageBitmap(result);
        }
    }
}
