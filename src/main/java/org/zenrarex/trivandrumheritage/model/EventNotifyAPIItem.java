/*
 * Carries one event notification record as string fields with matching getters and setters and no
 * logic of its own. The fields are package-private, so classes in the same package can also read
 * and write them directly. The date, start, end and trigger times are kept as unparsed strings.
 * Any comparison or scheduling based on them needs the caller to parse them in an agreed format.
 */
package org.zenrarex.trivandrumheritage.model;

public class EventNotifyAPIItem {
    String Event_id;
    String Event_name;
    String Event_Poi_id;

    String Event_Date;
    String start_time;
    String end_time;

    String trigger_time;
    String Event_Text;

    public String getEvent_id() {
        return  Event_id;
    }

    public void setEvent_id(String event_id) {
        this. Event_id = event_id;
    }
    public String getEvent_name() {
        return  Event_name;
    }

    public void setEvent_name(String event_name) {
        this. Event_name = event_name;
    }
    public String getEvent_Poi_id() {
        return  Event_Poi_id;
    }

    public void setEvent_Poi_id(String event_Poi_id) {
        this. Event_Poi_id = event_Poi_id;
    }
    public String getEvent_Date() {
        return  Event_Date;
    }
    public void setEvent_Date(String event_Date) {
        this. Event_Date = event_Date;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTrigger_time() {
        return trigger_time;
    }

    public void setTrigger_time(String trigger_time) {
        this.trigger_time = trigger_time;
    }

    public String getEvent_Text() {
        return  Event_Text;
    }

    public void setEvent_Text(String event_Text) {
        this. Event_Text =event_Text;
    }
}
