/*
 * Pairs an account id string with its SocialNetworkType; both stay null until their setters are
 * called.
 */
package org.zenrarex.trivandrumheritage.model;

public class SocialNetwork {
    private String id;
    private SocialNetworkType type;

    public String getSocialNetworkId() {
        return id;
    }

    public void setSocialNetworkId(String id) {
        this.id = id;
    }

    public SocialNetworkType getSocialNetworkType() {
        return type;
    }

    public void setSocialNetworkType(SocialNetworkType type) {
        this.type = type;
    }
}
