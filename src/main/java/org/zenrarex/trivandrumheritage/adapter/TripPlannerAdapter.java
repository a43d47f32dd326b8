/*
 * Presents points of interest as a checklist for planning a trip day by day. Checking a row marks
 * its POIItems as checked, stamps it with the current day counter, and appends the item to
 * selectedpoi, its name to lstChk and the day to dateChk; unchecking reverses each of these. The
 * checked state and day live on the POIItems objects, so a rebuilt row restores its checked look
 * and day label. Callers set the day through setcount before the user checks that day's items, and
 * read the results through getarray and getSelectedpois.
 */
package org.zenrarex.trivandrumheritage.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.model.POIItems;

public class TripPlannerAdapter extends BaseAdapter {
    private Context context;
    ArrayList<POIItems> poilist;
    private LayoutInflater inflater = null;
    ArrayList<POIItems> selectedpoi = new ArrayList<POIItems>();
    ArrayList<String> checked_items = new ArrayList<String>();
    ArrayList<String> lstChk = new ArrayList<String>();
    ArrayList<Integer> dateChk = new ArrayList<Integer>();
    /**
     * Starts at 1, so items checked before any setcount call are assigned day 1.
     */
    private int counts = 1;
    ArrayList<String> datelist=new ArrayList<String>();

    public TripPlannerAdapter(Context context, ArrayList<POIItems> tripcourseitems) {
        this.context = context;
        this.poilist = tripcourseitems;
        Log.d("countimfo", String.valueOf(counts));


        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ((Activity) context).getPreferences(Activity.MODE_PRIVATE);


    }

    @Override
    public int getCount() {
        return poilist.size();
    }

    @Override
    public Object getItem(int i) {
        return poilist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    public class Holder {
        CheckBox check;
        TextView poiname;
        RelativeLayout lv;
        TextView daynum;
        TextView spndhrs;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh row is inflated each call, so a listener created for
        // an earlier position can never fire on this row.
        final Holder holder = new Holder();
        View rowview = inflater.inflate(R.layout.layout_trip_planner, null);
        holder.check = (CheckBox) rowview.findViewById(R.id.cb_poi_plan);
        holder.poiname = (TextView) rowview.findViewById(R.id.tv_plan_poi_name);
        holder.lv = (RelativeLayout) rowview.findViewById(R.id.rlv_trip);
        holder.daynum = (TextView) rowview.findViewById(R.id.tv_poi_day);
        holder.spndhrs = (TextView) rowview.findViewById(R.id.tv_poi_spnd);
        holder.poiname.setText(poilist.get(position).getPoiName());
        rowview.setTag(holder);

        // Runs before the listener is attached, so restoring a checked row does not trigger
        // onCheckedChanged and add it to the lists a second time.
        holder.check.setChecked(poilist.get(position).ischecked);


        // Only checked rows are restyled; unchecked rows keep the layout's default look.
        if (poilist.get(position).ischecked) {
            holder.daynum.setVisibility(View.VISIBLE);
            holder.spndhrs.setVisibility(View.VISIBLE);
            // The label shows the day the row was checked on.
            holder.daynum.setText("Day " + poilist.get(position).dateval);

            holder.spndhrs.setText("Spend Hours :" + poilist.get(position).getPoiSpentHours());
            holder.poiname.setTextColor(Color.YELLOW);
            holder.spndhrs.setTextColor(Color.YELLOW);
            holder.daynum.setTextColor(Color.YELLOW);
        }

        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Reads the new state from the button, which matches isChecked.
                if (buttonView.isChecked()) {
                    poilist.get(position).ischecked = true;
                    buttonView.setChecked(true);

                    lstChk.add(poilist.get(position).getPoiName());
                    // Example: after setcount(2), checking "Fort" adds 2 here, labels the row "Day
                    // 2" and sets its dateval to 2.
                    dateChk.add(counts);
                    holder.poiname.setTextColor(Color.YELLOW);
                    holder.spndhrs.setTextColor(Color.YELLOW);
                    holder.daynum.setTextColor(Color.YELLOW);
                    holder.daynum.setVisibility(View.VISIBLE);
                    holder.spndhrs.setVisibility(View.VISIBLE);
                    holder.daynum.setText("Day " + counts);

                    // Stored on the item so a rebuilt row keeps this day even after counts
                    // changes.
                    poilist.get(position).dateval = counts;

                    selectedpoi.add(poilist.get(position));
                    holder.spndhrs.setText("Spend Hours :" + poilist.get(position).getPoiSpentHours());

                } else {
                    // Any exception during unchecking is printed and swallowed, so the remaining
                    // steps in this block are skipped.
                    try {
                        buttonView.setChecked(false);
                        poilist.get(position).ischecked = false;
                        holder.poiname.setTextColor(Color.WHITE);
                        holder.spndhrs.setTextColor(Color.WHITE);
                        holder.daynum.setTextColor(Color.WHITE);
                        holder.daynum.setVisibility(View.GONE);
                        holder.spndhrs.setVisibility(View.GONE);

                        holder.check.setChecked(false);
                        // Removes the first element equal to this item.
                        selectedpoi.remove(poilist.get(position));
                        // Removes the first matching name, so if two items share a name, the
                        // earliest entry goes.
                        lstChk.remove(poilist.get(position).getPoiName());
                        // Integer.valueOf makes this remove(Object) rather than remove(int index).
                        // It drops the first entry equal to the day this row was checked on.
                        dateChk.remove(Integer.valueOf(poilist.get(position).dateval));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        return rowview;
    }

    /**
     * Affects only items checked after this call; items already checked keep their stored day.
     */
    public void setcount(int dateval) {
        counts = dateval;

    }

    /**
     * Returns the adapter's own list, not a copy, so later checks and unchecks show through it.
     */
    public ArrayList<String> getarray() {
        return lstChk;
    }

    /**
     * Live list of checked items in the order they were checked, less any that were unchecked.
     */
    public ArrayList<POIItems> getSelectedpois() {
        return selectedpoi;
    }


}
