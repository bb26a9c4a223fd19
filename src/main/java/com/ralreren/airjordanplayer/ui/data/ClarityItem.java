/*
 * Holds one clarity option: its display label, which ClarityAdapter uses as the row title, and a
 * flag marking whether it is a pay item.
 */
package com.ralreren.airjordanplayer.ui.data;

public class ClarityItem {
    private boolean isPayItem;
    private String clarityType;    //清晰度内容

    public ClarityItem (String clarityType, boolean isPayItem) {
        this.clarityType = clarityType;
        this.isPayItem = isPayItem;
    }

    public boolean isPayItem() {
        return isPayItem;
    }

    public void setIsPayItem(boolean isPayItem) {
        this.isPayItem = isPayItem;
    }

    public String getClarityType() {
        return clarityType;
    }

    public void setClarityType(String clarityType) {
        this.clarityType = clarityType;
    }
}
