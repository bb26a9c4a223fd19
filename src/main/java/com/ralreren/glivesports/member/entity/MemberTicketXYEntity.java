/*
 * Holds four text values for a ticket (price, ssportsMid, name and xinyingUrl), each behind a
 * getter and setter that store any value, null included, without checks.
 */
package com.ralreren.glivesports.member.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.io.Serializable;

/**
 * Plain holder with price kept as a String.
 */
public class MemberTicketXYEntity extends BaseEntity implements Serializable {

    /**
     * Any arithmetic on price needs parsing first, and a non-numeric value passes through setPrice
     * unchanged.
     */
    private String price;
    private String ssportsMid;
    private String name;
    private String xinyingUrl;

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSsportsMid() {
        return ssportsMid;
    }

    public void setSsportsMid(String ssportsMid) {
        this.ssportsMid = ssportsMid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXinyingUrl() {
        return xinyingUrl;
    }

    public void setXinyingUrl(String xinyingUrl) {
        this.xinyingUrl = xinyingUrl;
    }
}
