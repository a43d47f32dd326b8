/*
 * Plays one YouTube video in the child fragment youtube_fragment1, always from its start.
 * onCreateView starts the asynchronous player initialization. The success callback extracts the
 * video id from the "video_url" argument set by newInstance, keeps the player in YPlayer and loads
 * the video. No playback position is saved or restored.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragment;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.CustomMediaControllerView;

public class HomePoiVideoFragment1 extends Fragment {

    public String TAG = "HomePoiVideoFragment1";
    SurfaceView videoSurface;
    Uri video;
    public static MediaPlayer player;
    private static String forecastDaysNum = "3";
    CustomMediaControllerView controller;
    public static boolean isVideoLoaded=true;
    public static boolean isVisible=true;
    public static boolean isVideoPlayingFullScreen=true;
    String Video_URL;
    String screenTag;
    long timeInterval;
    String POI_id;
    private boolean mFullScreen=true;
    boolean isVideoPrepared=false;
    ImageButton imgPause;
    FrameLayout layoutVideoFrame;
    ProgressBar progressBar;
    private static final String YoutubeDeveloperKey = "xyz";
    private YouTubePlayer YPlayer;
    private FragmentActivity myContext;
    boolean fullScreen=false;
    @Override
    public void onAttach(Activity activity) {

        // myContext stays null when the host is not a FragmentActivity.
        if (activity instanceof FragmentActivity) {

            myContext = (FragmentActivity) activity;
        }
        super.onAttach(activity);

    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.home_poi_video_fragment1, container, false);

        // The layout home_poi_video_fragment1 must hold this child player fragment; the cast fails
        // if the id names another fragment type.
        YouTubePlayerSupportFragment youTubeFragment = (YouTubePlayerSupportFragment)getChildFragmentManager().findFragmentById(R.id
                .youtube_fragment1);
        // The listener is called later, once initialization completes, so the view is returned
        // before any video loads.
        youTubeFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // A restored player keeps its own video and position, so nothing is loaded again.
                if (!wasRestored) {

                    String url_video = getArguments().getString("video_url");
                    // Extract the YouTube video id from the URL
                    Pattern compiledPattern = Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
                    // For a URL containing "watch?v=abc123&t=5" the match is "abc123", and for
                    // "youtu.be/abc123" it is also "abc123", since the match stops at the first #,
                    // & or ?.
                    Matcher matcher = compiledPattern.matcher(url_video);
                    String video_id = null;
                    if (matcher.find()) {
                        video_id = matcher.group();
                    }

                    YPlayer = player;
                    YPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                    // The video loads at position 0 each time the player is initialized fresh.
                    YPlayer.loadVideo(video_id);
                    YPlayer.play();
                }
            }
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
            }
        });



        return rootView;
    }
    


    /**
     * Packs the values into the arguments Bundle, which Android keeps when it recreates the
     * fragment, so the callback can still read "video_url" afterwards.
     */
    public static HomePoiVideoFragment1 newInstance(String video_url,long timeInterval,String POI_id,String screenTag) {
        HomePoiVideoFragment1 fragment = new HomePoiVideoFragment1();
        Bundle args = new Bundle();
        args.putString("video_url", video_url);
        args.putString("poi_id", POI_id);
        args.putLong("timeinterval", timeInterval);
        args.putString("screen_tag", screenTag);
        fragment.setArguments(args);
        return fragment;
    }

}
