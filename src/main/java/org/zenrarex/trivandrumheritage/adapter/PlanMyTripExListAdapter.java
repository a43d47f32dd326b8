/*
 * Drives an expandable list of trip days. Each group is a PlanMyTripParentItems with a day label,
 * and each child is a PlanMyTripChildItems with an id, name, hours and a checkbox. A checkbox
 * click writes selected and flag into the child object held in the box's tag, and each rebind
 * restores the box from flag, so the selection lives in the child objects across scrolling.
 * grouplist and childlist are separate lists holding the same parent objects, so checkVal and
 * childIsSelected, which walk childlist, see the selections made on rows built from grouplist.
 */
package org.zenrarex.trivandrumheritage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.model.PlanMyTripChildItems;
import org.zenrarex.trivandrumheritage.model.PlanMyTripParentItems;

public class PlanMyTripExListAdapter extends BaseExpandableListAdapter{

    Context context;

    ArrayList<PlanMyTripParentItems>grouplist;
    ArrayList<PlanMyTripParentItems>childlist;
    PlanMyTripParentItems parent_arr;
    PlanMyTripChildItems arr_parent;
    ViewHolder holder=null;
    ArrayList<PlanMyTripChildItems>arr_child=new ArrayList<PlanMyTripChildItems>();
    ArrayList<String>isCheckedStatus = new ArrayList<String>();

    public class ViewHolder{
        TextView poi_id,poi_name,poi_schedule,poi_days_count;
        CheckBox cb_poi;
    }

    /**
     * Both lists copy the caller's parents by reference, so later additions to or removals from
     * the caller's list do not reach this adapter.
     */
    public PlanMyTripExListAdapter(Context context,ArrayList<PlanMyTripParentItems>grouplist){
        this.context=context;
        this.grouplist=new ArrayList<PlanMyTripParentItems>();
        this.grouplist.addAll(grouplist);

        this.childlist=new ArrayList<PlanMyTripParentItems>();
        this.childlist.addAll(grouplist);
        for (int x = 0; x < this.childlist.size(); x++) {
            isCheckedStatus.add("false");
        }
    }

    @Override
    public int getGroupCount() {
        return grouplist.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Reads the child count from the parent on every call.
        return grouplist.get(i).getChildlist().size();
    }

    @Override
    public Object getGroup(int i) {
        return grouplist.get(i);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return grouplist.get(groupPosition).getChildlist().get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition,boolean isExpanded,View view,ViewGroup viewGroup) {

        // A new holder is made on every call, and only the day-count TextView is looked up, with a
        // fresh findViewById each time.
        holder=new ViewHolder();
        PlanMyTripParentItems group=(PlanMyTripParentItems)getGroup(groupPosition);
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if(view==null) {
            view=inflater.inflate(R.layout.planmytrip_parent_items, null);
        }else{
            view.setTag(holder);
        }

        holder.poi_days_count=(TextView)view.findViewById(R.id.tv_day_count);
        holder.poi_days_count.setText(group.getDay_count());
        return view;
    }

    @Override
    public View getChildView(final int groupPosition,final int childPosition,boolean b,View view,ViewGroup viewGroup) {

        final PlanMyTripChildItems child=(PlanMyTripChildItems)getChild(groupPosition,childPosition);

        // Only a newly inflated row gets a holder and a click listener; a recycled row keeps the
        // listener it was built with.
        if(view==null){
            holder=new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            view = inflater.inflate(R.layout.planmytrip_child_items, null);
            holder.poi_id=(TextView)view.findViewById(R.id.tv_plan_poi_id);
            holder.poi_name=(TextView)view.findViewById(R.id.tv_plan_poi_name);
            holder.poi_schedule=(TextView)view.findViewById(R.id.tv_poi_time_schedule);
            holder.cb_poi=(CheckBox)view.findViewById(R.id.cb_poi_plan);
            holder.poi_name.setSelected(true);
            view.setTag(holder);
            holder.cb_poi.setButtonDrawable(R.drawable.custom_checkbox_design);
            // The listener reads the child from the checkbox tag when clicked, so a recycled row
            // updates whichever child it currently shows. Both branches copy isChecked into
            // selected and set flag to 1 for checked or 0 for unchecked.
            holder.cb_poi.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view ) {
                    CheckBox cb_poi = (CheckBox) view;
                    if (cb_poi.isChecked()) {
                        PlanMyTripChildItems chkBx = (PlanMyTripChildItems) cb_poi.getTag();
                        chkBx.setSelected(cb_poi.isChecked());
                        chkBx.setFlag(1);
                    } else {
                        PlanMyTripChildItems chkBx = (PlanMyTripChildItems) cb_poi.getTag();
                        chkBx.setSelected(cb_poi.isChecked());
                        chkBx.setFlag(0);
                    }
                }
            });
        }else{
            holder=(ViewHolder)view.getTag();
        }
        holder.poi_id.setText(child.getPoi_id());
        holder.poi_name.setText(child.getPoi_name());
        holder.poi_schedule.setText("Spend Hours: "+child.getPoi_time_schedule());
        holder.cb_poi.setChecked(child.isSelected());
        // The tag has to be set before the flag block below reads it back.
        holder.cb_poi.setTag(child);
            // flag overrides the state just taken from selected. Flag 1 checks the box and sets
            // selected to true, and any other flag unchecks it without touching selected. So a
            // child with selected true and flag 0 shows unchecked yet still counts in checkVal.
            if( child.getFlag() == 1)
                {
                    holder.cb_poi.setChecked(true);
                    PlanMyTripChildItems chkBx = (PlanMyTripChildItems) holder.cb_poi.getTag();
                    chkBx.setSelected(holder.cb_poi.isChecked());
                }
                else{
                     holder.cb_poi.setChecked(false);
                }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    /**
     * Maps each parent's day key to the names of its selected children, each name followed by a
     * comma. With the label "Day 1, X" and "A" and "B" selected, the entry maps "X" to "A,B,". A
     * parent with nothing selected maps to "".
     */
    public HashMap<String, String> checkVal() {
        HashMap<String, String> mp = new HashMap<String, String>();
        for (PlanMyTripParentItems p : childlist) {
            StringBuffer sb = new StringBuffer();
            ArrayList<PlanMyTripChildItems> child = p.getChildlist();
            ArrayList<String> poiVal = new ArrayList<String>();
            for (PlanMyTripChildItems c : child)
                if (c.isSelected()) {
                    sb.append(c.getPoi_name() + ",");
                }
            // The key is the second comma-separated part of the label, trimmed. A label without a
            // comma throws ArrayIndexOutOfBoundsException, and two parents with the same key leave
            // only the later one's names.
            mp.put(p.getDay_count().split(",")[1].trim(), sb.toString());

        }
        return mp;
    }

    /**
     * Returns true if any child in any parent is selected, though the loops still visit every
     * child. With no parents or no children the result is false.
     */
    public boolean childIsSelected() {
        boolean isChecked=false;
        StringBuffer sb = new StringBuffer();
        for (final PlanMyTripParentItems p : childlist) {
            ArrayList<PlanMyTripChildItems> child = p.getChildlist();
            ArrayList<PlanMyTripChildItems> poiVal = new ArrayList<PlanMyTripChildItems>();
            for (PlanMyTripChildItems c : child) {
                if(c.isSelected()) {
                     isChecked=true;
                }
            }
        }

        return isChecked;
    }
}
