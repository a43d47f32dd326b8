/*
 * Full-screen player opened by other screens with the extras video_url, timeDuration, screen_tag,
 * POI_id and About. It uses the same pattern as the history screen: a MediaPlayer prepared
 * asynchronously onto a SurfaceView, driven by CustomMediaControllerView through this activity's
 * control methods, and started at timeDuration in onPrepared. Back navigation and the controller's
 * fullscreen toggle both go through closeFullscreenVideo, which picks the screen to return to from
 * screen_tag and passes the current position as "timeinterval". The control methods forward
 * straight to the player field.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.io.IOException;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.CustomMediaControllerView;

public class HomePOICusVideo extends Activity implements SurfaceHolder.Callback, MediaPlayer
        .OnPreparedListener, CustomMediaControllerView.MediaPlayerControl {

    public String TAG = "HomePOICusVideo";
    CustomMediaControllerView controller;
    FrameLayout layoutVideoFrame;
    MediaPlayer player;
    SurfaceView videoSurface;
    /**
     * Only ever set true in this class, so onPrepared always autostarts.
     */
    private boolean isVideoLoaded = true;
    private boolean isVideoPrepared = false;
    private ImageButton imgPause;
    /**
     * Starting position in milliseconds from "timeDuration"; closeFullscreenVideo overwrites it
     * with the live position before returning.
     */
    long timeinterval;
    ProgressBar progressBar;
    /**
     * screen_tag decides the return screen; strLocationAbout is only passed back to
     * HomeMuzirisHistory.
     */
    String POI_id, video_url, screen_tag, strLocationAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_cus_video);
        isVideoLoaded = true;
        isVideoPrepared = false;
        progressBar = (ProgressBar) findViewById(R.id.progressBar12);
        progressBar.setVisibility(View.VISIBLE);

        Bundle b = getIntent().getExtras();
        if (b != null) {
            video_url = b.getString("video_url");
            POI_id = b.getString("POI_id");
            timeinterval = b.getLong("timeDuration");
            screen_tag = b.getString("screen_tag");
            // The About text is kept only when present; otherwise the field stays null.
            if(b.getString("About")!=null) {
                strLocationAbout = b.getString("About");
            }
            Log.d("Seek Time Convert Int ", "" + timeinterval);
        }

        videoSurface = (SurfaceView) findViewById(R.id.videoSurface);
        videoSurface.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (isVideoPrepared) {
                    controller.show();
                    imgPause.setVisibility(View.VISIBLE);
                    updatePausePlay();
                    hidePlayPause();
                }
                return true;
            }
        });
        Uri video = Uri.parse(video_url);

        layoutVideoFrame = (FrameLayout) findViewById(R.id.videoSurfaceContainer);
        videoSurface.getHolder().addCallback(this);
        controller = new CustomMediaControllerView(this, true);
        controller.setMediaPlayer(this);
        controller.setAnchorView(layoutVideoFrame);
        // Exceptions from setDataSource are only logged; player then stays non-null but
        // unprepared, and the progress bar remains visible.
        try {
            player = new MediaPlayer();
            player.setDataSource(this, video);
            player.prepareAsync();
            player.setOnPreparedListener(this);
        } catch (IllegalArgumentException e) {
            Log.e(TAG, "onCreate IllegalArgumentException:" + e.getMessage());
        } catch (SecurityException e) {
            Log.e(TAG, "onCreate SecurityException:" + e.getMessage());
        } catch (IllegalStateException e) {
            Log.e(TAG, "onCreate IllegalStateException:" + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "onCreate IOException:" + e.getMessage());
        }

        imgPause = (ImageButton) findViewById(R.id.pause);
        imgPause.setOnClickListener(mPauseListener);
        updatePausePlay();
    }

    /**
     * Each call posts a new 3000 ms hide without cancelling earlier ones, so the first pending
     * hide wins.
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
        player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * The player is stopped but kept; a stopped MediaPlayer must be prepared again before start,
     * and onResume does not do that.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player.isPlaying()) {
            player.stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer media) {
        // Start, then seek, so with timeinterval 12000 playback jumps to 12 s; progress bar and
        // controller appear only now.
        if (isVideoLoaded) {
            isVideoPrepared = true;
            player.start();
            progressBar.setVisibility(View.GONE);
            controller.show();
            player.seekTo((int) timeinterval);
        }
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void seekTo(int i) {
        player.seekTo(i);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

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

    /**
     * Always false, so the controller treats this screen as the non-fullscreen state.
     */
    @Override
    public boolean isFullScreen() {
        return false;
    }

    /**
     * The fullscreen button here means leave full screen, so it returns to the screen that opened
     * this one.
     */
    @Override
    public void toggleFullScreen(boolean pressedFullscreen) {
        closeFullscreenVideo();
    }

    /**
     * onPause runs before this and has already paused a playing player, so isPlaying is false here
     * and the player is kept.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
                player.release();
                player = null;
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

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            // A player still preparing is started by onPrepared.
            if (!player.isPlaying() && isVideoPrepared) {
                player.start();
            }
        }
    }

    /**
     * onPause has already paused a playing player, so any player left is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity; closeFullscreenVideo then starts the return
        // screen.
        super.onBackPressed();
        closeFullscreenVideo();
    }

    /**
     * Compares the trimmed screen_tag with three screen names and sends the live position as
     * "timeinterval"; for example, leaving at 12 s with tag "HomeMuzirisHistory" sends 12000 with
     * videoURL and About. An unmatched tag only finishes.
     */
    private void closeFullscreenVideo() {
        if (screen_tag.trim().equals("HomeHistoryActivity")) {
            Intent homeAroundYou = new Intent(HomePOICusVideo.this, HomeHistoryActivity.class);
            timeinterval = player.getCurrentPosition();
            homeAroundYou.putExtra("timeinterval", timeinterval);
            homeAroundYou.putExtra("ID", POI_id);
            homeAroundYou.putExtra("screen_tag", screen_tag);
            // With CLEAR_TOP alone, a standard-mode instance below is recreated, so its onCreate
            // reads these new extras.
            homeAroundYou.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(homeAroundYou);
        } else if (screen_tag.trim().equals("HomeMuzirisHistory")) {
            Intent home = new Intent(HomePOICusVideo.this, HomeMuzirisHistory.class);
            timeinterval = player.getCurrentPosition();
            home.putExtra("timeinterval", timeinterval);
            home.putExtra("videoURL", video_url);
            home.putExtra("About", strLocationAbout);
            home.putExtra("screen_tag", screen_tag);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
        } else if (screen_tag.trim().equals("HomeAccommodationActivity")) {
            Intent home = new Intent(HomePOICusVideo.this, HomeAccommodationActivity.class);
            timeinterval = player.getCurrentPosition();
            home.putExtra("timeinterval", timeinterval);
            home.putExtra("POI_id", POI_id);
            home.putExtra("screen_tag", screen_tag);
            // SINGLE_TOP keeps the stay's screen below with the extras it was opened with.
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(home);
        }
        // Reached on every branch, including an unmatched tag, so this screen never stays behind
        // the one it returns to.
        finish();
    }

}
