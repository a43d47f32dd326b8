/*
 * Declares an empty AppCompatActivity with no layout, state or lifecycle overrides.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.support.v7.app.AppCompatActivity;

public class OTPActivity extends AppCompatActivity {

}
