/*
 * Groups a day label and interval with the list of child entries for that day.
 */
package org.zenrarex.trivandrumheritage.model;

import java.util.ArrayList;

public class PlanMyTripParentItems {
    String day_count;
    String days_interval;


    /**
     * Starts as an empty list, so getChildlist never returns null after the no-argument
     * constructor.
     */
    ArrayList<PlanMyTripChildItems> childlist = new ArrayList<>();

    public PlanMyTripParentItems(){

    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes through either reference are
     * shared; days_interval stays null until its setter runs.
     */
    public PlanMyTripParentItems(String day_count,ArrayList<PlanMyTripChildItems> childlist){
        this.day_count = day_count;
        this.childlist = childlist;
    }

     public String getDays_interval() {
        return days_interval;
    }

    public void setDays_interval(String day_interval) {
        this.days_interval = day_interval;
    }

    public String getDay_count() {
        return day_count;
    }

    public void setDay_count(String day_count) {
        this.day_count = day_count;
    }

    public ArrayList<PlanMyTripChildItems> getChildlist() {
        return childlist;
    }
    public void setChildlist(ArrayList<PlanMyTripChildItems> childlist) {
        this.childlist = childlist;
    }


}
