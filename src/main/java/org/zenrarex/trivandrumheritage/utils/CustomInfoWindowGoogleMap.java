/*
 * Map info-window adapter that fills the standard frame with a marker's name and a picture loaded
 * by Picasso, both taken from the InfoWindowData stored as the marker's tag. The map draws the
 * contents once as a still image, so a picture that arrives later only shows when the window is
 * rebuilt. A Picasso callback reopens the window to rebuild it, and a counter stops this from
 * repeating forever.
 */
package org.zenrarex.trivandrumheritage.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.model.InfoWindowData;

public class CustomInfoWindowGoogleMap implements GoogleMap.InfoWindowAdapter {
    private Context context;
    private TextView name_tv;
    ImageView img;
    private InfoWindowData infoWindowData;
    private String name;
    /**
     * Cycles 0, 1, 2, 0 across calls and is shared by all markers. Opening at 0 loads with a
     * refresher, the reopen at 1 loads with another, and the reopen at 2 loads plainly and resets.
     */
    int not_first_time_showing_info_window = 0;


    public CustomInfoWindowGoogleMap(Context ctx){
        context = ctx;
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Null makes the map keep its default frame and ask getInfoContents for the inner view.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {

        View view = ((Activity)context).getLayoutInflater()
                .inflate(R.layout.activity_custom_infowindow, null);

        name_tv = (TextView) view.findViewById(R.id.name);

        img = (ImageView) view.findViewById(R.id.pic);

        infoWindowData = (InfoWindowData) marker.getTag();

        String picture = null;

        try {
            picture = infoWindowData.getImage();

            name_tv.setText(infoWindowData.getName());

            // The first loads refresh the marker once the image arrives so the info window redraws
            if(not_first_time_showing_info_window==2){
                not_first_time_showing_info_window = 0;
                Picasso.with(context)
                        .load(picture)
                        .into(img);
            }
            else if(not_first_time_showing_info_window==1){
                not_first_time_showing_info_window++;
                Picasso.with(context)
                        .load(picture)
                        .into(img, new InfoWindowRefresher(marker));
            }
            else if (not_first_time_showing_info_window==0) {
                not_first_time_showing_info_window++;
                Picasso.with(context)
                        .load(picture)
                        .into(img, new InfoWindowRefresher(marker));
            }

        } catch (Exception e) {

            // A null tag lands here through the NullPointerException and leaves the picture blank.
            // A tag of another type fails in the cast above, which is outside the try.
            img.setImageDrawable(null);

        }

        return view;
    }

    private class InfoWindowRefresher implements Callback {

        private Marker markerToRefresh;

        private InfoWindowRefresher(Marker markerToRefresh) {
            this.markerToRefresh = markerToRefresh;
        }

        @Override
        public void onSuccess() {
            // Reopening the window calls getInfoContents again, which is what advances the
            // counter.
            markerToRefresh.showInfoWindow();
        }

        @Override
        public void onError() {}
    }

    /**
     * Gives the name from the InfoWindowData that getInfoContents read last; while that is null,
     * it gives the last name found, or null.
     */
    public String checkname() {
        if (infoWindowData != null)
        {
            name = infoWindowData.getName();
        }
        return name;
    }
}
