package org.zenrarex.trivandrumheritage.model;

/**
 * What a map marker's info window shows and its tap opens: the place's id, name, thumbnail and
 * position.
 */
public class InfoWindowData {
    private String id;
    private String image;
    private String food;
    private double lati;
    private double longLat;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
    }

    public double getLati() {
        return lati;
    }

    public void setLati(double lati) {
        this.lati = lati;
    }

    public void setLongLat(double longLat) {
        this.longLat = longLat;
    }
}
