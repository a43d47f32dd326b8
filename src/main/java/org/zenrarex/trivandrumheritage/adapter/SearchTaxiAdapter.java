/*
 * Turns a list of SearchHotelsItems into taxi rows for a list widget. Each row is inflated once
 * from search_taxi_list_item, and its child views are kept in a ViewHolder stored as the row's
 * tag, so a recycled row skips findViewById. Each bind sets the item's campaign name, rating text
 * and thumbnail, the last loaded through the shared Volley ImageLoader from AppController. getItem
 * and getItemId both return the position itself, so callers get an index rather than the item.
 */
package org.zenrarex.trivandrumheritage.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.List;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.model.SearchHotelsItems;

public class SearchTaxiAdapter extends BaseAdapter {

    Activity activity;
    String categorys;
    Context cus_cat_con;

    List data;
    SearchHotelsItems temp_val = null;
    LayoutInflater inflater;
    /**
     * Taken from the AppController singleton when the adapter is built; getView fetches it again
     * if it is still null then.
     */
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    /**
     * The list is kept by reference, not copied, so changes the caller makes show once the widget
     * re-queries. The activity is used only to get the inflater.
     */
    public SearchTaxiAdapter(Activity act, ArrayList list) {
        this.data = list;
        inflater = (LayoutInflater) act
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the element at it.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_taxi_list_item, null);
            // Retries the singleton lookup in case the loader was not yet available when the field
            // was set.
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            holder = new ViewHolder();
            holder.Taxi_name = (TextView) convertView
                    .findViewById(R.id.tv_taxi_name);
            holder.Taxi_location = (TextView) convertView
                    .findViewById(R.id.tv_taxi_location);

            holder.Taxi_type = (TextView) convertView
                    .findViewById(R.id.tv_taxi_type);
            holder.taxi_image = (NetworkImageView) convertView
                    .findViewById(R.id.img_taxi);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        temp_val=null;
        // Unchecked cast: every element must be a SearchHotelsItems, or this throws
        // ClassCastException.
        temp_val = (SearchHotelsItems) data.get(position);

        holder.Taxi_name.setText(temp_val.getCampaignname());
        holder.Taxi_type.setText(temp_val.getHotel_rating());
        // On a recycled row this swaps the previous row's image request for this item's URL, so an
        // old picture is not left behind.
        holder.taxi_image.setImageUrl(temp_val.getOfferthumbnails(), imageLoader);
        holder.taxi_image.setScaleType(ImageView.ScaleType.FIT_XY);

        return convertView;
    }

    /**
     * Static so each holder carries no reference to an adapter instance; it exists only to cache
     * one row's views.
     */
    public static class ViewHolder {


        public TextView Taxi_name,Taxi_location;
        public TextView Taxi_type;
        NetworkImageView taxi_image;

    }


}
