/*
 * Holds the chosen login social network, the supported networks and the user token in static
 * fields shared by the whole process. Every accessor is synchronized on the class, so reads and
 * writes from different threads never interleave. Each getter returns null until its setter has
 * run.
 */
package org.zenrarex.trivandrumheritage.common;

import java.util.List;

import org.zenrarex.trivandrumheritage.model.SocialNetwork;

public class SessionStorage {

    private static List<SocialNetwork> mListSocialNetwork;

    private static SocialNetwork mNetworkType;

    private static String mUsertoken;

    public static synchronized void setSupportedSocialNetworks(
            List<SocialNetwork> listSocialNetwork) {
        mListSocialNetwork = listSocialNetwork;
    }

    public static synchronized List<SocialNetwork> getSupportedSocialNetworks() {
        return mListSocialNetwork;
    }

    public static synchronized void setLoginSocialNetworkType(SocialNetwork type) {
        mNetworkType = type;
    }

    public static synchronized SocialNetwork getLoginSocialNetworkType() {
        return mNetworkType;
    }

    public static synchronized void setUserToken(String token) {
        mUsertoken = token;
    }

    public static synchronized String getUserToken() {
        return mUsertoken;
    }
}
