/*
 * Shows a list of slides one at a time in a single NetworkImageView, loading each slide's image
 * URL through the shared Volley ImageLoader. The slide list arrives as Parcelable arguments built
 * by newInstance. onCreateView shows the slide at index count and wires the previous and next
 * buttons. previousPage and nextPage move count by one, toggle the two buttons at the ends of the
 * list and reload the image view, so count is the state they share and must stay in step with the
 * slide on screen.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.model.HomeHistoryItem;

public class HomeImageSlideFragment extends Fragment {

    NetworkImageView nw_img_slide;
    ImageButton img_btn_next;
    ImageButton img_btn_prev;
    LayoutInflater inflater;
    private static String forecastDaysNum = "3";
    private Animation animSlide;
    LinearLayout count_layout;
    TextView[] page_text;
    HomeHistoryItem temp_val = null;
    /**
     * Taken from the application-wide AppController when the fragment object is built; each load
     * path fetches it again if it is null, so the image view gets a loader either way.
     */
    ImageLoader imageLoader=AppController.getInstance().getImageLoader();
    ArrayList<HomeHistoryItem> worldlist = new ArrayList<HomeHistoryItem>();
    /**
     * Raw list read from the arguments; each element is cast to HomeHistoryItem only when it is
     * shown, so an element of another type fails with a ClassCastException at display time, not on
     * arrival.
     */
    ArrayList data1;


    ProgressBar progressBar;
    PageIndicator mIndicator;
    /**
     * Index into data1 of the slide on screen, moved by previousPage and nextPage.
     */
    int count=0;
    MyPagerAdapter myPagerAdapter;

    ViewPager viewPager;
    MediaController mediacontroller;
    private VideoView videoView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.home_imageslide_fragment, container, false);
        nw_img_slide=(NetworkImageView)rootView.findViewById(R.id.nw_img_slide);
        // Requires creation through newInstance, which stores the list under "KEY"; without those
        // arguments getArguments() returns null and this line throws.
        data1 = getArguments().getParcelableArrayList("KEY");
        Log.d("data1.size()",""+data1.size());
        Log.d("data1.size()",""+data1);


        img_btn_prev  = (ImageButton) rootView.findViewById(R.id.img_btn_prev);
        img_btn_next  = (ImageButton) rootView.findViewById(R.id.img_btn_next);

        // The first slide is shown at start, so there is nothing before it; with zero or one slide
        // the next button is hidden too, leaving no navigation at all.
        img_btn_prev.setVisibility(View.INVISIBLE);
        if(data1.size()<=1){
            img_btn_prev.setVisibility(View.INVISIBLE);
            img_btn_next.setVisibility(View.INVISIBLE);
        }


        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        temp_val = null;
        // count starts at 0, so a new fragment opens on the first slide. An empty list shows none.
        if (count < data1.size()) {
            temp_val = (HomeHistoryItem) data1.get(count);

            nw_img_slide.setImageUrl(temp_val.getSlideimgurl(), imageLoader);
        }
        // FIT_XY stretches the image to fill the view exactly, ignoring its aspect ratio.
        nw_img_slide.setAdjustViewBounds(true);
        nw_img_slide.setScaleType(ImageView.ScaleType.FIT_XY);

        img_btn_prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                previousPage();
            }
        });

        // Buttons Image Slide

        img_btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                nextPage();

            }
        });


        return rootView;
    }

    /**
     * Puts the list in the arguments Bundle, which Android keeps when it recreates the fragment;
     * the elements must be Parcelable for the Bundle to hold them.
     */
    public static HomeImageSlideFragment newInstance(ArrayList arrayList ) {
        HomeImageSlideFragment fragment = new HomeImageSlideFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("KEY", arrayList);
        fragment.setArguments(args);
        return fragment;
    }

    private Bitmap getCompressedBitmap(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        return BitmapFactory.decodeFile(imagePath, options);
    }

    private class MyPagerAdapter extends PagerAdapter {


        public MyPagerAdapter() {


        }



        @Override
        public int getCount() {
            return data1.size();
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            NetworkImageView cur;

            cur = new NetworkImageView(getActivity());
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            temp_val = null;
            temp_val = (HomeHistoryItem) data1.get(position);
            BitmapDrawable bgbitmap = (BitmapDrawable)getResources().getDrawable(R.drawable.ic_slide_loading_bg);
            cur.setBackgroundDrawable(bgbitmap);
            cur.setImageUrl(temp_val.getSlideimgurl(), imageLoader);
            cur.setLayoutParams(new AbsListView.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
            cur.setScaleType(ImageView.ScaleType.FIT_XY);

            collection.addView(cur);
            return cur;

        }


        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            collection.removeView((NetworkImageView) view);
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }



    }


    private void previousPage() {
        // count is stepped back before any check, even when it drops below zero; the branch
        // further down clamps it.
        int currentPage = count-1;
        count=currentPage;
        Log.d("prevPage() currentPage", "-----------------------------------------------------------------");
        Log.d("prevPage() currentPage", "" + currentPage);
        img_btn_next.setVisibility(View.VISIBLE);

        // Index 0 is the first slide, so the previous button hides when the new index is 0 or
        // less; the next button is shown on every step back because a slide now follows.
        if(currentPage<1){
            img_btn_prev.setVisibility(View.INVISIBLE);


        }else{

            img_btn_prev.setVisibility(View.VISIBLE);

        }
        // From count 0 the new index is -1: count is reset to 0 and the image stays as it was.
        // From count 2 the new index is 1, slide 1 is loaded and count stays 1.
        if  (currentPage < 0) {
            count=0;
        } else {
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            temp_val = null;
            temp_val = (HomeHistoryItem) data1.get(currentPage);
            nw_img_slide.setImageUrl(temp_val.getSlideimgurl(), imageLoader);

        }

    }

    /*   ++ Starts  Buttons Image Slide ++ */
    private void nextPage() {

        // Shows the slide after index count, and count becomes its index. Example with 3 slides
        // and count 1: slide 2 is shown and count becomes 2.
        int currentPage = count+1;
        int totalPages = data1.size();
        Log.d("nextPage() currentPage", "-----------------------------------------------------------------");
        // After a forward step the new index is at least 1, so there is always a slide behind it.
        img_btn_prev.setVisibility(View.VISIBLE);
        Log.d("nextPage() currentPage", "" + currentPage);
        Log.d("totPages() totalPages",  "" + totalPages);
        // The next button hides once the new index is the last one: with 3 slides, moving to index
        // 2 hides it.
        if(currentPage==totalPages-1){

            img_btn_next.setVisibility(View.INVISIBLE);


        }else{

            img_btn_next.setVisibility(View.VISIBLE);
        }

        // Beyond the list size count is pinned to that size and the image is left alone; otherwise
        // slide currentPage is loaded and count becomes its index.
        if (currentPage > totalPages) {
            count=totalPages;
        }  else {
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            temp_val = null;
            temp_val = (HomeHistoryItem) data1.get(currentPage);
            nw_img_slide.setImageUrl(temp_val.getSlideimgurl(), imageLoader);
            count=currentPage;

        }

    }
    /*   ++ Ends Buttons Image Slide ++ */
}
