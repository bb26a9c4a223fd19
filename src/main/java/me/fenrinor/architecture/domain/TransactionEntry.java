/*
 * Holds one balance change as Gson reads it. All five fields are Strings, so the amount changed
 * and the balance after it stay exactly as the service sent them and must be parsed before any
 * arithmetic.
 */
package me.fenrinor.architecture.domain;

import com.google.gson.annotations.SerializedName;


/**
 * One change of the account balance.
 */
public class TransactionEntry {
    @SerializedName("type")
    private String type;

    @SerializedName("mode")
    private String mode;

    @SerializedName("changes")
    private String changes;

    @SerializedName("balance")
    private String balance;

    /**
     * The time is text too; no date parsing happens here.
     */
    @SerializedName("time")
    private String time;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getChanges() {
        return changes;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
