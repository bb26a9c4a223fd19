/*
 * Holds three integer counts that Gson parses from betCount, settleCount and unsettleCount,
 * exposed through getters and setters with no cross-checks.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BetOrderNumEntity implements Serializable {

    /**
     * These are primitive ints, so a missing key leaves 0 rather than null; no sum or other
     * relation between the three counts is enforced.
     */
    @SerializedName("betCount")
    private int betCount;
    @SerializedName("settleCount")
    private int settleCount;
    @SerializedName("unsettleCount")
    private int unsettleCount;

    public int getBetCount() {
        return betCount;
    }

    public void setBetCount(int betCount) {
        this.betCount = betCount;
    }

    public int getSettleCount() {
        return settleCount;
    }

    public void setSettleCount(int settleCount) {
        this.settleCount = settleCount;
    }

    public int getUnsettleCount() {
        return unsettleCount;
    }

    public void setUnsettleCount(int unsettleCount) {
        this.unsettleCount = unsettleCount;
    }
}
