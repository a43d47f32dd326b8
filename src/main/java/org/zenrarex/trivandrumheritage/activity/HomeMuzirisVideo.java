/*
 * Full-screen playback of the "video_url" extra in a VideoView with the stock MediaController,
 * starting at the "timeDuration" position once the video is prepared. Back navigation sends the
 * current position, URL and "About" text to HomeMuzirisHistory, so that screen resumes playback
 * from the same point.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import org.zenrarex.trivandrumheritage.R;

public class HomeMuzirisVideo extends Activity {

    String video_url, POI_id, strAbout;
    private VideoView mVV;
    MediaPlayer mp;
    MediaController mediacontroller;
    ProgressBar progressBar;
    long timeinterval;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_muziris_video);
        mVV = (VideoView) findViewById(R.id.myvideoview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar12);
        mp = new MediaPlayer();

        Bundle b = getIntent().getExtras();
        if (b != null) {
            video_url = b.getString("video_url");
            POI_id = b.getString("POI_id");
            strAbout = b.getString("About");
            // Milliseconds to start from; 0 when the extra is absent.
            timeinterval = b.getLong("timeDuration");
            Log.d("Seek Time Convert Int ", "" + timeinterval);
        }
        mediacontroller = new MediaController(this);
        mediacontroller.setAnchorView(mVV);
        mVV.setMediaController(mediacontroller);
        mVV.setVideoURI(Uri.parse(video_url));
        progressBar.setVisibility(View.VISIBLE);

        mVV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            public void onPrepared(MediaPlayer mp) {

                Log.d("Seek Time", "" + timeinterval);
                progressBar.setVisibility(View.GONE);
                // The mp parameter here is the VideoView's own player and hides the field of the
                // same name; seeking before start makes playback begin at the passed position.
                mp.seekTo((int) timeinterval);
                mVV.start();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent home = new Intent(HomeMuzirisVideo.this, HomeMuzirisHistory.class);
        // The position is read after super.onBackPressed, while the VideoView still holds its
        // player, and is sent under the "timeinterval" key that HomeMuzirisHistory reads in
        // onCreate.
        timeinterval = mVV.getCurrentPosition();
        home.putExtra("timeinterval", timeinterval);
        home.putExtra("videoURL", video_url);
        home.putExtra("About", strAbout);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(home);
        finish();
    }
}
