/*
 * Builds grid cells that pair a category label from one list with an icon chosen from a category
 * id held at the same position in a parallel list. Each getView call inflates a fresh cell and
 * picks the icon by testing the id text for a series of substrings in a fixed order.
 */
package org.zenrarex.trivandrumheritage.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.model.Categorymodel;

public class HomegridAdapter extends BaseAdapter {

    private Context context;
    private final ArrayList<String> mThumbIds;
    private final ArrayList<String> ids;
    private ArrayList<Categorymodel.Poilist_> poilist;

    /**
     * al and id are read by the same position, so id must be at least as long as al. getCount uses
     * only al's size, so a shorter id list throws IndexOutOfBoundsException in getView.
     */
    public HomegridAdapter(Context c,ArrayList<String> al,ArrayList<String> id){

        context = c;
        mThumbIds =al;
        ids=id;
    }

    @Override
    public int getCount() {
        return mThumbIds.size();
    }

    @Override
    public Object getItem(int position) {
        // No item objects or ids are exposed; the grid is driven only by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View child, ViewGroup parent) {

        LayoutInflater inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View gridView;

            // child is never consulted, so every call inflates a new cell.
            gridView = inflater.inflate(R.layout.itemgrid, null);

            TextView textView = (TextView) gridView.findViewById(R.id.cata);

            ImageView imageView = (ImageView)gridView.findViewById(R.id.imagev);
            Log.d("thumbnailid",mThumbIds.get(position));

            // The first matching test wins, and matching is by substring. Id "14" gets art, "19"
            // gets fort because it contains "9", "18" gets heritage and "10" gets palace. An id
            // matching none of the tests, such as "11", keeps the layout's default image and text,
            // because the label is only set inside a branch.
            if(ids.get(position).toLowerCase().contains("14")){
                imageView.setImageResource(R.drawable.art);
                textView.setText(mThumbIds.get(position));
            }
           else if(ids.get(position).toLowerCase().contains("9"))
            {
                imageView.setImageResource(R.drawable.fort);
                textView.setText(mThumbIds.get(position));
            }
            else if(ids.get(position).toLowerCase().contains("8")){
                imageView.setImageResource(R.drawable.heritage);
                textView.setText(mThumbIds.get(position));
            }else if(ids.get(position).toLowerCase().contains("13")){
                imageView.setImageResource(R.drawable.rituals);
                textView.setText(mThumbIds.get(position));
            }else if(ids.get(position).toLowerCase().contains("10")){
                imageView.setImageResource(R.drawable.palace);
                textView.setText(mThumbIds.get(position));
            }else if(ids.get(position).toLowerCase().contains("12")){
                imageView.setImageResource(R.drawable.temples);
                textView.setText(mThumbIds.get(position));
            }else if(ids.get(position).toLowerCase().contains("15")){
                imageView.setImageResource(R.drawable.rituals_and_others);
                textView.setText(mThumbIds.get(position));
            }

        return gridView;
    }

}
