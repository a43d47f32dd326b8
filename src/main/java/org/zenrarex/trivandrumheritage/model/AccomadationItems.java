/*
 * Holds one accommodation record as string fields plus an integer rating count, filled and read
 * only through its getters and setters. It implements Serializable, so a whole instance can be
 * written out and restored with Java serialization, and any field added later must itself be
 * serializable. No method validates or converts input. Coordinates, phone, email and rating stay
 * as whatever strings the caller stored, and an unset field reads back as null.
 */
package org.zenrarex.trivandrumheritage.model;

import java.io.Serializable;

public class AccomadationItems implements Serializable {


    private String accomaID;
    private String accomaName;

    /**
     * Latitude and longitude are kept as strings, so a caller that needs numbers must parse them,
     * for example with Double.parseDouble, and handle null or malformed text itself.
     */
    private String accomaGeolat;
    private String accomaGeolong;
    private String accomaDetailImage;
    private String accomaThumbnail;
    private String accomaCategory;
    private String accomaPhone;
    private String accomaAddress;
    private String accomaEmail;
    /**
     * rating is text while no_of_ratings is an int that stays 0 until setNo_of_ratings is called,
     * and this class does nothing to keep the two consistent.
     */
    private String rating;
    private int no_of_ratings;

    private String booking;


    public String getAccomaID() {

        return accomaID;
    }

    public void setBooking(String booking) {
        this.booking = booking;
    }
    public void setAccomaID(String accomaID) {
        this.accomaID = accomaID;
    }

    public String getBooking() {

        return booking;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {

        return rating;
    }
    public void setNo_of_ratings(int no_of_ratings) {
        this.no_of_ratings = no_of_ratings;
    }

    public int getNo_of_ratings() {

        return no_of_ratings;
    }
    public String getAccomaName() {
        return accomaName;
    }

    public void setAccomaName(String accomaName) {
        this.accomaName = accomaName;
    }

    public String getAccomaGeolat() {
        return accomaGeolat;
    }

    public void setAccomaGeolat(String accomaGeolat) {
        this.accomaGeolat = accomaGeolat;
    }

    public String getAccomaGeolong() {
        return accomaGeolong;
    }

    public void setAccomaGeolong(String accomaGeolong) {
        this.accomaGeolong = accomaGeolong;
    }

    public String getAccomaDetailImage() {
        return accomaDetailImage;
    }

    public void setAccomaDetailImage(String accomaDetailImage) {
        this.accomaDetailImage = accomaDetailImage;
    }

    public String getAccomaThumbnail() {
        return accomaThumbnail;
    }

    public void setAccomaThumbnail(String accomaThumbnail) {
        this.accomaThumbnail = accomaThumbnail;
    }

    public String getAccomaCategory() {
        return accomaCategory;
    }

    public void setAccomaCategory(String accomaCategory) {
        this.accomaCategory = accomaCategory;
    }

    public String getAccomaPhone() {
        return accomaPhone;
    }

    public void setAccomaPhone(String accomaPhone) {
        this.accomaPhone = accomaPhone;
    }

    public String getAccomaAddress() {
        return accomaAddress;
    }

    public void setAccomaAddress(String accomaAddress) {
        this.accomaAddress = accomaAddress;
    }

    public String getAccomaEmail() {
        return accomaEmail;
    }

    public void setAccomaEmail(String accomaEmail) {
        this.accomaEmail = accomaEmail;
    }
}
