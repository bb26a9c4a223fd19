/*
 * Holds a third-party login's provider, open id, access token and app key behind read-only
 * getters. from(provider) returns a Builder that creates the credentials object and sets its
 * provider. As a nested class, the Builder can write the private fields directly.
 */
package com.ralreren.component.sportsservice.param;

import java.io.Serializable;

/**
 * 
 * The OAuth credentials for a third party account.
 */
public class OAuthCredentials implements Serializable {

    public enum OAuthProviderType {
        WECHAT, QQ, WEIBO;

        /**
         * Gives a lowercase label per provider instead of the constant name, e.g. WEIBO becomes
         * sina. The default branch is never reached, since all three constants have cases.
         */
        @Override
        public String toString() {
            String resultString;

            switch (this) {
                case WECHAT:
                    resultString = "weixin";
                    break;
                case QQ:
                    resultString = "qq";
                    break;
                case WEIBO:
                    resultString = "sina";
                    break;
                default:
                    resultString = null;
                    break;
            }

            return resultString;
        }
    }

    private OAuthProviderType provider;

    private String openID;

    private String accessToken;

    private String appKey;

    public static Builder from(OAuthProviderType provider) {
        return new Builder(provider);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public OAuthProviderType getProvider() {
        return provider;
    }

    public String getOpenID() {
        return openID;
    }

    public String getAppKey() {
        return appKey;
    }

    /**
     * 
     * class Builder.
     * Used to get the OAuthCredentials.
     * 
     */
    public static class Builder {

        private OAuthCredentials credentials = new OAuthCredentials();

        private Builder(OAuthProviderType pProvider) {
            credentials.provider = pProvider;
        }
    }

}
