/*
 * Models current weather as three inner objects, for place, condition and temperature, that are
 * created with the Weather and filled through setters. Every string field except icon starts
 * empty, and the temperature starts at 0.0. toString joins them into one line.
 */
package org.zenrarex.trivandrumheritage.model;

/**
 * Current weather: where, the sky's condition and its icon code, and the temperature in Kelvin.
 */
public class Weather {

    public Location location = new Location();
    public CurrentCondition currentCondition = new CurrentCondition();
    public Temperature temperature = new Temperature();

    /**
     * The inner classes are not static, so each instance belongs to a Weather; the outer fields
     * already provide one of each.
     */
    public class Location {
        private String city = "";
        private String country = "";

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }
    }

    public class CurrentCondition {
        private String condition = "";
        private String descr = "";
        /**
         * Unlike the other strings, icon has no empty default, so it stays null until it is set.
         */
        private String icon;

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public String getDescr() {
            return descr;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }

    public class Temperature {
        /**
         * Stored in Kelvin as toString labels it, so screens must convert it for Celsius; for
         * example, 300.15 K is 27.0 °C.
         */
        private float temp;

        public float getTemp() {
            return temp;
        }

        public void setTemp(float temp) {
            this.temp = temp;
        }
    }

    @Override
    public String toString() {
        // Reads the inner fields directly. For example, city Kochi, country IN, condition Rain and
        // temp 301.5 give "Kochi,IN Rain 301.5K".
        return location.city + "," + location.country + " " + currentCondition.condition + " " + temperature.temp + "K";
    }
}
