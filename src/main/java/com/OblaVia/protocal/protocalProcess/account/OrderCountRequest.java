/*
 * A plain holder for the parameters of an order-count query: public strings that start as "" so
 * none is null until a caller assigns it.
 */
package com.OblaVia.protocal.protocalProcess.account;

/**
 * Asks how many orders the user has of one order type.
 */
public class OrderCountRequest {
    /**
     * Every field, pageIndex included, is a String, so numeric values are set as text.
     */
    public String orderType = "";
    public String extra = "";
    public String countFlag = "";
    public String pageIndex = "";
    public String queryMode = "";
    public String cooperId = "";
    public String matchId = "";
    public String type = "";
    public String flag = "";
    public String queryType = "";
    public String sourceType = "";
    public String gameType = "";
    public String loginSign = "";
    public String client = "";
    public String channel = "";
    public String platform = "";
    public String version = "";
    public String sessionType = "";
    public String source = "";
    public String userId = "";
    public String userKey = "";
    public String firstView = "";
    public String front = "";
    public String sportTag = "";
}
