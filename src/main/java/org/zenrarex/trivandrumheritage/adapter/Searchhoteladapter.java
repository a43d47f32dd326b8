/*
 * Shows hotel search results and filters them in place. The constructor keeps the passed list as
 * the displayed data and copies its elements into arraylist, a snapshot that every later filter
 * draws from. getView binds name, address and thumbnail, and picks a star drawable from the rating
 * string. filter empties the displayed list, refills it from the snapshot with items whose
 * campaign name contains the query, and calls notifyDataSetChanged. Because data is the caller's
 * own list, filtering also changes that list.
 */
package org.zenrarex.trivandrumheritage.adapter;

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

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.model.SearchHotelsItems;

public class Searchhoteladapter extends BaseAdapter {
    private String TAG="Searchhoteladapter";

    Activity activity;
    String categorys;
    Context cus_cat_con;

    /**
     * The list currently shown; it is the same object the caller passed in, and filter empties and
     * refills it.
     */
    private List<SearchHotelsItems> data = null;
    SearchHotelsItems temp_val = null;

    LayoutInflater inflater;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    /**
     * Snapshot of every item at construction time. Items the caller adds to its list afterwards
     * are not in it, so the next filter call drops them from the display.
     */
    private ArrayList<SearchHotelsItems> arraylist;

    public Searchhoteladapter(Activity act, ArrayList list) {
        this.data = list;
        this.arraylist = new ArrayList<SearchHotelsItems>();
        // Copies the element references, not the items, so later edits to an item show in both
        // lists.
        this.arraylist.addAll(data);

        Log.d("myarr.size()","+++++++++++++++++++++++++++++++++++++++++++++++++++++");

        Log.d("myarr.size()",data.size()+"data  :  "+data);
        Log.d("myarr.size()",""+arraylist.size());

        this.activity=act;
        // The activity is stored and used only to obtain the inflater.
        inflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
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
            convertView = inflater.inflate(R.layout.searchhotel_listitem, null);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            holder = new ViewHolder();
            holder.hotel_name = (TextView) convertView
                    .findViewById(R.id.tv_hotel_name);
            holder.hotel_location = (TextView) convertView
                    .findViewById(R.id.tv_hotel_location);
            holder.img_hotel =(NetworkImageView) convertView
                    .findViewById(R.id.img_hotel);


            holder.hotel_rating_star =(ImageView) convertView
                    .findViewById(R.id.hotel_rating_star);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        temp_val=null;
        // The list is typed, so no cast is needed here.
        temp_val = data.get(position);

        holder.hotel_name.setText(temp_val.getCampaignname());
        holder.hotel_location.setText(temp_val.getAddress());

        holder.img_hotel.setImageUrl(temp_val.getOfferthumbnails(), imageLoader);
        holder.img_hotel.setScaleType(ImageView.ScaleType.FIT_XY);

        String rating=temp_val.getHotel_rating();// "1" to "5" pick the matching star image, anything else ic_star_0

        // rating must be non-null, since equalsIgnoreCase is called on it. Only exact strings
        // match, so a value such as "4.5" or " 4" falls through to ic_star_0.
        if(rating.equalsIgnoreCase("5")){
            holder.hotel_rating_star.setImageResource(R.drawable.ic_star_5);
        }
        else if(rating.equalsIgnoreCase("4")){
            holder.hotel_rating_star.setImageResource(R.drawable.ic_star_4);
        }
        else if(rating.equalsIgnoreCase("3")) {
            holder.hotel_rating_star.setImageResource(R.drawable.ic_star_3);
        }
        else if(rating.equalsIgnoreCase("2")) {
            holder.hotel_rating_star.setImageResource(R.drawable.ic_star_2);
        }
        else if(rating.equalsIgnoreCase("1")) {
            holder.hotel_rating_star.setImageResource(R.drawable.ic_star_1);
        }
        else{
            holder.hotel_rating_star.setImageResource(R.drawable.ic_star_0);
        }

        return convertView;
    }


    public static class ViewHolder {


        public TextView hotel_name,hotel_location;
        public TextView hotel_type;
        NetworkImageView img_hotel;
        ImageView hotel_rating_star;

    }
    // Filters the list by campaign name
    public void filter(String charText) {
        // The same default locale lowercases the names below, so matching ignores case. For
        // example "Taj" becomes "taj" and matches "Vivanta by Taj".
        charText = charText.toLowerCase(Locale.getDefault());
        Log.d("charText","+++++++++++++++++++++++++++++++++++++++++++++++++++++");
        Log.d("charText",""+charText);
        Log.d("charText",""+arraylist.size());
        // Clearing first means the result holds only matches, never old rows plus matches.
        data.clear();
        // An empty query restores the full snapshot.
        if (charText.length() == 0) {
            data.addAll(arraylist);
        }
        else
        {
            for (SearchHotelsItems wp : arraylist)
            {
                Log.d("wp.getCampaignname()",""+wp.getCampaignname());
                // Substring match on the campaign name. Each snapshot item must have a non-null
                // name, or this throws.
                if (wp.getCampaignname().toLowerCase(Locale.getDefault()).contains(charText))
                {
                    data.add(wp);
                }
            }
        }
        // Makes the list widget re-query getCount and getView for the new contents.
        notifyDataSetChanged();

    }
}
