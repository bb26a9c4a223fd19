/*
 * Carries two nullable Float balances parsed from the JSON keys balance and prizeBalance, with
 * plain getters and setters.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;

public class BalanceEntity {

    @SerializedName("balance")
    Float balance;

    @SerializedName("prizeBalance")
    Float prizeBalance;

    public Float getBalance() {
        return balance;
    }

    public void setBalance(Float balance) {
        this.balance = balance;
    }

    public Float getPrizeBalance() {
        return prizeBalance;
    }

    public void setPrizeBalance(Float prizeBalance) {
        this.prizeBalance = prizeBalance;
    }
}
