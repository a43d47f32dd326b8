/*
 * Carries one slide image URL or one deal as seventeen nullable strings, with getters and setters.
 * It implements Parcelable so that single items and lists can travel in Intents and Bundles. The
 * Parcel constructor reads the fields in exactly the order writeToParcel writes them. Adding,
 * removing or reordering a field means changing both methods in step; otherwise every later field
 * is read into the wrong slot. A slide normally fills only slideimgurl, while a deal uses the
 * rest.
 */
package org.zenrarex.trivandrumheritage.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One slide image, or one deal with its details; Parcelable so that lists of it go through a Bundle.
 */
public class HomeHistoryItem implements Parcelable {
    /**
     * All fields are strings, numbers included; latitude, longitude, price and ranking are never
     * parsed by this class.
     */
    private String slideimgurl;
    private String deal_id;
    private String campaignname;
    private String dealdescription;
    private String address;
    private String offerimage;
    private String price;
    private String timming;
    private String promotext;
    private String tandc;
    private String offername;
    private String facilities;
    private String room_type;
    private String mobile;
    private String latitude;
    private String longitude;
    private String ranking;

    /**
     * Leaves every field null; callers fill it through the setters.
     */
    public HomeHistoryItem() {
    }

    /**
     * Reads seventeen strings in declaration order. writeString and readString carry null as null,
     * so unset fields come back null rather than empty.
     */
    protected HomeHistoryItem(Parcel in) {
        slideimgurl = in.readString();
        deal_id = in.readString();
        campaignname = in.readString();
        dealdescription = in.readString();
        address = in.readString();
        offerimage = in.readString();
        price = in.readString();
        timming = in.readString();
        promotext = in.readString();
        tandc = in.readString();
        offername = in.readString();
        facilities = in.readString();
        room_type = in.readString();
        mobile = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        ranking = in.readString();
    }

    /**
     * Required by the Parcelable contract; the framework uses it to rebuild single items and to
     * allocate arrays when a list of them is unparcelled.
     */
    public static final Creator<HomeHistoryItem> CREATOR = new Creator<HomeHistoryItem>() {
        @Override
        public HomeHistoryItem createFromParcel(Parcel in) {
            return new HomeHistoryItem(in);
        }

        @Override
        public HomeHistoryItem[] newArray(int size) {
            return new HomeHistoryItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must stay identical to the read order in the Parcel constructor.
        dest.writeString(slideimgurl);
        dest.writeString(deal_id);
        dest.writeString(campaignname);
        dest.writeString(dealdescription);
        dest.writeString(address);
        dest.writeString(offerimage);
        dest.writeString(price);
        dest.writeString(timming);
        dest.writeString(promotext);
        dest.writeString(tandc);
        dest.writeString(offername);
        dest.writeString(facilities);
        dest.writeString(room_type);
        dest.writeString(mobile);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(ranking);
    }

    public String getSlideimgurl() {
        return slideimgurl;
    }

    public void setSlideimgurl(String slideimgurl) {
        this.slideimgurl = slideimgurl;
    }

    public String getDeal_id() {
        return deal_id;
    }

    public void setDeal_id(String deal_id) {
        this.deal_id = deal_id;
    }

    public String getCampaignname() {
        return campaignname;
    }

    public void setCampaignname(String campaignname) {
        this.campaignname = campaignname;
    }

    public String getDealdescription() {
        return dealdescription;
    }

    public void setDealdescription(String dealdescription) {
        this.dealdescription = dealdescription;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOfferimage() {
        return offerimage;
    }

    public void setOfferimage(String offerimage) {
        this.offerimage = offerimage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTimming() {
        return timming;
    }

    public void setTimming(String timming) {
        this.timming = timming;
    }

    public String getPromotext() {
        return promotext;
    }

    public void setPromotext(String promotext) {
        this.promotext = promotext;
    }

    public String getTandc() {
        return tandc;
    }

    public void setTandc(String tandc) {
        this.tandc = tandc;
    }

    public String getOffername() {
        return offername;
    }

    public void setOffername(String offername) {
        this.offername = offername;
    }

    public String getFacilities() {
        return facilities;
    }

    public void setFacilities(String facilities) {
        this.facilities = facilities;
    }

    public String getRoom_type() {
        return room_type;
    }

    public void setRoom_type(String room_type) {
        this.room_type = room_type;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getRanking() {
        return ranking;
    }

    public void setRanking(String ranking) {
        this.ranking = ranking;
    }
}
