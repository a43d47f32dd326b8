/*
 * Lets the user choose the content language with three radio buttons and saves the choice as a
 * one-letter code under "language" in the "festpref" preferences.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import org.zenrarex.trivandrumheritage.R;

public class SettingsFragment extends Fragment {

    public SettingsFragment() {
        //Keeping a empty public constructor.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The content language, "e", "m" or "h", which Utils.getbaseurl reads.
        final SharedPreferences prefs = getActivity().getSharedPreferences("festpref", Context.MODE_PRIVATE);
        RadioGroup languages = (RadioGroup) view.findViewById(R.id.rg_language);
        // Falls back to "e" when no language has been saved yet.
        String language = prefs.getString("language", "e");
        // Any stored value other than "m" or "h" checks the English button.
        languages.check(language.equals("m") ? R.id.rb_malayalam : language.equals("h") ? R.id.rb_hindi : R.id.rb_english);
        languages.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each change is saved as soon as it happens, with no save button; apply writes in
                // the background. An id that is neither Malayalam nor Hindi is stored as "e".
                prefs.edit().putString("language", checkedId == R.id.rb_malayalam ? "m" : checkedId == R.id.rb_hindi ? "h" : "e").apply();
            }
        });
        return view;
    }
}
