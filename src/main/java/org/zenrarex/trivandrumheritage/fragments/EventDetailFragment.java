/*
 * Shows one event from three strings passed through the fragment's arguments. newInstance packs
 * them into a Bundle, which the framework keeps when it recreates the fragment. onCreateView
 * inflates the layout and fills three text views, rendering the description as HTML.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.zenrarex.trivandrumheritage.R;

/**
 * An event's description (HTML), address and start and end text.
 */
public class EventDetailFragment extends Fragment {

    /**
     * Creating the fragment with this factory is required, because onCreateView reads getArguments
     * without a null check.
     */
    public static EventDetailFragment newInstance(String description, String address, String dates) {
        EventDetailFragment fragment = new EventDetailFragment();
        Bundle args = new Bundle();
        args.putString("description", description);
        args.putString("address", address);
        args.putString("dates", dates);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.event_detail_fragment, container, false);
        // A null description is shown as empty text instead of being passed to the HTML parser.
        String description = getArguments().getString("description");
        ((TextView) view.findViewById(R.id.tv_event_desc)).setText(description == null ? "" : Html.fromHtml(description));
        ((TextView) view.findViewById(R.id.tv_event_address)).setText(getArguments().getString("address"));
        ((TextView) view.findViewById(R.id.tv_event_dates)).setText(getArguments().getString("dates"));
        return view;
    }
}
