/*
 * Shows a place to stay's name, address, phone and email, all read from the fragment's arguments.
 * newInstance stores eight strings in a Bundle, so they survive the fragment being recreated.
 * onCreateView inflates the layout and copies four argument values into text views.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.zenrarex.trivandrumheritage.R;

/**
 * A stay's address, phone and email (the "email" argument its screen adds), under its name.
 */
public class HomeAccomaAddressFragment extends Fragment {

    /**
     * All eight values are stored under keys equal to the parameter names. Only name, address and
     * mobile are displayed by this fragment; booking, desc, latitude, longitude and season stay in
     * the arguments unused here.
     */
    public static HomeAccomaAddressFragment newInstance(String name, String booking, String desc, String latitude,
                                                        String longitude, String mobile, String address, String season) {
        HomeAccomaAddressFragment fragment = new HomeAccomaAddressFragment();
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putString("booking", booking);
        args.putString("desc", desc);
        args.putString("latitude", latitude);
        args.putString("longitude", longitude);
        args.putString("mobile", mobile);
        args.putString("address", address);
        args.putString("season", season);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * getArguments is read without a null check, so the fragment must be created through
     * newInstance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The email text view reads the key "email", which is distinct from the eight keys that
        // newInstance writes.
        View view = inflater.inflate(R.layout.home_accoma_address_fragment, container, false);
        ((TextView) view.findViewById(R.id.tv_accoma_name)).setText(getArguments().getString("name"));
        ((TextView) view.findViewById(R.id.tv_accoma_address)).setText(getArguments().getString("address"));
        ((TextView) view.findViewById(R.id.tv_accoma_phone)).setText(getArguments().getString("mobile"));
        ((TextView) view.findViewById(R.id.tv_accoma_email)).setText(getArguments().getString("email"));
        return view;
    }
}
