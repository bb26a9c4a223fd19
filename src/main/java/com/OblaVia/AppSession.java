package com.OblaVia;

/**
 * The signed-in betting account as the older guess screens keep it: who it is, its balance and
 * what the service allows it (booking bets, the exchange switch). Filled from the user-info
 * answers.
 */
public class AppSession {
    public static boolean loggedIn = false;
    public static boolean autoLogin = false;
    public static boolean ready = false;
    public static boolean bookingEnabled = false;
    public static boolean switchEnabled = false;

    public static String userId = "";
    public static String user = "";
    public static String nickname = "";
    public static String balance = "0";
    public static String money = "0";
}
