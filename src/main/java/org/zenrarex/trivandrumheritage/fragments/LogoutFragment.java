/*
 * Shows a logout button; pressing it clears the stored session through SessionManager and restarts
 * at LoginActivity in a fresh task.
 */
package org.zenrarex.trivandrumheritage.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.zenrarex.trivandrumheritage.R;
import org.zenrarex.trivandrumheritage.activity.LoginActivity;
import org.zenrarex.trivandrumheritage.common.SessionManager;

public class LogoutFragment extends Fragment {

    public LogoutFragment() {
        //Keeping a empty public constructor.
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated layout must contain btn_logout.
        View view = inflater.inflate(R.layout.fragment_find_people, container, false);
        view.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SessionManager(getActivity()).logoutUser();
                // NEW_TASK with CLEAR_TASK removes every activity of the current task, so Back
                // cannot return to a logged-in screen.
                startActivity(new Intent(getActivity(), LoginActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                // Also finishes the host activity.
                getActivity().finish();
            }
        });
        return view;
    }
}
