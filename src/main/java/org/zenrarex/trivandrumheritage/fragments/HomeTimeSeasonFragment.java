/*
 * Shows a POI's time and season in two text views, taking both from the arguments that newInstance
 * stores.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.zenrarex.trivandrumheritage.R;

public class HomeTimeSeasonFragment  extends Fragment {
	
	/**
	 * The framework needs a public no-argument constructor to re-create the fragment, so values
	 * arrive only through arguments.
	 */
	public HomeTimeSeasonFragment()
	{
		
	}

	@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
	        View rootView = inflater.inflate(R.layout.home_time_season_fragment, container, false);
	        
	        TextView dayViewText = (TextView) rootView.findViewById(R.id.poi_time_fragment);
			
			// A null time, for example from newInstance(null, ...), shows "-".
			if(getArguments().getString("time") != null)
				dayViewText.setText(getArguments().getString("time"));
			else
				dayViewText.setText("-");
			
			TextView seasonViewText = (TextView) rootView.findViewById(R.id.poi_season_fragment);
			
			// A null season falls back to "All seasons".
			if(getArguments().getString("season") != null)
			{
				seasonViewText.setText(getArguments().getString("season"));
			}
			else {
				seasonViewText.setText("All seasons");
			}
			
			
	        return rootView;
	    }
	
	/**
	 * Stores time and season under the keys onCreateView reads.
	 */
	public static  HomeTimeSeasonFragment newInstance(String time,String season)
	{
		HomeTimeSeasonFragment timeSFragment = new HomeTimeSeasonFragment();
		Bundle args = new Bundle();
		args.putString("time", time);
		args.putString("season", season);
		timeSFragment.setArguments(args);
		return timeSFragment;
	}
	
}
