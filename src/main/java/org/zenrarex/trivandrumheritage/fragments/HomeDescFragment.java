/*
 * Displays a point of interest's description, passed in through the arguments that newInstance
 * writes. For ids 74, 58 and 57, a label from string resources and a clickable HTML link are added
 * below the description, and the text view is set to follow link taps. Every other id shows the
 * plain description.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.zenrarex.trivandrumheritage.R;

public class HomeDescFragment extends Fragment {

    TextView tv,tv_desc_title;
    /**
     * Filled from the argument bundle in onCreateView, using the keys written by newInstance.
     */
    String poi_id, Name, Desc,lan,lat,mobile,address,season;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.home_desc_fragment, container, false);
        tv = (TextView) view.findViewById(R.id.poi_desc_fragment);
        tv_desc_title = (TextView) view.findViewById(R.id.tv_desc_title);



        // getArguments() is null unless the fragment got arguments, such as through newInstance.
        // poi_id must be a decimal integer string, since Integer.parseInt below throws
        // NumberFormatException on anything else, including null.
        poi_id = getArguments().getString("poi_id");
        Name = getArguments().getString("poi_name");
        Desc = getArguments().getString("poi_desc");
        lan = getArguments().getString("lan");
        lat = getArguments().getString("lat");
        mobile = getArguments().getString("mobile");
        address = getArguments().getString("address");
        season = getArguments().getString("season");


        // Each branch parses poi_id again; for example "58" matches the second branch and "12"
        // falls through to the plain description.
        if (Integer.parseInt(poi_id) == 74)
        {
            String textid = getResources().getString(R.string.link_archives);
            String text1 = "<a href='https://www.keralaarchives.org'>https://www.keralaarchives.org</a>";
            // Html.fromHtml treats the newline as whitespace, so the label and the link appear on
            // one line separated by a space.
            String text = textid + "\n" + text1;


            String description = getArguments().getString("poi_desc");

            // The two-argument fromHtml exists only from API 24. Both branches put a blank line
            // between the description and the link.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv.setClickable(true);
                tv.setText(TextUtils.concat(description + "\n\n", Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)));
                // LinkMovementMethod makes the link span respond to taps; without it the link is
                // drawn but does nothing when tapped.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv.setClickable(true);
                tv.setText(TextUtils.concat(description + "\n\n", Html.fromHtml(text)));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
        else if (Integer.parseInt(poi_id) == 58)
        {
            // Ids 58 and 57 share this label resource and link, while 74 uses a different label
            // resource and link.
            String textid = getResources().getString(R.string.link_text);
            String text1 = "<a href='https://www.padmanabhapurampalace.org/'>https://www.padmanabhapurampalace.org/</a>";
            String text = textid + "\n" + text1;


            String description = getArguments().getString("poi_desc");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv.setClickable(true);
                tv.setText(TextUtils.concat(description + "\n\n", Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv.setClickable(true);
                tv.setText(TextUtils.concat(description + "\n\n", Html.fromHtml(text)));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }

        } else if (Integer.parseInt(poi_id) == 57)
        {
            String textid = getResources().getString(R.string.link_text);
            String text1 = "<a href='https://www.padmanabhapurampalace.org/'>https://www.padmanabhapurampalace.org/</a>";
            String text = textid + "\n" + text1;


            String description = getArguments().getString("poi_desc");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv.setClickable(true);
                tv.setText(TextUtils.concat(description + "\n\n", Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                tv.setClickable(true);
                tv.setText(TextUtils.concat(description + "\n\n", Html.fromHtml(text)));
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }

        }
        else {

            // Shown as plain text, so any markup in the description appears literally and no link
            // handling is set.
            String description = getArguments().getString("poi_desc");
            tv.setText(description);

        }



        return view;
    }



    /**
     * The keys written here must match the ones onCreateView reads; all eight values are stored as
     * strings, the numeric id included.
     */
    public static HomeDescFragment newInstance(String id, String name, String desc,String lan,String lat,String mobile, String address, String season)
    {
        HomeDescFragment fragment = new HomeDescFragment();

        Bundle args = new Bundle();
        args.putString("poi_id",id);
        args.putString("poi_name",name);
        args.putString("poi_desc",desc);
        args.putString("lan",lan);
        args.putString("lat",lat);
        args.putString("mobile",mobile);
        args.putString("address",address);
        args.putString("season",season);
        fragment.setArguments(args);

        return fragment;
    }

}
