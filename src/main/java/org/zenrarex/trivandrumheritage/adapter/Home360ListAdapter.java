/*
 * Feeds a list of POIItems into rows that show each item's name and a network-loaded thumbnail,
 * and narrows those rows by a name search. The constructor keeps the caller's list as the live row
 * source and copies its contents into a second list. filter clears the live list, refills it from
 * that copy and tells the attached view to redraw, so getCount and getView reflect the last query.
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
import org.zenrarex.trivandrumheritage.model.POIItems;

public class Home360ListAdapter extends BaseAdapter {
    String TAG = "Home360ListAdapter";
    ImageLoader imageLoader;
    POIItems item = null;

    private List<POIItems> data = null;
    LayoutInflater inflater;

    /**
     * data is stored by reference, so filter later empties and refills the very list the caller
     * passed in. The snapshot taken here holds only the items present at this moment, and only
     * those can come back after a search.
     */
    public Home360ListAdapter(Activity activity, List<POIItems> data) {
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
        // Returns the position itself, not the POIItems stored at it.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means there is no row to recycle, so one is inflated and its two child views
        // are cached in a ViewHolder tag; later binds of a recycled row skip findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.home_pano_list_item, null);
            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();
            viewHolder = new ViewHolder();

            viewHolder.VR_Image_name = (TextView) view
                    .findViewById(R.id.vr_image_name);
            viewHolder.vr_Image = (NetworkImageView) view
                    .findViewById(R.id.img_vr_thumb);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        item = data.get(i);
        viewHolder.VR_Image_name.setText(item.getPoiName());
        viewHolder.vr_Image.setImageUrl(item.getPoiThumbnail(), imageLoader);
        viewHolder.vr_Image.setScaleType(ImageView.ScaleType.FIT_XY);
        return view;
    }

    public static class ViewHolder {
        public TextView VR_Image_name;
        NetworkImageView vr_Image;
    }

    private ArrayList<POIItems> arraylist;

    // Filter Class
    public void filter(String charText) {
        // Lower-casing both the query and each name with the default locale makes the match
        // case-insensitive, so "pal" keeps an item named "Palace".
        charText = charText.toLowerCase(Locale.getDefault());
        Log.d("charText", "" + charText);
        Log.d("charText", "" + arraylist.size());
        data.clear();
        // An empty query restores every snapshot item in its original order.
        if (charText.length() == 0) {
            data.addAll(arraylist);
        } else {
            for (POIItems wp : arraylist) {
                if (wp.getPoiName().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    data.add(wp);
                }

            }
        }
        notifyDataSetChanged();
    }
}
