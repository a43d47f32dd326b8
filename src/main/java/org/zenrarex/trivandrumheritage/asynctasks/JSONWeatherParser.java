package org.zenrarex.trivandrumheritage.asynctasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.zenrarex.trivandrumheritage.model.DayForecast;
import org.zenrarex.trivandrumheritage.model.Weather;
import org.zenrarex.trivandrumheritage.model.WeatherForecast;

/**
 * Reads the weather service's answers; temperatures stay in Kelvin, as the screens convert them.
 */
public class JSONWeatherParser {

    public static Weather getWeather(String data) throws JSONException {
        JSONObject jObj = parse(data);
        Weather weather = new Weather();
        weather.location.setCity(jObj.getString("name"));
        weather.location.setCountry(jObj.getJSONObject("sys").getString("country"));
        readCondition(jObj.getJSONArray("weather"), weather);
        weather.temperature.setTemp((float) jObj.getJSONObject("main").getDouble("temp"));
        return weather;
    }

    public static WeatherForecast getForecastWeather(String data) throws JSONException {
        JSONArray list = parse(data).getJSONArray("list");
        WeatherForecast forecast = new WeatherForecast();
        for (int i = 0; i < list.length(); i++) {
            JSONObject day = list.getJSONObject(i);
            DayForecast df = new DayForecast();
            df.timestamp = day.getLong("dt") * 1000;
            JSONObject temp = day.getJSONObject("temp");
            df.forecastTemp.day = (float) temp.getDouble("day");
            df.forecastTemp.min = (float) temp.getDouble("min");
            df.forecastTemp.max = (float) temp.getDouble("max");
            df.forecastTemp.night = (float) temp.getDouble("night");
            df.forecastTemp.eve = (float) temp.getDouble("eve");
            df.forecastTemp.morning = (float) temp.getDouble("morn");
            readCondition(day.getJSONArray("weather"), df.weather);
            forecast.addForecast(df);
        }
        return forecast;
    }

    private static JSONObject parse(String data) throws JSONException {
        if (data == null) {
            throw new JSONException("No weather data");
        }
        return new JSONObject(data);
    }

    private static void readCondition(JSONArray conditions, Weather weather) throws JSONException {
        JSONObject condition = conditions.getJSONObject(0);
        weather.currentCondition.setCondition(condition.getString("main"));
        weather.currentCondition.setDescr(condition.getString("description"));
        weather.currentCondition.setIcon(condition.getString("icon"));
    }
}
