/*
 * Plays a video URL in a VideoView with the platform MediaController. When the video is prepared,
 * the progress bar hides, the maximize button appears and playback seeks to the start position
 * from the arguments. A click on the video starts playback, and setUserVisibleHint starts or
 * pauses it as the page is shown or hidden. The maximize button opens HomeCusVideoActivity with
 * the current position.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.activity.HomeCusVideoActivity;

public class HomeVideoFragment extends Fragment {

	MediaController mediacontroller;
	/**
	 * timeInterval is the start position from the arguments, in milliseconds as seekTo uses it.
	 * timeInterval1 holds the position handed to the full-screen activity.
	 */
	long timeInterval,timeInterval1,timeInterval2;
	private boolean mFullScreen = true;
	ProgressBar progressBar;
	private static String forecastDaysNum = "3";
	String POI_id, Video_URL;
	ImageButton img_btn_max;
	private VideoView videoView;
	MediaPlayer mp;


	public HomeVideoFragment() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_video_fragment, container,
				false);

		Toast.makeText(getActivity(), "Home called", Toast.LENGTH_LONG).show();
		mp = new MediaPlayer();

		img_btn_max = (ImageButton) rootView.findViewById(R.id.img_btn_max);

		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		mediacontroller = new MediaController(getActivity());

		mediacontroller.setAnchorView(videoView);

		videoView = (VideoView) rootView.findViewById(R.id.vimeovideo);

		// Hidden until onPrepared, so full screen cannot be opened before the video has a
		// position.
		img_btn_max.setVisibility(View.INVISIBLE);

		Video_URL =  getArguments().getString("video_url");
		Uri video = Uri.parse(getArguments().getString("video_url"));
		timeInterval = getArguments().getLong("timeinterval");
		// The key matches the "POI_id" that newInstance writes here, unlike the "poi_id" that
		// HomePoiVideoFragment2 uses.
		POI_id = getArguments().getString("POI_id");

		videoView.setMediaController(mediacontroller);
		videoView.setVideoURI(video);



		progressBar.setVisibility(View.VISIBLE);

		Log.d("timeInterval : ", "+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		Log.d("timeInterval : ",""+timeInterval);
		Log.d("timeInterval*60000 : ",""+timeInterval*60000);
		Log.d("timeInterval frmla : ",""+timeInterval*1000);

		// The listener's mp parameter is the VideoView's player, not the mp field. Seeking does
		// not start playback, which waits for a click or a visibility hint.
		videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressBar.setVisibility(View.GONE);
				img_btn_max.setVisibility(View.VISIBLE);
				mp.seekTo((int)timeInterval);
			}
		});

		// A click hides the progress bar, reveals the maximize button, shows the controller and
		// starts playback.
		videoView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressBar.setVisibility(View.GONE);
				img_btn_max.setVisibility(View.VISIBLE);
				mediacontroller.show();
				videoView.start();
			}
		});

		img_btn_max.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getActivity(),
						HomeCusVideoActivity.class);
				// Current position in milliseconds, passed on as timeDuration.
				timeInterval1 = videoView.getCurrentPosition();
				Log.d("To Pass Seek Time",""+timeInterval1);
				// Logs only the minutes part of the start position: 150000 ms gives (150000 /
				// 60000) % 60 = 2.
				Log.d("To Pass Seek Time",""+(int)((timeInterval / (1000 * 60)) % 60));
				intent.putExtra("video_url",Video_URL);
				intent.putExtra("POI_id",POI_id);
				intent.putExtra("timeDuration",timeInterval1);
				startActivity(intent);
			}
		});


		return rootView;
	}

	@Override
	public void onResume() { 
		super.onResume();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		// isVisible() needs an attached view, so onCreateView has already run and videoView and
		// mediacontroller are set.
		if (this.isVisible()) {
			if (!isVisibleToUser) {

				videoView.pause();
				mediacontroller.hide();

			}
			if (isVisibleToUser) {
				videoView.start();
				mediacontroller.show();

			}
		}
	}

	/**
	 * Stores the URL, the POI id and the start position under the keys onCreateView reads.
	 */
	public static HomeVideoFragment newInstance(String urlOfVideo, long duration, String POI_id) {

		HomeVideoFragment videoFragment = new HomeVideoFragment();
		Bundle args = new Bundle();
		args.putString("video_url", urlOfVideo);
		args.putString("POI_id",POI_id);
		args.putLong("timeinterval", duration);
		videoFragment.setArguments(args);
		return videoFragment;
	}

}
