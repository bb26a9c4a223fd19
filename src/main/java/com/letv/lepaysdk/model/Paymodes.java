/*
 * Models one entry of the checkout pay list, parsed from JSON by fromJson or in bulk by
 * listFromJson. TradeInfo.fromJson builds its paylist through listFromJson. isSupportPayType
 * decides, from a fixed set of pay_type codes, whether the checkout handles an entry. A
 * per-payment channels map lets getChannel_id(String) pick a channel per card type, falling back
 * to the entry's own channel_id.
 */
package com.letv.lepaysdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 收银台的一种支付方式（showcashier 应答 paylist 的一项）
 */
public class Paymodes implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 收银台会处理的 pay_type */
    private static final Set<String> SUPPORT = new HashSet<String>(Arrays.asList(
            "1", "2", "3", "4", "31", "32", "46", "47", "56", "57", "68", "168", "115", "177", "178"));

    private String pay_type;
    private String card_type;
    private String channel_id;
    private String bind_id;
    private String card_no;
    private String card_url;
    private String name;
    private String title;
    private String subtitle;
    private String desc;
    private String display;
    private String icon_url;
    private String phone_no;
    private String autorenew_price;
    private String data;
    /**
     * Keyed by the names in the JSON channels object and filled only by fromJson; it starts empty,
     * so lookups on entries without channels return null.
     */
    private HashMap<String, String> channels = new HashMap<String, String>();

    /**
     * The result depends only on payType; cardType does not change it. For example "31" gives
     * true, while "5" and null give false.
     */
    public static boolean isSupportPayType(String payType, String cardType) {
        return payType != null && SUPPORT.contains(payType);
    }

    /**
     * Applies the same rule as isSupportPayType, with no extra filter for this variant.
     */
    public static boolean isSupportPayType_half(String payType, String cardType) {
        return isSupportPayType(payType, cardType);
    }

    /**
     * The argument must not be null. Every string key that is missing becomes an empty string,
     * except display, which has its own default.
     */
    public static Paymodes fromJson(JSONObject o) {
        Paymodes p = new Paymodes();
        p.pay_type = o.optString("pay_type");
        p.card_type = o.optString("card_type");
        p.channel_id = o.optString("channel_id");
        p.bind_id = o.optString("bind_id");
        p.card_no = o.optString("card_no");
        p.card_url = o.optString("card_url");
        p.name = o.optString("name");
        p.title = o.optString("title");
        p.subtitle = o.optString("subtitle");
        p.desc = o.optString("desc");
        // display defaults to "1" when the key is missing, instead of the empty string the other
        // fields get.
        p.display = o.optString("display", "1");
        p.icon_url = o.optString("icon_url");
        p.phone_no = o.optString("phone_no");
        p.autorenew_price = o.optString("autorenew_price");
        // opt returns the raw value, so data holds an object or array as its JSON text, a number
        // or string as its text form, and null only when the key is absent.
        Object d = o.opt("data");
        p.data = d == null ? null : d.toString();
        JSONObject ch = o.optJSONObject("channels");
        if (ch != null) {
            Iterator<String> keys = ch.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // Each channel value is stored as a string; a non-string value is turned into its
                // text form by optString.
                p.channels.put(k, ch.optString(k));
            }
        }
        return p;
    }

    public static List<Paymodes> listFromJson(JSONArray array) {
        List<Paymodes> list = new ArrayList<Paymodes>();
        // A null array gives an empty list, so a missing paylist never yields a null list.
        if (array == null) return list;
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            // Entries that are not JSON objects are dropped, so the list can be shorter than the
            // array.
            if (o != null) list.add(fromJson(o));
        }
        return list;
    }

    public String getPay_type() { return pay_type; }
    public String getCard_type() { return card_type; }
    public String getChannel_id() { return channel_id; }

    /** 按卡类型（31 信用卡、32 借记卡）取渠道号，没有单列时用本方式的渠道号 */
    public String getChannel_id(String payType) {
        // Example: with channels {"31":"12"} and channel_id "7", getChannel_id("31") gives "12",
        // while getChannel_id("32") finds no entry and gives "7". An empty mapped value also falls
        // back to "7".
        String id = channels.get(payType);
        return id == null || id.length() == 0 ? channel_id : id;
    }

    public String getBind_id() { return bind_id; }
    public String getCard_no() { return card_no; }
    public String getCard_url() { return card_url; }
    public String getName() { return name; }
    public String getTitle() { return title; }
    public String getSubtitle() { return subtitle; }
    public String getDesc() { return desc; }
    public String getDisplay() { return display; }
    public String getIcon_url() { return icon_url; }
    public String getPhone_no() { return phone_no; }
    public String getAutorenew_price() { return autorenew_price; }
    public String getData() { return data; }
}
