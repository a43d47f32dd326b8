/*
 * Shows a hotel's extra-information text. newInstance puts the string in the fragment's arguments
 * under "extra_info", and onCreateView inflates the layout and copies that string into its text
 * view.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.zenrarex.trivandrumheritage.R;

public class HotelExtraInfoFragment extends Fragment {

    public static HotelExtraInfoFragment newInstance(String extra_info) {
        HotelExtraInfoFragment f=new HotelExtraInfoFragment();
        Bundle bundle=new Bundle();
        bundle.putString("extra_info",extra_info);
        f.setArguments(bundle);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.hotel_extra_info_fragment,container,false);
        TextView tv=(TextView)view.findViewById(R.id.hotel_extra_info_fragment);
        // The key must match the one used in newInstance; a fragment built without arguments fails
        // here because getArguments() returns null.
        String text=getArguments().getString("extra_info");
        tv.setText(text);
        return view;
    }
}
