package org.zenrarex.trivandrumheritage.model;

/**
 * Pairs an email with a numeric account type. The type is a plain int defaulting to 0, so nothing
 * here ties it to SocialNetworkType.
 */
public class SocialLoginUser {
    private String userEmail;
    private int accountType;

    /**
     * Get social account type object
     *
     * @return account type number
     */
    public int getmSocialAccountType() {
        return accountType;
    }

    /**
     * Set social account type object
     *
     * @param vSocialAccountType account type number
     */
    public void setmSocialAccountType(int vSocialAccountType) {
        accountType = vSocialAccountType;
    }

    /**
     * Get user email
     *
     * @return user email
     */

    public String getmUserEmail() {
        return userEmail;
    }

    /**
     * Set user email
     *
     * @param vUserEmail Set user email
     */
    public void setmUserEmail(String vUserEmail) {
        userEmail = vUserEmail;
    }
}
