/*
 * Plain mutable holder for the fields of one bet order, read and written through paired getters
 * and setters that store each value as given, with no validation or conversion. Unset fields keep
 * Java defaults: zero for the numeric fields, null for betOption and clientInfo.
 */
package com.zy.sdk.protocal.bean.requestBean;

import com.zy.sdk.protocal.bean.itemBean.ClientInfo;

public class LTRequestBeanOrder {
    /**
     * Held as a long here, whereas the balance request carries a field of the same name as a
     * String.
     */
    private long fuserId;
    private int bets;
    private float odds;
    private long matchId;
    private String betOption;
    private int sportType;
    private float handicap;
    private ClientInfo clientInfo;

    public long getFuserId() {
        return fuserId;
    }

    public void setFuserId(long fuserId) {
        this.fuserId = fuserId;
    }

    public int getBets() {
        return bets;
    }

    public void setBets(int bets) {
        this.bets = bets;
    }

    public float getOdds() {
        return odds;
    }

    public void setOdds(float odds) {
        this.odds = odds;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public String getBetOption() {
        return betOption;
    }

    public void setBetOption(String betOption) {
        this.betOption = betOption;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public float getHandicap() {
        return handicap;
    }

    public void setHandicap(float handicap) {
        this.handicap = handicap;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes to that ClientInfo object
     * show through this order.
     */
    public void setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }
}
