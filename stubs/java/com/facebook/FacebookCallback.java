/* Stand-in for the Facebook Android SDK (login), which needs the Facebook app as its host: only the members the app calls. */
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
