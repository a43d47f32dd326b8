/*
 * Lists event items with a thumbnail, a name, a reformatted start date and a rounded distance in
 * kilometres from the coordinate held in mu_lat and mu_lon. getView parses each event's latitude
 * and longitude strings, passes them to distance, which applies the spherical law of cosines, and
 * writes the whole-number result with a "kilometers" suffix. The constructor's list is the live
 * source that filter clears and refills from a snapshot copy, matching event names
 * case-insensitively.
 */
package org.zenrarex.trivandrumheritage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.model.POIEventItem;

public class HomeEventListAdapter extends BaseAdapter {

    String TAG = "HomeCardViewAdapter";
    ImageLoader imageLoader;
    POIEventItem item = null;

    private List<POIEventItem> data = null;
    LayoutInflater inflater;

    /**
     * data is kept by reference, so filter changes the caller's list. The snapshot copy holds only
     * the events present now.
     */
    public HomeEventListAdapter(Activity activity, List<POIEventItem> data) {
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

        // A new row caches its name, date, location and image views in a ViewHolder tag; a
        // recycled row reuses them through getTag.
        if (view == null) {
            view = inflater.inflate(R.layout.event_list_item, null);

            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            viewHolder = new ViewHolder();

            viewHolder.POI_name = (TextView) view.findViewById(R.id.event_name);
            viewHolder.eventDate = (TextView) view.findViewById(R.id.event_Date);
            viewHolder.POI_location = (TextView) view
                    .findViewById(R.id.POI_location);
            viewHolder.c_image = (NetworkImageView) view
                    .findViewById(R.id.img_POI_cardview);

            viewHolder.POI_name.setSelected(true);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

            item = data.get(i);

        // Volley's NetworkImageView fetches eventThumbImage through the shared ImageLoader taken
        // from AppController.
        viewHolder.c_image.setImageUrl(item.eventThumbImage, imageLoader);
        viewHolder.c_image.setScaleType(ImageView.ScaleType.FIT_XY);
        viewHolder.POI_name.setText(item.eventName);
        // getEventDateTime returns null when the start date cannot be parsed.
        viewHolder.eventDate.setText(getEventDateTime(item.eventStartDate));
        // Double.valueOf throws NumberFormatException for a non-numeric string and
        // NullPointerException for null, so a bad coordinate aborts this getView call.
        loc_lat = Double.valueOf(item.eventGeoLat);
        loc_lon = Double.valueOf(item.eventGeoLong);

        // The event is measured against the current mu_lat and mu_lon field values, which start at
        // the constants given in their declaration.
        num_distance = distance(loc_lat, loc_lon, mu_lat, mu_lon);

        // The value is a whole-valued double, so the text reads like "111.0 kilometers" for points
        // one degree of latitude apart.
        viewHolder.POI_location.setText(num_distance + " kilometers");

        return view;
    }

    /**
     * Parses text shaped like "yyyy-MM-dd HH:mm:ss" and prints it as day, abbreviated month, year
     * and time to the minute, dropping the seconds. Any failure, including a null or differently
     * shaped input, is swallowed and leaves the result null. Both formatters use the default
     * locale, so the month abbreviation follows the device language.
     */
    private String getEventDateTime(String eventDateTime) {
        String formattedDateTime = null;
        try {
            Date dt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .parse(eventDateTime);
            formattedDateTime = new SimpleDateFormat("dd-MMM-yyyy HH:mm")
                    .format(dt);
        } catch (Exception e) {
        }
        return formattedDateTime;
    }

    public static class ViewHolder {
        public TextView POI_name, cus_cat_name, POI_location, eventDate;
        NetworkImageView c_image;

    }

    /**
     * Computes the cosine of the central angle from the two latitudes and the longitude
     * difference, then turns it back into an angle in degrees. Two identical points give 0.
     */
    private double distance(double lat1, double lon1, double lat2,
                            double lon2) {

        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1)) * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1)) * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        // Rounding can put the same point's cosine just above 1, where acos has no value.
        dist = Math.acos(Math.min(dist, 1));
        dist = rad2deg(dist);
        // Degrees times 60 times 1.1515 gives statute miles, times 1.609344 kilometres: one
        // degree becomes 111.19.
        dist = dist * 60 * 1.1515 * 1.609344;

        // Rounded to a whole number with no further scaling. 111.19 becomes 111.0.
        dist = Math.round(dist);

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

    private ArrayList<POIEventItem> arraylist;
    double loc_lat, loc_lon, mu_lat = 9.956891, mu_lon = 76.259747;
    double num_distance;

    @SuppressLint("DefaultLocale")
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        Log.d("charText", "" + charText);
        Log.d("charText", "" + arraylist.size());
        data.clear();
        if (charText.length() == 0) {
            data.addAll(arraylist);
        } else {
            // Each event is matched on its lower-cased eventName; a null name throws
            // NullPointerException.
            for (int i = 0; i < arraylist.size(); i++) {
                if (arraylist.get(i).eventName.toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    data.add(arraylist.get(i));
                }
            }
        }
        notifyDataSetChanged();
    }
}
