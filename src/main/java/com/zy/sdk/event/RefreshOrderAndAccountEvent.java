package com.zy.sdk.event;

/**
 * Posted after a bet so the guessing screen reloads the balance and the order count.
 */
public class RefreshOrderAndAccountEvent {
    private int type;

    public RefreshOrderAndAccountEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
