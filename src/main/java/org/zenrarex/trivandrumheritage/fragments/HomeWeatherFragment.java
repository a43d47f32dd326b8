/*
 * Shows the current weather for a pair of coordinates. newInstance stores the longitude and
 * latitude in the fragment's arguments, and onCreateView binds the views and starts
 * JSONWeatherTask with those coordinates. The task fetches and parses the report in
 * doInBackground, and onPostExecute then fills the condition, temperature, city and icon views on
 * the UI thread. The icon bitmap passes from the background step to the UI step through the bitmap
 * field, and AsyncTask runs onPostExecute only after doInBackground has finished. A null response
 * shows a toast instead.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.asynctasks.JSONWeatherParser;
import org.zenrarex.trivandrumheritage.asynctasks.WeatherHttpClient;
import org.zenrarex.trivandrumheritage.model.Weather;
import org.json.JSONException;

public class HomeWeatherFragment extends Fragment {
    TextView tv, tv1, tv2,tv_celsius;
    ImageView img;
    ProgressBar progressBar;
    String POI_Weather_txt, POI_Degree,POI_City,POI_Bit_URL;
    /**
     * Set by doInBackground and read by onPostExecute; it stays null if the fetch or parse failed
     * first.
     */
    Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.home_weather_fragment, container, false);
        tv = (TextView) rootView
                .findViewById(R.id.poi_weather_txt_fragment);
        tv1 = (TextView) rootView
                .findViewById(R.id.poi_degree_fragment);
        tv2 = (TextView) rootView
                .findViewById(R.id.poi_weather_city_fragment);
        tv_celsius=(TextView)rootView.findViewById(R.id.tv_celsius);
        img= (ImageView) rootView.findViewById(R.id.poi_weather_icon_fragment);
        progressBar=(ProgressBar)rootView.findViewById(R.id.progressBarWeather);
        JSONWeatherTask task = new JSONWeatherTask();
       // Longitude, stored under "lan", goes first and latitude second, to match params[0] and
       // params[1] in doInBackground. Create the fragment through newInstance, because
       // getArguments() is null without it.
       task.execute(getArguments().getString("lan"), getArguments().getString("lat"));
        return rootView;
    }

    /**
     * The framework keeps the arguments bundle when it recreates the fragment, so the coordinates
     * stay available after recreation.
     */
    public static HomeWeatherFragment newInstance(String lon, String lat) {
        HomeWeatherFragment f = new HomeWeatherFragment();
        Bundle args = new Bundle();
        args.putString("lan", lon);
        args.putString("lat", lat);
        f.setArguments(args);
        return f;
    }

    private class JSONWeatherTask extends AsyncTask<String, Void, Weather> {

        @Override
        protected Weather doInBackground(String... params) {
            Weather weather = new Weather();
            // A null response skips parsing and returns null, which sends onPostExecute to the
            // toast branch.
            String data = ((new WeatherHttpClient()).getWeatherData(params[0], params[1]));

            if (data!=null) {
                try {
                    weather = JSONWeatherParser.getWeather(data);
                    System.out.println("Weather [" + weather + "]");
                    // Let's retrieve the icon
                    POI_Bit_URL = weather.currentCondition.getIcon();
                    // The icon is loaded in the background step, so the UI thread only assigns the
                    // finished bitmap.
                    bitmap = (new WeatherHttpClient()).getBitmapFromUrl(weather.currentCondition.getIcon());

                } catch (JSONException e) {
                    // A parse error leaves weather as the blank instance created above, and that
                    // instance is still returned instead of null.
                    e.printStackTrace();
                }
                return weather;
            } else {
                return null;
            }

        }

        @Override
        protected void onPostExecute(Weather weather) {
            super.onPostExecute(weather);
            if(weather!=null) {
                POI_Weather_txt = weather.currentCondition.getCondition()+"(" + weather.currentCondition.getDescr()+")";
                // Kelvin to Celsius
                POI_Degree = "" + Math.round((weather.temperature.getTemp()-273.15));
                try {
                    // The views change only when a city name is present; otherwise the progress
                    // bar stays visible and the labels keep their earlier text.
                    if (!weather.location.getCity().isEmpty()) {
                        Log.d("POI_City ", "========================================================================");
                        Log.d("POI_City ", "" + weather.location + "," + weather.location.getCountry());
                        Log.d("POI_City ", weather.location.getCity().isEmpty() + "," + weather.location.getCountry());
                        POI_City = "" + weather.location.getCity() + "," + weather.location.getCountry();
                        tv.setText(POI_Weather_txt);
                        tv1.setText(POI_Degree);
                        tv2.setText(POI_City);
                        tv_celsius.setVisibility(View.VISIBLE);
                        img.setImageBitmap(bitmap);
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (NullPointerException npe) {
                    npe.printStackTrace();
                }
            }
            // A fragment already left has no activity to show the message in.
            else if (getActivity() != null) {
                Toast.makeText(getActivity().getApplicationContext(), "Weather report is not available now. Sorry for inconvenience.", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
