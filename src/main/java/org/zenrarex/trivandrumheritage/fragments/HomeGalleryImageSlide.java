/*
 * Shows an image gallery for a list of items passed as parcelable arguments. newInstance stores
 * the list under "KEY", and onCreateView reads it back into data1 and sets a
 * HotelHistoryImageAdapter over it on the Gallery_Activity view from the layout. A ViewPager
 * adapter and next/previous helpers are also defined over data1. The adapter builds one
 * NetworkImageView per item from its slide image URL, and the helpers move the pager one page at a
 * time while showing or hiding the previous and next buttons at the ends.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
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
import org.zenrarex.trivandrumheritage.activity.Gallery_Activity;
import org.zenrarex.trivandrumheritage.adapter.HotelHistoryImageAdapter;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.model.HomeHistoryItem;

/**
 * Fragment showing a gallery of the images passed in its arguments
 *
 */


public class HomeGalleryImageSlide extends Fragment {

    private static String forecastDaysNum = "3";
    ProgressBar progressBar;
    LinearLayout count_layout;
    TextView[] page_text;
    ImageButton img_btn_prev;
    ImageButton img_btn_next;
    PageIndicator mIndicator;
    ViewPager viewPager;
    MyPagerAdapter myPagerAdapter;
    HomeHistoryItem temp_val = null;
    /**
     * Taken from the AppController singleton when the fragment object is constructed;
     * instantiateItem fetches it again if it is null.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    ArrayList<HomeHistoryItem> worldlist = new ArrayList<HomeHistoryItem>();
    LayoutInflater inflater;
    int count = 0;
    /**
     * Raw list whose elements are cast to HomeHistoryItem when pager pages are built.
     */
    ArrayList data1;
    private VideoView videoView;
    MediaController mediacontroller;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.home_gallery_img_slide, container, false);

        // get the list
        data1 = getArguments().getParcelableArrayList("KEY");
        // data1 is used without a null check, so the fragment needs the "KEY" argument that
        // newInstance sets.
        Log.d("data1.size()", "" + data1.size());
        Log.d("data1.size()", "" + data1);

        Gallery_Activity mygallery = (Gallery_Activity) view.findViewById(R.id.mygallery01);
        mygallery.setAdapter(new HotelHistoryImageAdapter(getActivity(), data1));

        return view;

    }
    //function for next page in viewpager


    private void nextPage() {
        int currentPage = viewPager.getCurrentItem();
        int totalPages = viewPager.getAdapter().getCount();
        int nextPage;


        Log.d("nextPage() currentPage", "-----------------------------------------------------------------");
        // Moving forward always leaves a page behind, so the previous button is shown.
        img_btn_prev.setVisibility(View.VISIBLE);
        nextPage = currentPage + 1;
        Log.d("nextPage() currentPage", "" + nextPage);
        Log.d("totPages() totalPages", "" + totalPages);
        // The next button hides when the target is the last page; with 5 pages and current page 3,
        // nextPage is 4, which equals 5 - 1, so it is hidden.
        if (nextPage == totalPages - 1) {
            img_btn_next.setVisibility(View.INVISIBLE);

        } else {
            img_btn_next.setVisibility(View.VISIBLE);

        }


        viewPager.setCurrentItem(nextPage, true);
    }

    //function for previous page in viewpager
    private void previousPage() {
        int currentPage = viewPager.getCurrentItem();
        int totalPages = viewPager.getAdapter().getCount();
        int previousPage;


        Log.d("prevPage() currentPage", "-----------------------------------------------------------------");
        Log.d("prevPage() currentPage", "" + currentPage);


        previousPage = currentPage - 1;

        // Moving back always leaves a page ahead, so the next button is shown again.
        img_btn_next.setVisibility(View.VISIBLE);
        // Tests the current page rather than the target: from page 1 the target is page 0, so
        // previous is hidden, while from page 2 it stays visible.
        if (currentPage <= 1) {

            img_btn_prev.setVisibility(View.INVISIBLE);

        } else {

            img_btn_prev.setVisibility(View.VISIBLE);

        }


        viewPager.setCurrentItem(previousPage, true);
    }

    /*
    ---------Pagerview Adapter start------
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // One page per element of data1.
            return data1.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            NetworkImageView customView = new NetworkImageView(getActivity());

            if (imageLoader == null) {
                imageLoader = AppController.getInstance().getImageLoader();

            }
            // temp_val is a shared field overwritten for every page built, so it holds only the
            // item from the latest call.
            temp_val = null;
            temp_val = (HomeHistoryItem) data1.get(position);

            // The placeholder background is set before the URL is handed to the image loader,
            // which fetches the image asynchronously.
            customView.setBackgroundDrawable((BitmapDrawable) getResources().getDrawable(R.drawable.ic_slide_loading_bg));
            customView.setImageUrl(temp_val.getSlideimgurl(), imageLoader);

            customView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            customView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The page must be added to the container here; returning the view itself as the key
            // lets isViewFromObject match by identity and destroyItem remove it.
            container.addView(customView);

            return customView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((NetworkImageView) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }


    public static class ViewHolder {
        public TextView POI_location;
        public TextView POI_name;
        NetworkImageView c_image;
        public TextView cus_cat_name;


    }


    public static HomeGalleryImageSlide newInstance(ArrayList data) {

        /**
         * Get the arraylist and set to Bundle, then setArguments
         *
         */

        HomeGalleryImageSlide fragment = new HomeGalleryImageSlide();
        Bundle args = new Bundle();
        // Elements must be Parcelable for the bundle to store them; the raw ArrayList parameter
        // leaves that unchecked at compile time.
        args.putParcelableArrayList("KEY", data);

        fragment.setArguments(args);

        return fragment;
    }

}
