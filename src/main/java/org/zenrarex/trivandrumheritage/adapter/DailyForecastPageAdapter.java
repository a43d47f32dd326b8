package org.zenrarex.trivandrumheritage.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.model.DayForecast;
import org.zenrarex.trivandrumheritage.model.WeatherForecast;

/**
 * One page a forecast day: its date, lowest and highest temperature in °C and the sky.
 */
public class DailyForecastPageAdapter extends FragmentPagerAdapter {

    private final int numDays;
    private final WeatherForecast forecast;

    public DailyForecastPageAdapter(int numDays, FragmentManager fm, WeatherForecast forecast) {
        super(fm);
        this.numDays = numDays;
        this.forecast = forecast;
    }

    @Override
    public int getCount() {
        return forecast == null ? 0 : Math.min(numDays, forecast.size());
    }

    @Override
    public Fragment getItem(int position) {
        DayForecast day = forecast.getForecast(position);
        Bundle args = new Bundle();
        args.putString("date", day.getStringDate());
        args.putString("temp", Math.round(day.forecastTemp.min - 273.15) + "° - " + Math.round(day.forecastTemp.max - 273.15) + "°C");
        args.putString("sky", day.weather.currentCondition.getCondition() + " (" + day.weather.currentCondition.getDescr() + ")");
        DayForecastFragment fragment = new DayForecastFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static class DayForecastFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.day_forecast_fragment, container, false);
            ((TextView) view.findViewById(R.id.tv_forecast_date)).setText(getArguments().getString("date"));
            ((TextView) view.findViewById(R.id.tv_forecast_temp)).setText(getArguments().getString("temp"));
            ((TextView) view.findViewById(R.id.tv_forecast_sky)).setText(getArguments().getString("sky"));
            return view;
        }
    }
}
