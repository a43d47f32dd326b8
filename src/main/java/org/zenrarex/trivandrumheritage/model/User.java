package org.zenrarex.trivandrumheritage.model;

/**
 * The token and its expiry are stored as given. The expiry is never parsed here, so checking for
 * expiry is up to the caller.
 */
public class User {

    private String mUserToken;
    private String mExpires;

    /**
     * Get user token
     * @return user token
     */
    public String getmUserToken() {
        return mUserToken;
    }

    /**
     * Set user token
     * @param vUserToken set user token
     */
    public void setmUserToken(String vUserToken) {
        mUserToken = vUserToken;
    }

    /**
     * Get token expiring time
     * @return token expiring time
     */
    public String getmExpires() {
        return mExpires;
    }

    /**
     * Set token expiring time
     * @param vExpires Set expiring time
     */
    public void setmExpires(String vExpires) {
        mExpires = vExpires;
    }
}
