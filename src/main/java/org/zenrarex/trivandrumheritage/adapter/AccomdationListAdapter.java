package org.zenrarex.trivandrumheritage.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;
import java.util.Locale;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.common.AppController;
import org.zenrarex.trivandrumheritage.model.AccomadationItems;

/**
 * Stays near a place: name, category, thumbnail and rating stars, with a filter on the name that
 * narrows the caller's own list.
 */
public class AccomdationListAdapter extends BaseAdapter {

    private static final int[] STARS = {R.drawable.ic_star_0, R.drawable.ic_star_1, R.drawable.ic_star_2,
            R.drawable.ic_star_3, R.drawable.ic_star_4, R.drawable.ic_star_5};
    private final ArrayList<AccomadationItems> data;
    private final ArrayList<AccomadationItems> arraylist = new ArrayList<AccomadationItems>();
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader = AppController.getInstance().getImageLoader();

    public AccomdationListAdapter(Activity activity, ArrayList<AccomadationItems> list) {
        data = list;
        arraylist.addAll(list);
        inflater = activity.getLayoutInflater();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.searchhotel_listitem, parent, false);
        }
        AccomadationItems item = data.get(position);
        ((TextView) convertView.findViewById(R.id.tv_hotel_name)).setText(item.getAccomaName());
        ((TextView) convertView.findViewById(R.id.tv_hotel_location)).setText(item.getAccomaCategory());
        ((NetworkImageView) convertView.findViewById(R.id.img_hotel)).setImageUrl(item.getAccomaThumbnail(), imageLoader);
        int stars;
        try {
            stars = Math.max(0, Math.min(5, Math.round(Float.parseFloat(item.getRating()))));
        } catch (NumberFormatException | NullPointerException e) {
            stars = 0;
        }
        ((ImageView) convertView.findViewById(R.id.hotel_rating_star)).setImageResource(STARS[stars]);
        return convertView;
    }

    /** Keeps the stays whose name contains the text; an empty text brings them all back. */
    public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        data.clear();
        for (AccomadationItems item : arraylist) {
            if (item.getAccomaName().toLowerCase(Locale.getDefault()).contains(charText)) {
                data.add(item);
            }
        }
        notifyDataSetChanged();
    }
}
