/*
 * Holds the base addresses for two API hosts, each in a production and a staging form; the
 * vouchers query joins its endpoint path to one of them.
 */
package com.ralreren.airjordanplayer.ui;

public class Domain {
    public static class BASE_URL {
        public static final String BASE_URL_API_U = "https://u.api.media-portal.example/";
        public static final String BASE_URL_API_U_STAGING = "https://staging.u.api.media-portal.example/";
        public static final String BASE_URL_API_P = "https://p.api.media-portal.example/";
        public static final String BASE_URL_API_P_STAGING = "https://staging.api.media-portal.example/";
    }
}
