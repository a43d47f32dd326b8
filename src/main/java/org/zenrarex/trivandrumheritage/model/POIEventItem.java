/*
 * Describes one event tied to a place of interest, with every value, including dates, coordinates
 * and distance, held in a public string field. It is Serializable, so instances can be written out
 * whole with Java serialization.
 */
package org.zenrarex.trivandrumheritage.model;

import java.io.Serializable;

public class POIEventItem implements Serializable {
    public String eventID;
    public String eventPOIID;
    public String eventName;
    public String eventStartDate;
    public String eventEndDate;
    public String eventImage;
    public String eventThumbImage;
    public String eventGeoLat;
    public String eventGeoLong;
    public String eventAddress;
    public String eventDescription;
    public String eventDistance;

    public POIEventItem() {

    }

    /**
     * All twelve parameters are strings in the same order as the fields, so swapped arguments
     * still compile and silently fill the wrong fields.
     */
    public POIEventItem(String eventID, String eventPOIID, String eventName, String eventStartDate,
                        String eventEndDate, String eventImage, String eventThumbImage,
                        String eventGeoLat, String eventGeoLong, String eventAddress,
                        String eventDescription, String eventDistance) {

        this.eventID = eventID;
        this.eventPOIID = eventPOIID;
        this.eventName = eventName;
        this.eventStartDate = eventStartDate;
        this.eventEndDate = eventEndDate;
        this.eventImage = eventImage;
        this.eventThumbImage = eventThumbImage;
        this.eventGeoLat = eventGeoLat;
        this.eventGeoLong = eventGeoLong;
        this.eventAddress = eventAddress;
        this.eventDescription = eventDescription;
        this.eventDistance = eventDistance;
    }
}
