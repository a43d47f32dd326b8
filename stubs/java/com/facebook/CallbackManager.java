/* Stand-in for the Facebook Android SDK (login), which needs the Facebook app as its host: only the members the app calls. */
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginResult;

import java.util.HashMap;
import java.util.Map;

/** Hands the login host's activity result to the callback registered for its request code. */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    void registerCallback(int requestCode, FacebookCallback<LoginResult> callback);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                private final Map<Integer, FacebookCallback<LoginResult>> callbacks = new HashMap<>();

                @Override
                public void registerCallback(int requestCode, FacebookCallback<LoginResult> callback) {
                    callbacks.put(requestCode, callback);
                }

                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    FacebookCallback<LoginResult> callback = callbacks.get(requestCode);
                    if (callback == null) {
                        return false;
                    }
                    String token = data == null ? null : data.getStringExtra(AccessToken.EXTRA_TOKEN);
                    if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else if (resultCode != Activity.RESULT_OK || token == null) {
                        callback.onError(new FacebookException("Login failed"));
                    } else {
                        callback.onSuccess(new LoginResult(new AccessToken(token, data.getStringExtra(AccessToken.EXTRA_PROFILE))));
                    }
                    return true;
                }
            };
        }
    }
}
