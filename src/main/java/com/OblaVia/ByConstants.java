/*
 * Holds app-wide values in static fields: fixed color strings plus mutable session state that the
 * protocol engine reads and overwrites, so every engine instance sees one shared copy.
 */
package com.OblaVia;

public class ByConstants {
    public static final String YELLOW = "#ffbc0c";
    public static final String ODDS_ENABLE = "#333333";
    public static final String ODDS_UNENABLE = "#999999";
    public static final String ITEM_UNABLE = "#f6f6f6";
    public static final String ITEM_ABLE = "#ffffff";
    public static final String ODDS_BETTING = "#333333";
    public static final String LET_COLOR = "#666666";

    public static String accountScore = "0";

    public static String uid = "";
    public static String jsessionId = "";
    public static String url = "";
    public static String sessionKey = "";
    /**
     * Last accepted notice timestamp; notices whose t is not greater, as a string, are dropped.
     */
    public static String lastTime = "0";
    public static String serverTime = "0";
    public static String protocalVersion = "1.1";
    public static String srcString = "010200050122";
    /**
     * Tag put on every HTTP request so closeWsConnection can cancel them together.
     */
    public static String HTTP_TAG = "HTTP_TAG";


    //手机唯一号码
    public static String imei = "";
    public static boolean getAddress = false;

    public static boolean isVisibleToUser = false;
}
