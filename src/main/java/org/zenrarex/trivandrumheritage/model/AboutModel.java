/*
 * Holds one location record with twelve public text fields; even the coordinates and update date
 * are strings.
 */
package org.zenrarex.trivandrumheritage.model;

/**
 * The location's information as getinfo gives it.
 */
public class AboutModel {
    public String status;
    public String locationid;
    public String name;
    public String geoLat;
    public String geoLong;
    public String country;
    public String state;
    public String history;
    public String info;
    public String videoUrl;
    public String imageUrl;
    public String updatedate;
}
