/* Stand-in for the Facebook Android SDK (login), which needs the Facebook app as its host: only the members the app calls. */
package com.facebook;

public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    /** No token changes come from the stand-in's host, so there is nothing to track. */
    public void startTracking() {
    }

    public void stopTracking() {
    }
}
