/*
 * Holds one place of interest for listing and trip planning. It has descriptive strings behind
 * getters and setters, two integer planning values, and two public fields that callers set
 * directly. It is Serializable, so every field type must stay serializable for an instance to be
 * written out whole. No setter validates input, and a field not yet set reads as null, or as 0 and
 * false for the primitives.
 */
package org.zenrarex.trivandrumheritage.model;

import java.io.Serializable;

public class POIItems implements Serializable {

    /**
     * dateval and ischecked are public and have no accessors, so callers change them directly;
     * they start as 0 and false.
     */
    public int dateval;
    public boolean ischecked;
    private String poiID;
    private String poiName;
    private String poiBesttimeToVisit;
    private String poiBestSeason;
    /**
     * Coordinates are strings, so a caller computing distances must parse them and handle null or
     * malformed values.
     */
    private String poiGeolat;
    private String poiGeolong;
    /**
     * Detail image, VR image and video references are single strings with no format enforced here.
     */
    private String poiDetailImages;
    private String poiVRImages;
    private String poiThumbnail;
    private String poiVideo;
    private String poiDescription;
    private String poiPhone;
    private String poiAddress;
    /**
     * poiSpentHours and poiTourPlannerDistance are ints that start at 0, so an unset value looks
     * the same as a real zero.
     */
    private int poiSpentHours;
    private int poiTourPlannerDistance;

    public int getPoiTourPlannerDistance() {
        return poiTourPlannerDistance;
    }

    public void setPoiTourPlannerDistance(int poiTourPlannerDistance) {
        this.poiTourPlannerDistance = poiTourPlannerDistance;
    }

    public int getPoiSpentHours() { return poiSpentHours; }
    public void setPoiSpentHours(int poiSpentHours) {
        this.poiSpentHours = poiSpentHours;
    }

    public String getPoiID() {
        return poiID;
    }

    public void setPoiID(String poiID) {
        this.poiID = poiID;
    }

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPoiBesttimeToVisit() {
        return poiBesttimeToVisit;
    }

    public void setPoiBesttimeToVisit(String poiBesttimeToVisit) {
        this.poiBesttimeToVisit = poiBesttimeToVisit;
    }

    public String getPoiBestSeason() {
        return poiBestSeason;
    }

    public void setPoiBestSeason(String poiBestSeason) {
        this.poiBestSeason = poiBestSeason;
    }

    public String getPoiGeolat() {
        return poiGeolat;
    }

    public void setPoiGeolat(String poiGeolat) {
        this.poiGeolat = poiGeolat;
    }

    public String getPoiGeolong() {
        return poiGeolong;
    }

    public void setPoiGeolong(String poiGeolong) {
        this.poiGeolong = poiGeolong;
    }

    public String getPoiDetailImages() {
        return poiDetailImages;
    }

    public void setPoiDetailImages(String poiDetailImages) {
        this.poiDetailImages = poiDetailImages;
    }

    public String getPoiVRImages() {
        return poiVRImages;
    }

    public void setPoiVRImages(String poiVRImages) {
        this.poiVRImages = poiVRImages;
    }

    public String getPoiThumbnail() {
        return poiThumbnail;
    }

    public void setPoiThumbnail(String poiThumbnail) {
        this.poiThumbnail = poiThumbnail;
    }

    public String getPoiVideo() {
        return poiVideo;
    }

    public void setPoiVideo(String poiVideo) {
        this.poiVideo = poiVideo;
    }

    public String getPoiDescription() {
        return poiDescription;
    }

    public void setPoiDescription(String poiDescription) {
        this.poiDescription = poiDescription;
    }

    public String getPoiPhone() {
        return poiPhone;
    }

    public void setPoiPhone(String poiPhone) {
        this.poiPhone = poiPhone;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public void setPoiAddress(String poiAddress) {
        this.poiAddress = poiAddress;
    }
}
