/*
 * Serializable data holder for one payment channel. fromJson builds it from a JSON object and
 * listFromJson from a JSON array string. Missing fields take the opt defaults (empty string, 0,
 * false), and both lists stay empty rather than null.
 */
package com.letv.lepaysdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 海外收银台的一种支付渠道（showcashier 应答 channels 的一项）
 */
public class Channel implements Serializable {
    private static final long serialVersionUID = 1L;
    private int channelId;
    private String payType, name, appImg2x, appImg3x, bindId, cardNum, email, url;
    private int cardType;
    private boolean sub;
    /**
     * Both lists start empty and stay non-null even when the JSON lacks the arrays.
     */
    private ArrayList<String> appSmallImg = new ArrayList<String>();
    private List<Payment> payment = new ArrayList<Payment>();

    public static Channel fromJson(JSONObject o) {
        Channel c = new Channel();
        // opt getters never throw: a missing channelId becomes 0, a missing string becomes an
        // empty string, and a missing isSub becomes false.
        c.channelId = o.optInt("channelId");
        c.payType = o.optString("payType");
        c.name = o.optString("name");
        JSONArray imgs = o.optJSONArray("appSmallImg");
        // The null check sits in the loop condition, so a missing array is simply skipped.
        for (int i = 0; imgs != null && i < imgs.length(); i++) c.appSmallImg.add(imgs.optString(i));
        c.appImg2x = o.optString("appImg2x");
        c.appImg3x = o.optString("appImg3x");
        c.bindId = o.optString("bindId");
        c.cardNum = o.optString("cardNum");
        c.cardType = o.optInt("cardType");
        c.email = o.optString("email");
        c.url = o.optString("url");
        // The JSON key is isSub, while the field is called sub.
        c.sub = o.optBoolean("isSub");
        JSONArray ps = o.optJSONArray("payment");
        for (int i = 0; ps != null && i < ps.length(); i++) {
            JSONObject p = ps.optJSONObject(i);
            // Entries in payment that are not objects are skipped.
            if (p != null) c.payment.add(Payment.fromJson(p));
        }
        return c;
    }

    /** 渠道列表；不是 JSON 数组时为 null */
    public static List<Channel> listFromJson(String json) {
        try {
            // Malformed or non-array text throws here and ends in null. An empty array gives an
            // empty list, and items that are not objects are skipped.
            JSONArray array = new JSONArray(json);
            List<Channel> list = new ArrayList<Channel>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) list.add(fromJson(o));
            }
            return list;
        } catch (Exception e) {
            return null;
        }
    }

    public int getChannelId() { return channelId; }
    public String getPayType() { return payType; }
    public String getName() { return name; }
    public List<String> getAppSmallImg() { return appSmallImg; }
    public String getAppImg2x() { return appImg2x; }
    public String getAppImg3x() { return appImg3x; }
    public String getBindId() { return bindId; }
    public String getCardNum() { return cardNum; }
    public int getCardType() { return cardType; }
    public String getEmail() { return email; }
    public String getUrl() { return url; }
    public boolean isSub() { return sub; }
    public List<Payment> getPayment() { return payment; }
}
