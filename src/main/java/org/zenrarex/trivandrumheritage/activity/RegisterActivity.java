package org.zenrarex.trivandrumheritage.activity;

import android.app.Activity;
import android.os.Bundle;

import org.zenrarex.trivandrumheritage.R;

/**
 * Only shows the registration layout. No views are bound or handled here.
 */
public class RegisterActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

    }
}
