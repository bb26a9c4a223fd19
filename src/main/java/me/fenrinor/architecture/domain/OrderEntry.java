/*
 * Holds one recharge order as Gson reads it. Every field, money and status included, is a String,
 * so values stay exactly as the service sent them and must be parsed before any arithmetic or
 * comparison.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * One recharge order.
 */
public class OrderEntry {
    @SerializedName("orderNo")
    private String orderNo;

    @SerializedName("orderTime")
    private String orderTime;

    /**
     * Money as text, e.g. "15.00", keeps the service's own decimals.
     */
    @SerializedName("money")
    private String money;

    @SerializedName("status")
    private String status;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
