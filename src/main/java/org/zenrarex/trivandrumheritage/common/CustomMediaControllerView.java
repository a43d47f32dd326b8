/*
 * Builds a horizontal control bar in code and hands every user action to a MediaPlayerControl. It
 * holds a pause/play button, a seek bar that takes the remaining width and a full-screen button.
 * The bar starts hidden. A caller must call setMediaPlayer before show or any tap, because every
 * listener except the seek bar's calls mPlayer without a null check. setAnchorView puts the bar at
 * the bottom of a container, and show copies the player's state into the controls.
 */
package org.zenrarex.trivandrumheritage.common;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Play/pause, a seek bar and a full-screen button over a video, driving the player that is set
 * with setMediaPlayer.
 */
public class CustomMediaControllerView extends LinearLayout {

    /**
     * The player operations the bar calls; positions and duration share one unit, because show
     * uses getDuration as the seek bar's maximum.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        boolean isFullScreen();

        void toggleFullScreen(boolean pressedFullScreen);
    }

    /**
     * Stays null until setMediaPlayer is called; only the seek listener tolerates null.
     */
    private MediaPlayerControl mPlayer;
    private final Button mPauseButton;
    private final SeekBar mProgress;
    private final Button mFullscreenButton;

    public CustomMediaControllerView(Context context, boolean useFastForward) {
        super(context);
        setOrientation(HORIZONTAL);
        mPauseButton = new Button(context);
        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the player's live state, not on the button's label, so the two cannot
                // drift apart; the label is then refreshed to match.
                if (mPlayer.isPlaying()) {
                    mPlayer.pause();
                } else {
                    mPlayer.start();
                }
                updatePausePlay();
            }
        });
        mProgress = new SeekBar(context);
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek, and only when the player allows seeking in both
                // directions; progress values set from code in show are ignored here, so they
                // never cause a seek.
                if (fromUser && mPlayer != null && mPlayer.canSeekForward() && mPlayer.canSeekBackward()) {
                    mPlayer.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mFullscreenButton = new Button(context);
        mFullscreenButton.setText("Full screen");
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the opposite of the player's current full-screen state, leaving the
                // player to decide what the switch means.
                mPlayer.toggleFullScreen(!mPlayer.isFullScreen());
            }
        });
        addView(mPauseButton);
        // Zero width with weight 1 makes the seek bar fill the space between the two buttons.
        addView(mProgress, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mFullscreenButton);
        setVisibility(GONE);
    }

    /**
     * Replacing the player takes effect on the next click or show; the controls are not refreshed
     * here.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mPlayer = player;
    }

    public void setAnchorView(ViewGroup view) {
        // Adds this bar to the given container, pinned to the bottom and as wide as the parent;
        // calling it twice adds the same view twice.
        view.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void show() {
        // The maximum is set before the progress, so a position is not clamped to a stale maximum.
        // For example, a duration of 90000 with position 30000 puts the thumb one third along.
        // These values are read only here, so the bar stays still until show is called again.
        mProgress.setMax(mPlayer.getDuration());
        mProgress.setProgress(mPlayer.getCurrentPosition());
        // Disables play/pause when the player cannot pause.
        mPauseButton.setEnabled(mPlayer.canPause());
        updatePausePlay();
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void updatePausePlay() {
        mPauseButton.setText(mPlayer.isPlaying() ? "Pause" : "Play");
    }
}
