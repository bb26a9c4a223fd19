package me.fenrinor.architecture.domain;

/**
 * The signed-in user as the guessing service knows it: the account id and its SSO token.
 */
public class User {
    private String id;
    private String ssoToken;

    public String getId() {
        return id;
    }

    public User setId(String id) {
        this.id = id;
        return this;
    }

    public String getSsoToken() {
        return ssoToken;
    }

    public User setSsoToken(String ssoToken) {
        this.ssoToken = ssoToken;
        return this;
    }
}
