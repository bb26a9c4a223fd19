/*
 * Holds one wallet choice of the India checkout, read from JSON, plus a selection flag that the UI
 * sets. It is Serializable, so it can travel in Intents or Bundles.
 */
package com.letv.lepaysdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 印度收银台的一种钱包
 */
public class LepayWalletInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String channelId, walletCode, imgUrl;
    /**
     * Never read from JSON: it starts false and only setIsSelect changes it, so it holds UI state
     * rather than server data.
     */
    private boolean select;

    public LepayWalletInfo(JSONObject o) {
        channelId = o.optString("channelId");
        walletCode = o.optString("walletCode");
        imgUrl = o.optString("imgUrl");
    }

    public String getChannelId() { return channelId; }
    public String getWalletCode() { return walletCode; }
    public String getImgUrl() { return imgUrl; }
    public boolean isSelect() { return select; }
    public void setIsSelect(boolean select) { this.select = select; }
}
