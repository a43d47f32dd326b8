/*
 * Streams a video from the URL in the "videoURL" extra onto a SurfaceView and shows the "About"
 * text beneath it, with share, back and home buttons. The MediaPlayer is prepared asynchronously
 * and started in onPrepared, which seeks to the "timeinterval" extra, so a return from full screen
 * resumes where it stopped. The activity is also the control interface for
 * CustomMediaControllerView, so the controller's play, pause and seek calls go through
 * null-guarded wrappers over the one shared player field. Two flags coordinate this: isVideoLoaded
 * decides whether onPrepared autostarts, and isVideoPrepared gates the touch overlay and
 * restarting in onResume. The fullscreen toggle hands URL, text and position to HomePOICusVideo;
 * the back and home buttons, back navigation, surface destruction and onDestroy release the
 * player.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.HashMap;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.CustomMediaControllerView;
import org.zenrarex.trivandrumheritage.common.SessionManager;

public class HomeMuzirisHistory extends AppCompatActivity implements SurfaceHolder.Callback, MediaPlayer
        .OnPreparedListener, CustomMediaControllerView.MediaPlayerControl {

    ImageButton img_btn_back, img_btn_home, img_btn_share;
    public String TAG = "HomeMuzirisHistory";
    TextView tv_muziris_desc;
    ProgressBar progressBar;

    CustomMediaControllerView controller;
    FrameLayout layoutVideoFrame;
    MediaPlayer player;
    Uri video;
    SurfaceView videoSurface;
    /**
     * isFullScreen reports this shared static value to the controller.
     */
    public static boolean isVideoPlayingFullScreen = true;
    /**
     * When true, onPrepared autostarts playback; the share button clears it so a preparation
     * finishing while the chooser is open does not start the video.
     */
    private boolean isVideoLoaded = true;
    /**
     * Set in onPrepared, or in onResume after the share chooser; touches and onResume only act on
     * the player once it is true.
     */
    private boolean isVideoPrepared = false;
    private ImageButton imgPause;
    String strLocationVideoUrl = null, strLocationAbout = null;
    /**
     * Position in milliseconds: read from the "timeinterval" extra (0 when absent), used as the
     * seek target in onPrepared and overwritten with the live position before going full screen.
     */
    long timeInterval;
    SessionManager sessionManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_muziris_history);
        ActionBar actionBar = getSupportActionBar();
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#fc8802"));
        actionBar.setBackgroundDrawable(colorDrawable);
        actionBar.show();
        // Reset on every creation so a recreated activity autostarts again and ignores touches
        // until the new player is prepared.
        isVideoLoaded = true;
        isVideoPrepared = false;
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"white\">" + getString(R.string.app_name) + "</font>"));
        img_btn_back = (ImageButton) findViewById(R.id.img_btn_back);
        img_btn_home = (ImageButton) findViewById(R.id.img_btn_home);
        img_btn_share = (ImageButton) findViewById(R.id.img_btn_share);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_muziris_desc = (TextView) findViewById(R.id.tv_muziris_desc);
        // These keys match what HomePOICusVideo and HomeMuzirisVideo put when they return here,
        // which is how the URL, text and position survive the trip.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            timeInterval = b.getLong("timeinterval");
            strLocationVideoUrl = b.getString("videoURL");
            strLocationAbout = b.getString("About");
        }

        img_btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On return from the chooser, onResume sees this flag cleared, marks the video
                // prepared and starts the paused player.
                isVideoLoaded = false;
                progressBar.setVisibility(View.GONE);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                sendIntent.putExtra(Intent.EXTRA_TEXT, getShareContent());
                startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)));
            }
        });

        img_btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Release before finishing so audio stops at once instead of waiting for
                // onDestroy.
                releaseMediaPlayer();
                finish();
            }
        });

        img_btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releaseMediaPlayer();
                Intent home = new Intent(HomeMuzirisHistory.this, DashboardActivity.class);
                // CLEAR_TOP removes the activities above an existing dashboard in the back stack
                // instead of stacking a new one on top.
                home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(home);
                finish();
            }
        });

        // Without a URL no player, controller, surface listener or pause button is set up, and
        // player stays null, so every null check in the control methods leaves them inert.
        if (strLocationVideoUrl != null) {
            video = Uri.parse(strLocationVideoUrl);
            tv_muziris_desc.setText(strLocationAbout);
            videoSurface = (SurfaceView) findViewById(R.id.videoSurface);
            videoSurface.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Touches before preparation are consumed but ignored, because the controller
                    // has no duration or position to show yet.
                    if (isVideoPrepared) {
                        controller.show();
                        imgPause.setVisibility(View.VISIBLE);
                        updatePausePlay();
                        hidePlayPause();
                    }
                    return true;
                }
            });

            layoutVideoFrame = (FrameLayout) findViewById(R.id.videoSurfaceContainer);
            // The surface callback attaches the display once the surface exists; the player is
            // created just below in the same onCreate call, so it is ready when surfaceCreated
            // runs.
            videoSurface.getHolder().addCallback(this);
            controller = new CustomMediaControllerView(this, true);
            controller.setMediaPlayer(this);
            controller.setAnchorView(layoutVideoFrame);
            createMediaPlayer(video);
            imgPause = (ImageButton) findViewById(R.id.pause);
            imgPause.setOnClickListener(mPauseListener);
            updatePausePlay();
        } else {
            Toast.makeText(this, "Kindly check internet connection.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds the shared text from a fixed heading, the share string resource, the About text and a
     * signature using the "name" entry of the session's user details.
     */
    private String getShareContent() {
        String strHistoryShare = getString(R.string.strHistoryShare);
        sessionManager = new SessionManager(getApplicationContext());
        HashMap<String, String> userDetails = sessionManager.getUserDetails();
        String name = userDetails.get("name");
        String Signature = "Regards,\n" + name;
        String strShare = "Attractions - Kerala, India" + "\n\n" + strHistoryShare + "\n\n" + strLocationAbout + "\n\n" + Signature;
        return strShare;
    }

    /**
     * prepareAsync returns at once and onPrepared hides the progress bar later; if setDataSource
     * throws, the exception is only logged, player stays non-null but unprepared, and the progress
     * bar stays visible.
     */
    private void createMediaPlayer(Uri video) {
        try {
            progressBar.setVisibility(View.VISIBLE);
            player = new MediaPlayer();
            player.setDataSource(this, video);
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

    /**
     * Nulling the field makes the guarded wrappers return their defaults afterwards, and a second
     * call does nothing.
     */
    private void releaseMediaPlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Posts a hide onto the main thread after 3000 ms; earlier posts are not cancelled, so taps at
     * 0 s and 2 s hide the button at 3 s, not 5 s.
     */
    private void hidePlayPause() {
        try {
            final Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgPause.setVisibility(View.INVISIBLE);
                }
            }, 3000);
        } catch (Exception e) {

        }
    }

    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        public void onClick(View v) {
            doPauseResume();
            hidePlayPause();
        }
    };

    private void doPauseResume() {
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

    /**
     * The icon shows the available action: a pause icon while playing, a play icon otherwise.
     */
    public void updatePausePlay() {
        if (imgPause == null) {
            return;
        }
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            imgPause.setImageResource(R.drawable.ic_media_pause);
        } else {
            imgPause.setImageResource(R.drawable.ic_media_play);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (player == null) {
            return;
        }
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The player is released, not just stopped; with player null, onResume takes its else branch
     * and prepares a new one from the saved URI.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player == null) {
            return;
        }
        releaseMediaPlayer();
    }

    @Override
    public void start() {
        if (player == null) {
            return;
        }
        player.start();
    }

    @Override
    public void pause() {
        if (player == null) {
            return;
        }
        player.pause();
    }

    /**
     * Returns 0 with no player so the controller can still draw its time bar.
     */
    @Override
    public int getDuration() {
        if (player == null) {
            return 0;
        }
        return player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        if (player == null) {
            return 0;
        }
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        if (player == null) {
            return;
        }
        player.seekTo(i);
    }

    @Override
    public boolean isPlaying() {
        if (player == null) {
            return false;
        }
        return player.isPlaying();
    }

    /**
     * Buffering progress is not tracked; the controller always sees 0.
     */
    @Override
    public int getBufferPercentage() {
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean isFullScreen() {
        return HomeMuzirisHistory.isVideoPlayingFullScreen;
    }

    /**
     * Pauses, captures the current position and opens HomePOICusVideo; the screen_tag of
     * "HomeMuzirisHistory" is what HomePOICusVideo matches to route back here, with an empty POI
     * id.
     */
    @Override
    public void toggleFullScreen(boolean pressedFullScreen) {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        Intent intentVP = new Intent(this, HomePOICusVideo.class);
        timeInterval = player.getCurrentPosition();
        Log.d("To Pass Seek Time", "" + timeInterval);
        intentVP.putExtra("screen_tag", TAG);
        intentVP.putExtra("video_url", strLocationVideoUrl);
        intentVP.putExtra("POI_id", "");
        intentVP.putExtra("About", strLocationAbout);
        intentVP.putExtra("timeDuration", timeInterval);
        startActivity(intentVP);
    }

    /**
     * Start, then seek: with timeInterval 45000 the video starts and jumps to 45 s; with 0 it
     * plays from the start.
     */
    @Override
    public void onPrepared(MediaPlayer media) {
        if (player == null) {
            return;
        }
        if (isVideoLoaded) {
            isVideoPrepared = true;
            player.start();
            progressBar.setVisibility(View.GONE);
            controller.show();
            player.seekTo((int) timeInterval);
        }
    }

    /**
     * The player is only paused here and kept, so onResume can restart it without preparing again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
    }

    /**
     * A paused player is resumed, and one still preparing is left to onPrepared. Otherwise,
     * whether it is missing or already playing, it is released and a fresh one is prepared from
     * the saved URI with autostart re-enabled; with no URI there is nothing to play.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // A cleared isVideoLoaded means the share chooser was opened after loading, so the paused
        // player is treated as ready to start.
        if (!isVideoLoaded) {
            isVideoPrepared = true;
        }
        if (player != null && !player.isPlaying()) {
            if (isVideoPrepared)
                player.start();
        } else if (video != null) {
            // Autostart is re-enabled so onPrepared starts the newly prepared player.
            isVideoLoaded = true;
            releaseMediaPlayer();
            createMediaPlayer(video);
        }
    }

    /**
     * onPause has already paused a playing player, so any player left is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseMediaPlayer();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home_muziris_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Release first so playback stops before the activity leaves the screen.
     */
    @Override
    public void onBackPressed() {
        releaseMediaPlayer();
        super.onBackPressed();
    }
}
