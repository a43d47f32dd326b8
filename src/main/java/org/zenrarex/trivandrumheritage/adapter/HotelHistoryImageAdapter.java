package org.zenrarex.trivandrumheritage.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.model.HomeHistoryItem;

/**
 * Gallery image adapter: one NetworkImageView per HomeHistoryItem slide URL.
 */
public class HotelHistoryImageAdapter extends BaseAdapter {
    private Context context;
    private int itemBackground;

    private ArrayList data1;
    private ImageLoader imageLoader;
    private HomeHistoryItem temp_val;

    public HotelHistoryImageAdapter(Context c, ArrayList data) {
        context = c;
        data1 = data;
    }

    @Override
    public int getCount() {
        return data1.size();

    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // create a imageview for each item referenced by the adapter
    public View getView(int position, View convertView, ViewGroup parent) {

        NetworkImageView imageView = new NetworkImageView(context);

        if (imageLoader == null) {
            imageLoader = AppController.getInstance().getImageLoader();

        }
        temp_val = null;
        temp_val = (HomeHistoryItem) data1.get(position);

        imageView.setBackgroundDrawable((BitmapDrawable) context.getResources().getDrawable(R.drawable.ic_slide_loading_bg));
        imageView.setImageUrl(temp_val.getSlideimgurl(), imageLoader);


        imageView.setLayoutParams(new Gallery.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);


        return imageView;
    }


}
