package org.zenrarex.trivandrumheritage.common;

/**
 * The calls of the token-login service that RequestCreator builds and ResponseAnalyzer reads.
 */
public class AppConstants {
    public enum SERVICECALLS {
        GET_ALL_SOCIAL_NETWORKS,
        REGISTER_APP_USER,
        SOCIAL_APPLOGIN,
        APP_LOGIN
    }
}
