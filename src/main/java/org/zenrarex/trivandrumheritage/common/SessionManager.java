/*
 * Stores the logged-in user's name, id, email and phone, plus the last point of interest used for
 * a notification, in one private SharedPreferences file. Both writers replace their four keys in a
 * single edit, and getUserDetails reads the user keys back into a map. logoutUser wipes the whole
 * file, so it also removes the saved point of interest.
 */
package org.zenrarex.trivandrumheritage.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * The logged-in user and the last nearby-place notification, kept in SharedPreferences.
 */
public class SessionManager {

    private static final String PREF_NAME = "TrivandrumHeritageSession";
    public static final String KEY_NAME = "name";
    public static final String KEY_USERID = "userid";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE = "phone";
    private final SharedPreferences pref;

    public SessionManager(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app's user id.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void createUserLoginSession(String name, String id, String email, String phone) {
        // apply writes in the background; values are visible to later reads through this
        // SharedPreferences object at once, even before they reach disk.
        pref.edit()
                .putString(KEY_NAME, name)
                .putString(KEY_USERID, id)
                .putString(KEY_EMAIL, email)
                .putString(KEY_PHONE, phone)
                .apply();
    }

    public void createNotificationSession(String id, String name, String lat, String lng) {
        // These keys have no public constants and no getter in this class.
        pref.edit()
                .putString("poi_id", id)
                .putString("poi_name", name)
                .putString("poi_lat", lat)
                .putString("poi_lng", lng)
                .apply();
    }

    public void logoutUser() {
        // clear removes every key in this file, including the poi_ entries written by
        // createNotificationSession.
        pref.edit().clear().apply();
    }

    public HashMap<String, String> getUserDetails() {
        // The map always has the four user keys; each key maps to null when nobody is logged in or
        // after logoutUser.
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_USERID, pref.getString(KEY_USERID, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        user.put(KEY_PHONE, pref.getString(KEY_PHONE, null));
        return user;
    }
}
