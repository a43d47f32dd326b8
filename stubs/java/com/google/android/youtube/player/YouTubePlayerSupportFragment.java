/* Stand-in for the YouTube Android Player API, which needs the YouTube app as its host: the player keeps the cued or loaded video and its position, and plays nothing. */
package com.google.android.youtube.player;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {
    private final Player player = new Player();
    private TextView view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = new TextView(inflater.getContext());
        player.show();
        return view;
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        // Always succeeds, whatever the key; the real fragment can report failure, such as a
        // missing YouTube service.
        listener.onInitializationSuccess(this, player, false);
    }

    /** The player this fragment handed out. */
    public Player getPlayer() {
        return player;
    }

    public class Player implements YouTubePlayer {
        private String videoId;
        private int timeMillis;

        @Override
        public void loadVideo(String videoId) {
            loadVideo(videoId, 0);
        }

        @Override
        public void loadVideo(String videoId, int timeMillis) {
            this.videoId = videoId;
            this.timeMillis = timeMillis;
            show();
        }

        @Override
        public void play() {
        }

        @Override
        public int getCurrentTimeMillis() {
            // Stays at loadVideo's start offset; the real player gives the current playback
            // position.
            return timeMillis;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
        }

        public String getVideoId() {
            return videoId;
        }

        private void show() {
            if (view != null) {
                view.setText(videoId == null ? "" : "YouTube video " + videoId);
            }
        }
    }
}
