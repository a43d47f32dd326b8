/*
 * Shows category POI entries as card rows with a Glide-loaded image and a name, sliding each row
 * in as it is bound, and narrows the rows by a name search. The constructor keeps the caller's
 * list as the live row source and copies its contents into arraylist. filter rebuilds the live
 * list from that copy and calls notifyDataSetChanged, so getCount and getView follow the last
 * query.
 */
package org.zenrarex.trivandrumheritage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Locale;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.model.Categorymodel;
import org.zenrarex.trivandrumheritage.utils.Constant;

public class HomeCardViewAdapter extends BaseAdapter {

    String TAG = "HomeCardViewAdapter";
    ImageLoader imageLoader;
    Categorymodel.Poilist_ item = null;

    private ArrayList<Categorymodel.Poilist_> data = null;
    LayoutInflater inflater;
    Context context;
    private int lastPosition = -1;

    public HomeCardViewAdapter(Activity activity, ArrayList<Categorymodel.Poilist_> data, double lat, double lon) {
        SharedPreferences sPrefs = activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

        // A lat of exactly 0 selects the saved strings under "lat" and "lng", with Constant.deflat
        // and Constant.deflng as defaults when nothing is saved. A saved value that is not a
        // number makes Double.parseDouble throw NumberFormatException from the constructor.
        if(lat==0) {

            mu_lat=Double.parseDouble(sPrefs.getString("lat", Constant.deflat));
            mu_lon=Double.parseDouble(sPrefs.getString("lng", Constant.deflng));
        }else{
            mu_lat=lat;
            mu_lon=lon;
        }

        this.context = activity;
        // Stored by reference, so filter empties and refills the caller's own list.
        this.data = data;
        this.inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        imageLoader = AppController.getInstance().getImageLoader();
        this.arraylist = new ArrayList<>();
        arraylist.addAll(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A position at or past data.size() returns null here, before data.get could throw
        // IndexOutOfBoundsException.
        if(i > data.size() -1) {
            return null;
        }
        if (view == null) {
            // A new row gets a ViewHolder with the name and image views cached in its tag, so a
            // recycled row only needs getTag.
            view = inflater.inflate(R.layout.home_card_list_item, null);

            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            viewHolder = new ViewHolder();

            viewHolder.POI_name = (TextView) view.findViewById(R.id.POI_name);
            viewHolder.c_image = (ImageView) view
                    .findViewById(R.id.img_POI_cardview);

            viewHolder.POI_name.setSelected(true);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

            // item is a field, so it holds whichever entry was bound last; it is only read within
            // this call.
            item = data.get(i);

        // Glide scopes the request to the parent's context and shows the progress_animation
        // drawable until item.images arrives. Loading into a recycled ImageView replaces the
        // request left there by the previous row.
        Glide.with(viewGroup.getContext()).load(item.images)
                .placeholder(R.drawable.progress_animation).into(viewHolder.c_image);
        viewHolder.POI_name.setText(item.name);
        // The animation runs on every bind, recycled rows included, so scrolling back replays it.
        animate(view,i);

        return view;
    }
    /**
     * Loads the platform slide_in_left animation from the context saved in the constructor and
     * starts it on the row.
     */
    private void animate(View viewToAnimate, int i) {
        {
            Animation animation = AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = i;
        }

    }





    public static class ViewHolder {
        public TextView POI_name,cus_cat_name;
        ImageView c_image;

    }

    private double distance(double lat1, double lon1, double lat2,
                            double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;

        dist = Math.round(convertToKmh(dist));

        return dist;
    }

    private double convertToKmh(double miles) {
        return miles * 0.621372;
    }

    private double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }

    private double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    /**
     * Snapshot of the constructor's list; filter draws from it and never from data.
     */
    private ArrayList<Categorymodel.Poilist_> arraylist;
    double loc_lat, loc_lon, mu_lat, mu_lon;
    double num_distance;
    private String[] dist={"0.0","5.5","3.8","3.6","6.3","13","2.3","9.2","2.6","0.21","6.6","8.6","9.6","9.1","9.6"};
    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Log.d("charText", "" + charText);
        Log.d("charText", "" + arraylist.size());
        data.clear();

        // An empty query restores every snapshot entry in its original order.
        if (charText.length() == 0) {
            data.addAll(arraylist);

        } else {
            for (Categorymodel.Poilist_ wp : arraylist) {
                if (wp.name.toLowerCase(Locale.getDefault())
                        .contains(charText)) {


                    data.add(wp);
                }

            }
        }
        notifyDataSetChanged();
    }
}
