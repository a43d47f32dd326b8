package org.zenrarex.trivandrumheritage.asynctasks;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.zenrarex.trivandrumheritage.utils.Utils;

/**
 * The weather service: the current weather and the daily forecast at a latitude and longitude,
 * and a condition's icon. Each answers null when the service cannot be reached.
 */
public class WeatherHttpClient {

    private static final String BASE_URL = "https://api.openweathermap.org/data/2.5/";
    private static final String IMG_URL = "https://openweathermap.org/img/w/";

    public String getWeatherData(String lat, String lon) {
        return read(Utils.server(BASE_URL) + "weather?lat=" + lat + "&lon=" + lon);
    }

    public String getForecastWeatherData(String lat, String lon, String days) {
        return read(Utils.server(BASE_URL) + "forecast/daily?lat=" + lat + "&lon=" + lon + "&cnt=" + days);
    }

    public Bitmap getBitmapFromUrl(String icon) {
        if (icon == null) {
            return null;
        }
        try (InputStream in = new URL(Utils.server(IMG_URL) + icon + ".png").openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private String read(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            Utils.CopyStream(connection.getInputStream(), out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
