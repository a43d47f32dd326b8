/*
 * Plays the video at the "video_url" extra in a VideoView with a MediaController, starting at the
 * "timeDuration" offset in milliseconds once playback is prepared. Pressing back reopens
 * HomeAccommodationActivity and passes the position reached as "timeinterval", along with
 * "POI_id".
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

public class HomeCusVideoActivity extends Activity {
	String video_url,POI_id;
	MediaPlayer mp;
	long timeinterval;
	MediaController mediacontroller;
	ProgressBar progressBar;
private VideoView mVV;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_cus_video);
		mVV = (VideoView) findViewById(R.id.myvideoview);
		progressBar = (ProgressBar) findViewById(R.id.progressBar12);
		mp = new MediaPlayer();
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			
			video_url = extras.getString("video_url");
			POI_id = extras.getString("POI_id");
			 // Defaults to 0 when absent, which plays from the start. A value of 90000 seeks to
			 // 1:30.
			 timeinterval = this.getIntent().getLongExtra("timeDuration", 0);
			 Log.d("Seek Time Convert Int ",""+timeinterval);

		}
		mediacontroller = new MediaController(this);
		mediacontroller.setAnchorView(mVV);
		mVV.setMediaController(mediacontroller);
		// video_url must be set, because Uri.parse throws on null.
		mVV.setVideoURI(Uri.parse(video_url));
		progressBar.setVisibility(View.VISIBLE);
		mVV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				Log.d("Seek Time", ""+timeinterval);
				
				
				progressBar.setVisibility(View.GONE);
				// The mp here is the prepared player passed in, not the field. The cast to int
				// keeps offsets correct only below Integer.MAX_VALUE milliseconds.
				mp.seekTo((int) timeinterval);
				mVV.start();
			}
		});
		mVV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A tap hides the spinner even before preparation finishes and shows the controls.
				progressBar.setVisibility(View.GONE);
				mediacontroller.show();
			}
		});

		

	}

	@Override
	 public void onBackPressed() {
	  super.onBackPressed();
	 
	  Intent intent = new Intent(this, HomeAccommodationActivity.class);
	  // Read after super.onBackPressed; the VideoView still answers with its position in
	  // milliseconds.
	  timeinterval = mVV.getCurrentPosition();
	  intent.putExtra("timeinterval", timeinterval);
	
	  intent.putExtra("POI_id", POI_id);
	  // SINGLE_TOP keeps the stay's screen below with the extras it was opened with.
	  intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
	  startActivity(intent);
	  this.finish();
	  
	 }

}
