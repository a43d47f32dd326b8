/*
 * Plays one YouTube video in a child YouTubePlayerSupportFragment and carries its playback
 * position across fragment instances through SharedPreferences. onCreateView picks the start
 * offset from the preferences, then starts the asynchronous player initialization. The success
 * callback pulls the video id out of the "video_url" argument and loads it at that offset. onPause
 * reads the player's position into current and saves it with the URL, and onResume writes current
 * back under the same key. YPlayer is set only in the success callback, so the save in onPause
 * depends on initialization having finished first.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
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

/**
 * Plays one YouTube video inside the child youtube_fragment. It resumes from the position in
 * milliseconds kept in the "mynewpref" preferences under "current", when that position was saved
 * for the same video, named under "currentvideo".
 */
public class HomePoiVideoFragment extends Fragment {

    public String TAG = "HomePoiVideoFragment";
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
    /**
     * Last position in milliseconds read from the player in onPause; 0 until the first onPause.
     */
    private int current=0;
    SharedPreferences sharedPreferences;

    /**
     * Start offset in milliseconds chosen in onCreateView and read later by the initialization
     * callback.
     */
    private int currenttime;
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
       View rootView = inflater.inflate(R.layout.home_poi_video_fragment, container, false);

        sharedPreferences = getActivity().getSharedPreferences("mynewpref", Activity.MODE_PRIVATE);
        // Example: if "currentvideo" holds this fragment's URL and "current" holds 42000, playback
        // starts at 42000 ms; with any other URL stored it starts at 0.
        currenttime = getArguments().getString("video_url", "").equals(sharedPreferences.getString("currentvideo", ""))
                ? sharedPreferences.getInt("current",0) : 0;
        // The layout must declare the child player fragment under youtube_fragment; the cast fails
        // if that id names another fragment type.
        YouTubePlayerSupportFragment youTubeFragment = (YouTubePlayerSupportFragment)getChildFragmentManager().findFragmentById(R.id.youtube_fragment);
        youTubeFragment.initialize("YOUR_YOUTUBE_API_KEY", new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // When the player restored its own state, loading again would restart the video,
                // so the callback does nothing then.
                if (!wasRestored) {
                    String video_id = null;
                    String url_video = getArguments().getString("video_url");
                    // Extract the YouTube video id from the URL
                    Pattern compiledPattern = Pattern.compile("(?<=youtu.be/|watch\\\\?v=|/videos/|embed\\\\/)[^#\\\\&\\\\?]*");
                    // For a URL containing "watch?v=abc123&t=5" this pattern yields "abc123": the
                    // match starts right after the marker and stops at the first #, & or ?.
                    Pattern compiledPattern1 = Pattern.compile("(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*");
                    Matcher matcher = compiledPattern.matcher(url_video);
                    Matcher matcher1 = compiledPattern1.matcher(url_video);
                    // The stricter pattern is tried first; the other one also accepts the
                    // youtu.be/ short form, where the id follows that prefix.
                    if (matcher1.find()) {
                        video_id = matcher1.group();
                    }else if(matcher.find()){
                        video_id = matcher.group();
                    }

                    YPlayer = player;
                    YPlayer.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                    // A zero offset loads the video from its beginning; otherwise loadVideo starts
                    // it at currenttime milliseconds.
                    if (currenttime==0){
                        YPlayer.loadVideo(video_id);
                        YPlayer.play();
                        Log.d("currentvideofailinfo","success");
                    }else{
                        Log.d("currentvideoinfo",  String.valueOf(currenttime));
                        YPlayer.loadVideo(video_id,currenttime);
                        YPlayer.play();

                    }
                }
            }
            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
            }
        });


        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Throws when YPlayer is null; the catch then skips the whole save, leaving the stored
            // values as they were.
            current = YPlayer.getCurrentTimeMillis();
            Log.d("getcurrenttime", String.valueOf(current));
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("current",current);
            // The URL is stored with the position so the next onCreateView resumes only the same
            // video.
            editor.putString("currentvideo", getArguments().getString("video_url"));
            editor.apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreateView has already read the offset, so this write affects only
        // fragments created later; before any onPause in this instance it writes 0.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("current",current);
        editor.apply();
        Log.d("onresumeinfo", String.valueOf(current));

    }


    /**
     * onCreateView takes its start offset from the preferences, not from the "current" argument
     * stored here.
     */
    public static HomePoiVideoFragment newInstance(String video_url,long timeInterval,String POI_id,String screenTag,int currentTime) {
        HomePoiVideoFragment fragment = new HomePoiVideoFragment();
        Bundle args = new Bundle();
        args.putString("video_url", video_url);
        args.putString("poi_id", POI_id);
        args.putLong("timeinterval", timeInterval);
        args.putString("screen_tag", screenTag);
        args.putInt("current", currentTime);
        fragment.setArguments(args);
        return fragment;
    }

}
