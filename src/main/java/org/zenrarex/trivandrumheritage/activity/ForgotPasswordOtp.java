/*
 * Declares an activity with no behavior beyond AppCompatActivity's own.
 */
package org.zenrarex.trivandrumheritage.activity;

import android.support.v7.app.AppCompatActivity;

public class ForgotPasswordOtp extends AppCompatActivity {
}
