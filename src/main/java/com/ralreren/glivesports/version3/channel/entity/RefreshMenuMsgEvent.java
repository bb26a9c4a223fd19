/*
 * Holds one mutable boolean refresh flag, set through the constructor or setRefresh and read back
 * through isRefresh.
 */
package com.ralreren.glivesports.version3.channel.entity;

public class RefreshMenuMsgEvent {

    private boolean isRefresh;

    public RefreshMenuMsgEvent(boolean isRefresh){
        this.isRefresh = isRefresh;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }
}
