package com.OblaVia;

/**
 * The account and money the last order-count answer reported for the searched match screens.
 */
public class BetSession {
    public static String account = "";
    public static String money = "0";
}
