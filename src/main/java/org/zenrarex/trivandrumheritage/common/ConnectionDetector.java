/*
 * Reports whether the device currently has a connected network, and passes alert requests on to a
 * new AlertDialogManager.
 */
package org.zenrarex.trivandrumheritage.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {

    private final Context _context;

    public ConnectionDetector(Context context) {
        this._context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as not connected, so the
        // method returns false instead of failing.
        NetworkInfo info = connectivity == null ? null : connectivity.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Each call creates a fresh AlertDialogManager; the dialog shows on the context passed
        // here, not on the one given to the constructor.
        new AlertDialogManager().showAlertDialog(context, title, message, status);
    }
}
