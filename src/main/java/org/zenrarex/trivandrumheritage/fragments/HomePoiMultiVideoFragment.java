/*
 * A support Fragment whose onCreateView returns null, so adding it puts no view on screen.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import java.util.ArrayList;

import org.zenrarex.trivandrumheritage.common.CustomMediaControllerView;

public class HomePoiMultiVideoFragment extends Fragment {

    public String TAG = "HomePoiVideoFragment";
    SurfaceView videoSurface;
    Uri video;
    /**
     * Static, so this player and the three flags below are one copy shared by every instance of
     * this class, separate from the same-named statics of HomePoiVideoFragment.
     */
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
    ImageButton img_btn_next_video;
    ImageButton img_btn_prev_video;
    private ArrayList<String> multiVideoList=new ArrayList<String>();
    int count=0;

    ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fragment may return no view; getView() then returns null for this fragment.
        return null;
    }
}
