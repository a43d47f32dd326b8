/*
 * Plays one video URL on a SurfaceView through a MediaPlayer that is prepared asynchronously, with
 * a CustomMediaControllerView that drives playback through this fragment's MediaPlayerControl
 * methods. newInstance packs the URL, a start position, the POI id and a screen tag into
 * arguments, and onCreateView reads them, wires the views and creates the player. onPrepared then
 * seeks to the start position, and starts playback only if the static isVisible flag is set.
 * Losing the surface releases the player, and onResume rebuilds it. toggleFullScreen hands the
 * current position to HomePOICusVideo.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.IOException;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.activity.HomePOICusVideo;
import org.zenrarex.trivandrumheritage.common.CustomMediaControllerView;

/**
 * Fragment Class of POI Video View
 ***/

public class HomePoiVideoFragment2 extends Fragment implements 
		SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,   
		CustomMediaControllerView.MediaPlayerControl { 
	
	/**
	 * Log tag for the error messages written by createMediaPlayer.
	 */
	public String TAG = "HomePoiVideoFragment";

	FrameLayout layoutVideoFrame;

	SurfaceView videoSurface;

	/**
	 * Each instance has its own player, so releasing one leaves the others playing.
	 */
	public MediaPlayer player;

	CustomMediaControllerView controller;

	private boolean mFullScreen = true;

	private static String forecastDaysNum = "3";

	ProgressBar progressBar;

	ImageButton imgPause;

	/**
	 * Static, so every instance of this class shares it. onCreateView and onResume's rebuild set
	 * it true, and onPrepared only marks the video prepared and seeks while it is true. onResume
	 * treats false as already prepared.
	 */
	public static boolean isVideoLoaded = true;

	/**
	 * Static and shared across instances, and separate from Fragment.isVisible().
	 * setUserVisibleHint sets it from the paging hint, and onPrepared starts playback only while
	 * it is true, so a page prepared off screen stays paused until it is shown.
	 */
	public static boolean isVisible = true;

	ImageButton img_btn_video_prev, img_btn_video_next;

	/**
	 * Reported to the controller through isFullScreen; this class never assigns it.
	 */
	public static boolean isVideoPlayingFullScreen = true;

	/**
	 * Both come from the arguments and are forwarded unchanged, together with screenTag, to the
	 * full-screen activity in toggleFullScreen.
	 */
	String POI_id, Video_URL;
	
	String screenTag;

	/**
	 * Start position, used as milliseconds by the seekTo in onPrepared, so 90000 resumes at 1:30.
	 * toggleFullScreen overwrites it with the current position.
	 */
	long timeInterval;

	/**
	 * Kept so onResume can rebuild the player from the same source after a release.
	 */
	Uri video;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_poi_video_fragment, container,
				false);

		// Each new view starts as loaded but not prepared, so touches are ignored until onPrepared
		// seeks and marks it prepared.
		isVideoLoaded = true;
		isVideoPrepared = false;
		
		img_btn_video_prev = (ImageButton) rootView
				.findViewById(R.id.img_btn_video_prev);
		img_btn_video_next = (ImageButton) rootView
				.findViewById(R.id.img_btn_video_next);

		// The previous and next buttons only show a toast.
		img_btn_video_prev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(v.getContext(), "Video - prev clicked.",
						Toast.LENGTH_SHORT).show();
			}
		});

		img_btn_video_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Toast.makeText(v.getContext(), "Video - next clicked.",
						Toast.LENGTH_SHORT).show();
			}
		});

		// Must be found before createMediaPlayer runs below, because that method shows it until
		// the video is prepared.
		progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);

		// Requires the arguments set by newInstance; the keys read here must match the ones it
		// writes.
		screenTag = getArguments().getString("screen_tag");
		Video_URL = getArguments().getString("video_url");
		video = Uri.parse(getArguments().getString("video_url"));
		timeInterval = getArguments().getLong("timeinterval");
		POI_id = getArguments().getString("poi_id");

		// These logs only print timeInterval and its products by 60000 and 1000, and none of the
		// products is used.
		Log.d("timeInterval : ",
				"+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
		Log.d("timeInterval : ", "" + timeInterval);
		Log.d("timeInterval*60000 : ", "" + timeInterval * 60000);
		Log.d("timeInterval frmla : ", "" + timeInterval * 1000);

		// SurfaceView
		videoSurface = (SurfaceView) rootView.findViewById(R.id.videoSurface);
		// Once the video is prepared, a touch shows the controller and the pause button, refreshes
		// the icon and schedules the button to hide 3 seconds later. Returning true consumes the
		// touch.
		videoSurface.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(isVideoPrepared) {
					controller.show();
					imgPause.setVisibility(View.VISIBLE);
					updatePausePlay();
					hidePlayPause();
				}
				return true;
			}
		});

		// Anchor container that the controller is positioned against.
		layoutVideoFrame = (FrameLayout) rootView.findViewById(R.id.videoSurfaceContainer);

		// SurfaceView
		videoSurface.getHolder().addCallback(this); 

		// MediaController
		controller = new CustomMediaControllerView(getActivity() , true);

		// MediaController
		controller.setMediaPlayer(this); 

		// anchored to the video frame container
		controller.setAnchorView(layoutVideoFrame); 

		// MediaPlayer
		createMediaPlayer(video); 

		// updatePausePlay returns early while imgPause is null, so the icon is first set on the
		// line below, after this lookup.
		imgPause = (ImageButton) rootView.findViewById(R.id.pause);
		imgPause.setOnClickListener(mPauseListener);
		
		updatePausePlay();

		return rootView;
	}

	// Implement SurfaceHolder.Callback
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The player may already have been released.
		if (player == null) return;
		// Binds the player's video output to the newly created surface.
		player.setDisplay(holder);
	}

	// Implement SurfaceHolder.Callback
	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
	}

	// Implement SurfaceHolder.Callback
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		if (player == null) return;
		// Losing the surface releases the player. onResume builds a new one.
		releaseMediaPlayer();
	}


	/**
	 * Stops, releases and then nulls the field, so the null checks elsewhere treat the player as
	 * gone.
	 */
	private void releaseMediaPlayer() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

	/**
	 * Set by onPrepared while isVideoLoaded is true, or by onResume when it is false. It gates the
	 * touch handler, onResume's pause and setUserVisibleHint's start.
	 */
	boolean isVideoPrepared = false;
	/**
	 * Toggles playback, then schedules the button to hide after 3 seconds.
	 */
	private View.OnClickListener mPauseListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doPauseResume();
			hidePlayPause();
		}
	};

	// Creates the player and prepares the video asynchronously
	private void createMediaPlayer(Uri video2){
		// prepareAsync returns at once, and the listener set right after it runs when preparation
		// ends and hides the progress bar. If any step throws, the error is only logged, the field
		// keeps the unprepared player and the progress bar stays shown.
		try{
			progressBar.setVisibility(View.VISIBLE);
			player = new MediaPlayer();
			player.setDataSource(getActivity(), video2);
			player.prepareAsync();
			player.setOnPreparedListener(this); 
		} catch (IllegalArgumentException e) {
			Log.e(TAG, "onCreate IllegalArgumentException:" + e.getMessage());

		} catch (SecurityException e) {
			Log.e(TAG, "onCreate IllegalArgumentException:" + e.getMessage());

		} catch (IllegalStateException e) {
			Log.e(TAG, "onCreate IllegalArgumentException:" + e.getMessage());

		} catch (IOException e) {
			Log.e(TAG, "onCreate IllegalArgumentException:" + e.getMessage());

		}
	}

	// Hides the play / pause button after a delay
	private void hidePlayPause() {
		// Each call posts its own runnable 3000 ms ahead on the current thread's looper. Earlier
		// runnables are not cancelled, so after several taps the button hides 3 seconds after the
		// first tap.
		try{
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() 
			{       
				@Override
				public void run() 
				{
					imgPause.setVisibility(View.INVISIBLE); 
				}
			}, 3000);
		}
		catch(Exception e){

		}

	}	

	// MediaPlayer pause / resume
	private void doPauseResume() {
		// Chooses pause or start from the player's current state, then refreshes the icon to
		// match.
		if (player == null) {
			return;
		}
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		updatePausePlay();
	}	

	public void updatePausePlay() {
		if (imgPause == null || player == null) {
			return;
		}

		// The icon shows the action a tap will take: pause while playing, play otherwise.
		if (player.isPlaying()) {
			imgPause.setImageResource(R.drawable.ic_media_pause);
		} else {
			imgPause.setImageResource(R.drawable.ic_media_play);

		}

	}


	// Implement MediaPlayer.OnPreparedListener
	@Override
	public void onPrepared(MediaPlayer mediaplayer) {
		// A player released while it was preparing is left alone.
		if(player == null) return;
		// Only a freshly loaded video gets the controller and the seek. timeInterval is cast to
		// int milliseconds, so 5000 starts playback 5 seconds in.
		if(isVideoLoaded) {
			isVideoPrepared = true;
			progressBar.setVisibility(View.GONE); 
			// Then show the controller
			controller.show();
			player.seekTo((int)timeInterval);
		}
		// Checks the static flag, so a fragment prepared while its page is hidden waits for
		// setUserVisibleHint to start it.
		if(isVisible) {
			player.start(); 
		}
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public boolean canPause() {
		return true;
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public boolean canSeekBackward() {
		return true;
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public boolean canSeekForward() {
		return true;
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public int getBufferPercentage() {
		// Always 0; no buffering progress is tracked.
		return 0;
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public int getCurrentPosition() {
		// These delegating methods return 0 or false, or do nothing, while the player is released.
		if (player == null) return 0;
		return player.getCurrentPosition();  

	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public int getDuration() {
		if (player == null) return 0;
		return player.getDuration();  
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public boolean isPlaying() {  
		if (player == null) return false;
		return player.isPlaying(); 
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public void pause() {
		if (player == null) return;
		player.pause();  
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public void start() {
		if (player == null) return;
		player.start();  
	} 

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public boolean isFullScreen() {
		return isVideoPlayingFullScreen;
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public void seekTo(int i) {
		if (player == null) return;
		player.seekTo(i);
	}

	// Implement CustomMediaControllerView.MediaPlayerControl
	@Override
	public void toggleFullScreen(boolean full) {  
		// The full argument is ignored, and each call opens HomePOICusVideo with the current
		// position in milliseconds. The extra keys differ from the argument keys: POI_id and
		// timeDuration rather than poi_id and timeinterval. It reads player directly, so it needs
		// a live player.
		Intent intent = new Intent(getActivity(),
				HomePOICusVideo.class);
		timeInterval = player.getCurrentPosition();
		Log.d("To Pass Seek Time", "" + timeInterval);
		intent.putExtra("screen_tag", screenTag);
		intent.putExtra("video_url", Video_URL);
		intent.putExtra("POI_id",POI_id);
		intent.putExtra("timeDuration",timeInterval);
		startActivity(intent);

	}


	@Override
	public void onStop() {
		super.onStop();
		// Pauses only a player that is playing.
		if(player != null && player.isPlaying()) {
			player.pause();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if(player != null)
		player.pause();
	}


	@Override
	public void onResume() { 
		super.onResume();
		// When isVideoLoaded is false, the video is treated as already prepared.
		if(!isVideoLoaded) {
			isVideoPrepared = true;
		}
		// An idle existing player is kept and paused if prepared, and the pause button is shown
		// for 3 seconds. A null or playing player is released and rebuilt from video, then seeks
		// to timeInterval. For example, if surfaceDestroyed nulled it after toggleFullScreen, the
		// rebuild resumes at the position captured there.
		if(player != null && !player.isPlaying()) {
			// A player still preparing is started by onPrepared.
			if (isVideoPrepared)
				player.pause();
			imgPause.setVisibility(View.VISIBLE); 
			updatePausePlay();
			hidePlayPause();
		}
		else {
			isVideoLoaded = true;
			releaseMediaPlayer();
			createMediaPlayer(video);
		}
	}

	@Override
	public void onDestroy() { 
		super.onDestroy();
		// Only a playing player is released here; a paused one is left as it is.
		if(player != null && player.isPlaying()) {
			releaseMediaPlayer();
		}
	}


	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Without a player there is nothing to pause or start.
		if (player == null) return;
		// Fragment.isVisible() requires an added, shown fragment with an attached view, so hints
		// that arrive before the view exists only reach the super call.
		if (this.isVisible()) {
			// When hidden, pauses, hides the controller and clears the static flag, so a later
			// onPrepared does not start playback.
			if (!isVisibleToUser) {  
				player.pause();
				controller.hide();
				isVisible = false;
			}
			// When shown, starts at once if prepared; otherwise it shows the progress bar, and
			// onPrepared starts playback because the flag is now set.
			if (isVisibleToUser) {
				isVisible = true;
				if (player != null && isVideoPrepared) { 
					if (progressBar.isShown()) {
						progressBar.setVisibility(View.GONE);
					}
					player.start();
					controller.show();
				}
				else {  
					progressBar.setVisibility(View.VISIBLE); 
				}
			}
		}
	}


	/**
	 * Stores the values under the keys onCreateView reads; duration is the start position in
	 * milliseconds.
	 */
	public static HomePoiVideoFragment2 newInstance(String urlOfVideo, long duration,
			String POI_id,String screenTag) {  
		HomePoiVideoFragment2 videoFragment1 = new HomePoiVideoFragment2();
		Bundle args = new Bundle();
		args.putString("video_url", urlOfVideo);
		args.putString("poi_id", POI_id);
		args.putLong("timeinterval", duration);
		args.putString("screen_tag",screenTag);
		videoFragment1.setArguments(args);
		return videoFragment1;
	}

}
