/*
 * Keeps an ordered list of daily forecasts, appended with addForecast and read back by index,
 * where 0 is the first day added.
 */
package org.zenrarex.trivandrumheritage.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The daily forecast, one DayForecast a day from today.
 */
public class WeatherForecast {

    private final List<DayForecast> daysForecast = new ArrayList<DayForecast>();

    public void addForecast(DayForecast forecast) {
        daysForecast.add(forecast);
    }

    public DayForecast getForecast(int dayNum) {
        // An index outside 0 to size()-1 throws IndexOutOfBoundsException.
        return daysForecast.get(dayNum);
    }

    public int size() {
        return daysForecast.size();
    }

    @Override
    public String toString() {
        return daysForecast.size() + " days";
    }
}
