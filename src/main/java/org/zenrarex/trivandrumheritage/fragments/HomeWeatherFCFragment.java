/*
 * Fetches a weather forecast on a background thread for coordinates given in the arguments, and
 * shows it in a ViewPager. onCreateView starts JSONForecastWeatherTask, whose doInBackground
 * downloads the data with WeatherHttpClient and parses it with JSONWeatherParser. onPostExecute
 * then runs on the main thread: it hides the progress bar and installs a DailyForecastPageAdapter,
 * or shows a toast when no forecast came back.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.adapter.DailyForecastPageAdapter;
import org.zenrarex.trivandrumheritage.asynctasks.JSONWeatherParser;
import org.zenrarex.trivandrumheritage.asynctasks.WeatherHttpClient;
import org.zenrarex.trivandrumheritage.model.WeatherForecast;
import org.json.JSONException;

public class HomeWeatherFCFragment extends Fragment {

	private ViewPager pager;
	private ProgressBar progressBarWeatherFC;
	/**
	 * Number of days, sent as a string to the weather client and parsed to 3 for the adapter.
	 */
	private static String forecastDaysNum="3";

	public HomeWeatherFCFragment() {

	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.home_weather_fc_fragment, container,
				false);
		pager = (ViewPager) rootView.findViewById(R.id.pager_fragment);
		progressBarWeatherFC = (ProgressBar)rootView.findViewById(R.id.progressBarWeatherForecast);
		
		JSONForecastWeatherTask weatherTask = new JSONForecastWeatherTask();
		// The array order must match the params indexes doInBackground reads: lan, lat, then the
		// day count.
		weatherTask.execute(new String[] { getArguments().getString("lan"), getArguments().getString("lat"), forecastDaysNum });

		return rootView;
	}

	public static HomeWeatherFCFragment newInstance(String lan, String lat)
	{
		HomeWeatherFCFragment weatherFCFragment = new HomeWeatherFCFragment();
		Bundle args = new Bundle();
		args.putString("lan", lan);
		args.putString("lat", lat);
		weatherFCFragment.setArguments(args);
		return weatherFCFragment; 
	}

	private class JSONForecastWeatherTask extends AsyncTask<String, Void, WeatherForecast> {

		@Override
		protected WeatherForecast doInBackground(String... params) {	

			String data = ( (new WeatherHttpClient()).getForecastWeatherData(params[0], params[1], params[2]));			

			// Stays null when the download returns null, which makes onPostExecute show the toast.
			WeatherForecast weather = null;

			if (data != null){
				// If parsing throws, weather keeps this empty instance instead of null, so
				// onPostExecute still takes the adapter branch.
				weather = new WeatherForecast();
				try {
					weather = JSONWeatherParser.getForecastWeather(data);
					System.out.println("Weather ["+weather+"]");
				} catch (JSONException e) {				
					e.printStackTrace();
				} catch (IndexOutOfBoundsException e) {
					e.printStackTrace();
				}
			}
			return weather;
		}

		@Override
		protected void onPostExecute(WeatherForecast weather) {
			super.onPostExecute(weather);


			if (weather != null) {
				// Any caught exception is only printed, and the pager is left without an adapter.
				// ArrayIndexOutOfBoundsException is a subclass of IndexOutOfBoundsException, so it
				// must be caught before it for the code to compile.
				try{
					progressBarWeatherFC.setVisibility(View.GONE);
					// getFragmentManager is the fragment manager of this fragment's host, and the
					// adapter builds its pages through it.
					DailyForecastPageAdapter adapter = new DailyForecastPageAdapter(Integer.parseInt(forecastDaysNum) , getFragmentManager() , weather);
					pager.setAdapter(adapter);

				}catch(NullPointerException e) {
					e.printStackTrace();
				}
				catch(ArrayIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				catch(IndexOutOfBoundsException e) {
					e.printStackTrace();
				}

			}
			// A fragment already left has no activity to show the message in.
			else if (getActivity() != null) {
				Toast.makeText(getActivity().getApplicationContext(),"Weather forecast is not available now. Sorry for inconvenience.", Toast.LENGTH_SHORT).show();
			}
		}

	}

	
}
