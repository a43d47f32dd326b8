package org.zenrarex.trivandrumheritage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.zenrarex.trivandrumheritage.fragments.LoginFragment;

/**
 * The launcher: hosts LoginFragment and hands it the results of what it asked for.
 */
public class LoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new LoginFragment())
                    .commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of requests the fragment started itself reach it through super; the others
        // (started on this activity for it) are handed on here.
        Fragment login = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if ((requestCode >> 16) == 0 && login != null) {
            login.onActivityResult(requestCode, resultCode, data);
        }
    }
}
