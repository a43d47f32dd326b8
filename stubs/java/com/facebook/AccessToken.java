/* Stand-in for the Facebook Android SDK (login), which needs the Facebook app as its host: only the members the app calls. */
package com.facebook;

/** The token the login host returned, with the profile it returned beside it. */
public class AccessToken {
    public static final String EXTRA_TOKEN = "com.facebook.access_token";
    public static final String EXTRA_PROFILE = "com.facebook.profile";
    private final String token;
    private final String profile;

    public AccessToken(String token, String profile) {
        this.token = token;
        this.profile = profile;
    }

    String getProfile() {
        return profile;
    }
}
