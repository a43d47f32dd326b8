/*
 * Holds the text and media links shown for one location: a name, a history, general information,
 * and a video URL and an image URL. Each is a string with its own getter and setter. Nothing is
 * checked or formatted, so a URL field may hold any text or null, and callers must handle both
 * before loading media.
 */
package org.zenrarex.trivandrumheritage.model;

public class LocationInformation {
    private String location_name;
    private String location_history;
    private String location_info;
    private String location_video_url;
    private String location_image_url;

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getLocation_history() {
        return location_history;
    }

    public void setLocation_history(String location_history) {
        this.location_history = location_history;
    }

    public String getLocation_info() {
        return location_info;
    }

    public void setLocation_info(String location_info) {
        this.location_info = location_info;
    }

    public String getLocation_video_url() {
        return location_video_url;
    }

    public void setLocation_video_url(String location_video_url) {
        this.location_video_url = location_video_url;
    }

    public String getLocation_image_url() {
        return location_image_url;
    }

    public void setLocation_image_url(String location_image_url) {
        this.location_image_url = location_image_url;
    }
}
