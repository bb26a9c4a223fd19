/*
 * Serializable payment channel built straight from a JSON object in its constructor. Besides the
 * plain fields it holds a small-image URL list, two bank lists and a wallet list. Missing strings
 * become empty and a missing isSub becomes false. Missing arrays leave empty lists, so no list
 * getter returns null.
 */
package com.letv.lepaysdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 印度收银台的一种支付渠道
 */
public class LepayChannel implements Serializable {
    private static final long serialVersionUID = 1L;
    private String channelId, payType, name, appImg2x, bindId, cardNum, expireDate;
    private boolean isSub;
    private ArrayList<String> appSmallImg = new ArrayList<String>();
    private ArrayList<LepayIndiaBankInfo> topBanks, selectBanks;
    private ArrayList<LepayWalletInfo> wallet = new ArrayList<LepayWalletInfo>();

    public LepayChannel(JSONObject o) {
        // channelId is read here as a string, whereas Channel reads it as an int.
        channelId = o.optString("channelId");
        payType = o.optString("payType");
        name = o.optString("name");
        JSONArray imgs = o.optJSONArray("appSmallImg");
        for (int i = 0; imgs != null && i < imgs.length(); i++) appSmallImg.add(imgs.optString(i));
        appImg2x = o.optString("appImg2x");
        bindId = o.optString("bindId");
        cardNum = o.optString("cardNum");
        expireDate = o.optString("expireDate");
        isSub = o.optBoolean("isSub");
        // list never returns null, so both bank lists exist even when the arrays are absent.
        topBanks = LepayIndiaBankInfo.list(o.optJSONArray("topBanks"));
        selectBanks = LepayIndiaBankInfo.list(o.optJSONArray("selectBanks"));
        JSONArray w = o.optJSONArray("wallet");
        for (int i = 0; w != null && i < w.length(); i++) {
            // Wallet entries that are not objects are skipped.
            JSONObject item = w.optJSONObject(i);
            if (item != null) wallet.add(new LepayWalletInfo(item));
        }
    }

    public String getChannelId() { return channelId; }
    public String getPayType() { return payType; }
    public String getName() { return name; }
    public ArrayList<String> getAppSmallImg() { return appSmallImg; }
    public String getAppImg2x() { return appImg2x; }
    public String getBindId() { return bindId; }
    public String getCardNum() { return cardNum; }
    public String getExpireDate() { return expireDate; }
    public boolean getIsSub() { return isSub; }
    public ArrayList<LepayIndiaBankInfo> getTopBanks() { return topBanks; }
    public ArrayList<LepayIndiaBankInfo> getSelectBanks() { return selectBanks; }
    public ArrayList<LepayWalletInfo> getWallet() { return wallet; }
}
