/*
 * Serializable holder of two voucher flags, whether a voucher is used and whether one is held.
 * Both are false until set, and toString prints both values.
 */
package com.ralreren.airjordanplayer.ui.data;

import java.io.Serializable;

public class IsUseVouchers implements Serializable {
    private boolean isUsed;
    private boolean isHave;

    public boolean isIsUsed() {
        return isUsed;
    }

    public void setIsUsed(boolean isUsed) {
        this.isUsed = isUsed;
    }

    public boolean isIsHave() {
        return isHave;
    }

    public void setIsHave(boolean isHave) {
        this.isHave = isHave;
    }

    @Override
    public String toString() {
        return "IsUseVouchers{" +
                "isUsed=" + isUsed +
                ", isHave=" + isHave +
                '}';
    }
}
