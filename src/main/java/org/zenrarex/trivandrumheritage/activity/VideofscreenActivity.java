package org.zenrarex.trivandrumheritage.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import org.zenrarex.trivandrumheritage.fragments.HomePoiVideoFragment;

/**
 * A place's video ("vidurl") full screen; HomePoiVideoFragment starts it where the inline player
 * stopped. Back returns to the place.
 */
public class VideofscreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int currenttime = getIntent().getIntExtra("currenttime", 0);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, HomePoiVideoFragment.newInstance(getIntent().getStringExtra("vidurl"),
                            currenttime, null, "VideofscreenActivity", currenttime))
                    .commit();
        }
    }
}
