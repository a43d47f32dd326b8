/*
 * Maps a category JSON object onto Java fields through Gson: each @SerializedName gives the exact
 * JSON key, and @Expose marks the field for inclusion when Gson is built to honour only exposed
 * fields. The expected shape nests a list inside an object with the same key, as
 * {"poilist":{"poilist":[ ... ]},"id":...,"name":...}, and each array element becomes one
 * Poilist_.
 */
package org.zenrarex.trivandrumheritage.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class Categorymodel implements Serializable {

    @SerializedName("poilist")
    @Expose
    public Poilist poilist;
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("name")
    @Expose
    public String name;

    /**
     * Static nested and Serializable so that an outer Categorymodel can be serialized; a field
     * whose type is not serializable would make serialization fail with NotSerializableException.
     */
    public static class Poilist implements Serializable {

        @SerializedName("poilist")
        @Expose
        public ArrayList<Poilist_> poilist = null;

    }

    public static class Poilist_ implements Serializable {

        @SerializedName("id")
        @Expose
        public String id;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("thumb")
        @Expose
        public String thumb;
        @SerializedName("images")
        @Expose
        public String images;
        /**
         * All values, including coordinates, times and rank, are held as strings, so any numeric
         * use needs parsing by the caller.
         */
        @SerializedName("geolat")
        @Expose
        public String geolat;
        @SerializedName("geolong")
        @Expose
        public String geolong;
        @SerializedName("address")
        @Expose
        public String address;
        @SerializedName("videos")
        @Expose
        public String videos;
        @SerializedName("description")
        @Expose
        public String description;
        @SerializedName("phone")
        @Expose
        public String phone;
        @SerializedName("hoursspent")
        @Expose
        public String hoursspent;
        @SerializedName("besttime")
        @Expose
        public String besttime;
        @SerializedName("seasonname")
        @Expose
        public String seasonname;
        @SerializedName("vrimages")
        @Expose
        public String vrimages;
        @SerializedName("vrthumb")
        @Expose
        public String vrthumb;
        @SerializedName("stime")
        @Expose
        public String stime;
        @SerializedName("etime")
        @Expose
        public String etime;
        @SerializedName("rank")
        @Expose
        public String rank;
        @SerializedName("update_date")
        @Expose
        public String updateDate;
    }




}
