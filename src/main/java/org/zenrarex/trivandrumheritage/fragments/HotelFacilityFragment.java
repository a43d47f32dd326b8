/*
 * Shows a hotel's facility text. newInstance stores the string under "facility" in the arguments,
 * and onCreateView reads it back into the layout's text view.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.zenrarex.trivandrumheritage.R;

public class HotelFacilityFragment extends Fragment {
    public static HotelFacilityFragment newInstance(String facility) {
        HotelFacilityFragment f=new HotelFacilityFragment();
        Bundle bundle=new Bundle();
        bundle.putString("facility",facility);
        f.setArguments(bundle);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.hotel_facility_fragment,container,false);
        TextView tv=(TextView)view.findViewById(R.id.hotel_facility_fragment);
        // The key must match the one used in newInstance, and this only works for fragments
        // created through newInstance.
        String text=getArguments().getString("facility");
        tv.setText(text);
        return view;

    }
}
