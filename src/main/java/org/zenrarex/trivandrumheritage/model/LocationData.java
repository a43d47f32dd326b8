/*
 * Plain public-field record of a named place with double coordinates and integer region ids.
 */
package org.zenrarex.trivandrumheritage.model;

public class LocationData {
    public int id;
    public String name;
    public double latitude;
    public double longitude;
    public int country;
    public int city;
    public int state;
}
