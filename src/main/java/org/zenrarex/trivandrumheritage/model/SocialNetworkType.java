/*
 * Lists the supported social networks, each carrying a display name that toString returns in place
 * of the constant name.
 */
package org.zenrarex.trivandrumheritage.model;

public enum SocialNetworkType {
    FACEBOOK("Facebook"), GOOGLEPLUS("Google+"), ;

    private String name = "";

    SocialNetworkType(String name) {
        this.name = name;
    }

    /**
     * Case-sensitive and false for null: "Facebook" matches FACEBOOK, "facebook" does not.
     */
    public boolean equalsName(String otherName) {
        return otherName != null && name.equals(otherName);
    }


    public String toString() {
        return this.name;
    }

    /**
     * Case-insensitive lookup by display name: "google+" gives GOOGLEPLUS, while null or an
     * unknown value gives null.
     */
    public static SocialNetworkType getSocialNetworkType(String value) {
        SocialNetworkType[] values = SocialNetworkType.values();
        for (SocialNetworkType val : values) {
            if (val.name.equalsIgnoreCase(value))
                return val;
        }
        return null;
    }
}
