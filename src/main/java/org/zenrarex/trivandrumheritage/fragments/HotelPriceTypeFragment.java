/*
 * Shows a room's price and room type as two labels. newInstance stores the two strings under
 * "price" and "rm_type", and onCreateView inflates the layout and copies each one into its own
 * text view.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.zenrarex.trivandrumheritage.R;

public class HotelPriceTypeFragment extends Fragment {
    /**
     * The parameter order is price first, then room type; swapping the arguments at a call site
     * would swap the two labels.
     */
    public static HotelPriceTypeFragment newInstance(String rowRoomPrice, String rowRoomType) {

        HotelPriceTypeFragment fOne=new HotelPriceTypeFragment();
        Bundle bundle=new Bundle();
        bundle.putString("price",rowRoomPrice);
        bundle.putString("rm_type", rowRoomType);
        fOne.setArguments(bundle);
        return fOne;

    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.hotel_price_type_fragment,container,false);
        TextView price=(TextView)view.findViewById(R.id.hotel_price_fragment);
        String rowHotelPrice=getArguments().getString("price");
        price.setText(rowHotelPrice);
        TextView room_type=(TextView)view.findViewById(R.id.hotel_room_type_fragment);
        // This reads the "rm_type" key rather than "room_type", so it must match the key used in
        // newInstance.
        String rowHotelRoomType=getArguments().getString("rm_type");
        room_type.setText(rowHotelRoomType);
        return view;
    }
}
