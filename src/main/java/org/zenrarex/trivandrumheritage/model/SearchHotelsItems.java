/*
 * Holds one hotel offer entry: ids, offer images, price, campaign name, rating, city, location and
 * address, all as strings. It is Serializable, so an instance can be written out whole with Java
 * serialization. The ten-argument constructor fills most fields at once. The no-argument
 * constructor leaves every field null, to be filled through the setters.
 */
package org.zenrarex.trivandrumheritage.model;

import java.io.Serializable;

public class SearchHotelsItems implements Serializable {
    private String line2;
    private String home_name;
    /**
     * These fields are package-private, so code in the same package can set them without the
     * setters.
     */
    String deal_id;
    String retailer_id;
    String offerimage;
    String offerthumbnails;
    /**
     * Price and hotel rating are text, so sorting or comparing them by value needs parsing by the
     * caller.
     */
    String price;
    String campaignname;
    String hotel_rating;
    String city;
    String address;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    String location;


    /**
     * Every parameter is a string, and location comes before address, unlike the field order.
     * Arguments must follow this signature exactly, because mixing up two of them still compiles
     * and stores the values in the wrong fields.
     */
    public SearchHotelsItems(String deal_id, String retailer_id, String offerimage, String offerthumbnails,
                             String price, String  campaignname, String hotel_rating, String city,
                             String location, String address) {
        this.home_name = home_name;
        this.line2 = line2;
        this.deal_id = deal_id;
        this.retailer_id =retailer_id;
        this.offerimage =  offerimage;
        this.offerthumbnails = offerthumbnails;
        this.price = price;
        this.campaignname = campaignname;
        this.hotel_rating = hotel_rating;
        this.city = city;
        this.location = location;
        this.address = address;

    }
    public SearchHotelsItems() {

    }

    public String getLine1() {
        return home_name;
    }
    public String getLine2() {
        return line2;
    }
    public String getDeal_id() {
        return deal_id;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public String getOfferimage() {
        return offerimage;
    }
    public void setOfferimage(String offerimage) {
        this.offerimage = offerimage;
    }
    public String getRetailer_id() {
        return retailer_id;
    }
    public void setRetailer_id(String retailer_id) {
        this.retailer_id = retailer_id;
    }



    public String getOfferthumbnails() {

        return  offerthumbnails;
    }
    public void setOfferthumbnails(String offerthumbnails) {this.offerthumbnails = offerthumbnails;
    }
    public String getPrice() { return price; }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCampaignname() {
        return campaignname;
    }

    public void setCampaignname(String campaignname) {
        this.campaignname = campaignname;
    }

    public String getHotel_rating() {
        return hotel_rating;
    }

    public void setHotel_rating(String hotel_rating) {
        this.hotel_rating = hotel_rating;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
