/*
 * Represents one selectable entry under a trip day, holding an id, a name, a time schedule string,
 * an integer flag and a selected state. The no-argument constructor leaves the strings null, flag
 * at 0 and selected false; the five-argument one sets all five fields at once. The fields are
 * package-private, so code in the same package can bypass the accessors.
 */
package org.zenrarex.trivandrumheritage.model;

public class PlanMyTripChildItems {
    String poi_id;
    String poi_name;
    String poi_time_schedule;
    int flag;
    boolean selected;
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    public PlanMyTripChildItems(){

    }
    public PlanMyTripChildItems(String poi_id, String poi_name, String poi_time_schedule, int flag,boolean selected){
        this.poi_id = poi_id;
        this.poi_name = poi_name;
        this.poi_time_schedule = poi_time_schedule;
        this.flag = flag;
        this.selected = selected;

    }
    public String getPoi_id() {
        return poi_id;
    }

    public void setPoi_id(String poi_id) {
        this.poi_id = poi_id;
    }

    public String getPoi_name() {
        return poi_name;
    }

    public void setPoi_name(String poi_name) {
        this.poi_name = poi_name;
    }

    public String getPoi_time_schedule() {
        return poi_time_schedule;
    }

    public void setPoi_time_schedule(String poi_time_schedule) {
        this.poi_time_schedule = poi_time_schedule;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
