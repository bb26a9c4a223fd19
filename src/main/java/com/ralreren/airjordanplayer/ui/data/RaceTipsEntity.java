package com.ralreren.airjordanplayer.ui.data;

import java.io.Serializable;

/**
 * The app server's tips for a paid match a non-VIP watches: the message the paywall shows, where
 * its button leads, and whether the voucher and single purchase are offered ("true"/"false").
 */
public class RaceTipsEntity implements Serializable {
    private String result;
    private String message;
    private String jumpUrl;
    private String isdisplayCoupon;
    private String isdisplaySinglePurchase;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getIsdisplayCoupon() {
        return isdisplayCoupon;
    }

    public void setIsdisplayCoupon(String isdisplayCoupon) {
        this.isdisplayCoupon = isdisplayCoupon;
    }

    public String getIsdisplaySinglePurchase() {
        return isdisplaySinglePurchase;
    }

    public void setIsdisplaySinglePurchase(String isdisplaySinglePurchase) {
        this.isdisplaySinglePurchase = isdisplaySinglePurchase;
    }
}
