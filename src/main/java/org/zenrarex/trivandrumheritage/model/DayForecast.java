/*
 * Holds one day of forecast data, with temperatures grouped in a ForecastTemp that is created
 * eagerly so callers can set its fields without a null check.
 */
package org.zenrarex.trivandrumheritage.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DayForecast {
    public long timestamp;

    public Weather weather = new Weather();

    public class ForecastTemp {
        public float day;
        public float min;
        public float max;
        public float night;
        public float eve;
        public float morning;
    }

    public ForecastTemp forecastTemp = new ForecastTemp();

    private static SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");

    /**
     * timestamp is read as milliseconds since the epoch and formatted in the default time zone; 0
     * gives 01/01/1970 in UTC.
     */
    public String getStringDate() {
        return sdf.format(new Date(timestamp));

    }
}
