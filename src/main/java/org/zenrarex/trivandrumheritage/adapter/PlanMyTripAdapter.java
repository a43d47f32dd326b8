/*
 * Lists PlanMyTripItem rows held in ArrayAdapter's own storage, inflating plan_trip_list_item for
 * each new row and caching a PlanTripViewHolder in its tag.
 */
package org.zenrarex.trivandrumheritage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.model.PlanMyTripItem;

public class PlanMyTripAdapter extends ArrayAdapter<PlanMyTripItem> {

    /**
     * textviewId goes to ArrayAdapter as its resource id, but the rows here are inflated from
     * plan_trip_list_item instead.
     */
    public PlanMyTripAdapter(Context context,int textviewId) {
        super(context, textviewId);
    }

    @Override
    public void add(PlanMyTripItem object) {
        // Delegates to ArrayAdapter.add, which appends the item and, with notifyOnChange at its
        // default, notifies observers.
        super.add(object);
    }

    @Override
    public View getView(int position, View child, ViewGroup parent) {

        PlanTripViewHolder holder;

        if(child == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing parent with attachToRoot false gives the row the list's layout params
            // without attaching it.
            child = inflater.inflate(R.layout.plan_trip_list_item, parent, false);
            holder = new PlanTripViewHolder();
            child.setTag(holder);
        }
        else {
            holder = (PlanTripViewHolder)child.getTag();
        }

        return child;
    }

    @Override
    public int getCount(){
        // One row per item added.
        return super.getCount();
    }

    /*
     * Holds the views of a trip row.
     */
    static class PlanTripViewHolder {

        TextView line1, tv_loc_name,tv_time_slot ;
        CheckBox cb_select_loc;
        ImageView img_day;
    }
}
