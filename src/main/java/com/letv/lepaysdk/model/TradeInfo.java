/*
 * Parses the checkout order (the data part of the showcashier response) into a TradeInfo,
 * including its pay list and a skin colour map. Skin colours are layered: a shared static default
 * map is copied into each order first, then the order's own skin keys overwrite matching entries.
 * The userId, locale, language and isContinuousmonth fields are not filled by fromJson and stay
 * null until their setters run. NetworkManager.requestTradeToken is one caller of fromJson.
 */
package com.letv.lepaysdk.model;

import com.letv.lepaysdk.utils.CacheMap;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 收银台订单（showcashier 应答的 data）
 */
public class TradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 订单未带皮肤时的默认皮肤 */
    public static CacheMap skinMaps = new CacheMap();

    static {
        // These defaults are copied into every parsed order, so each of these colour keys has a
        // value even when the server sends no skin. Because skinMaps is public, static and
        // mutable, changing it affects orders parsed afterwards but not ones already built.
        skinMaps.put("mainBackColor", "#f5f5f5");
        skinMaps.put("contentBackColor", "#ffffff");
        skinMaps.put("paytypeColor", "#333333");
        skinMaps.put("paytypeSubColor", "#666666");
        skinMaps.put("tipsTextColor", "#999999");
        skinMaps.put("priceColor", "#ff6600");
        skinMaps.put("priceNoColor", "#ff6600");
        skinMaps.put("footPriceColor", "#ffffff");
        skinMaps.put("footButtonColor", "#2d8cf0");
        skinMaps.put("payButtonTextColor", "#ffffff");
        skinMaps.put("cutOffColor", "#e5e5e5");
        skinMaps.put("protocolColor", "#2d8cf0");
    }

    private String lepay_order_no;
    private String merchant_business_id;
    private String merchant_no;
    private String price;
    private String currency_symbol;
    private String product_name;
    private String product_desc;
    private String product_id;
    private String product_urls;
    private String order_time;
    private int orderstatus;
    private String sign;
    private String userId;
    private String locale;
    private String language;
    private String isContinuousmonth;
    /**
     * fromJson replaces this with listFromJson's result, which is never null, so getPaylist is
     * safe to iterate even when paylist is missing.
     */
    private List<Paymodes> paylist = new ArrayList<Paymodes>();
    /**
     * Each order owns its own map, so changing one order's colours leaves skinMaps and other
     * orders untouched.
     */
    private CacheMap skin = new CacheMap();

    public static TradeInfo fromJson(JSONObject o) {
        TradeInfo t = new TradeInfo();
        t.lepay_order_no = o.optString("lepay_order_no");
        t.merchant_business_id = o.optString("merchant_business_id");
        t.merchant_no = o.optString("merchant_no");
        t.price = o.optString("price");
        t.currency_symbol = o.optString("currency_symbol");
        t.product_name = o.optString("product_name");
        t.product_desc = o.optString("product_desc");
        t.product_id = o.optString("product_id");
        t.product_urls = o.optString("product_urls");
        t.order_time = o.optString("order_time");
        // optInt gives 0 when orderstatus is missing or not numeric.
        t.orderstatus = o.optInt("orderstatus");
        t.sign = o.optString("sign");
        t.paylist = Paymodes.listFromJson(o.optJSONArray("paylist"));
        // The order matters: defaults go in first so that the server's skin values overwrite them
        // key by key. For example, a server priceColor of "#000000" replaces "#ff6600", while
        // mainBackColor keeps "#f5f5f5".
        t.skin.putAll(skinMaps);
        JSONObject s = o.optJSONObject("skin");
        if (s != null) {
            Iterator<String> keys = s.keys();
            while (keys.hasNext()) {
                String k = keys.next();
                // A server key that is not among the defaults is added as well, so the skin can
                // hold more keys than skinMaps.
                t.skin.put(k, s.optString(k));
            }
        }
        return t;
    }

    /**
     * Returns this order's merged skin, not the static defaults, despite the name.
     */
    public CacheMap getSkinMaps() { return skin; }
    public String getLepay_order_no() { return lepay_order_no; }
    public String getMerchant_business_id() { return merchant_business_id; }
    public String getMerchant_no() { return merchant_no; }
    public void setMerchant_no(String v) { merchant_no = v; }
    public String getPrice() { return price; }
    public String getCurrency_symbol() { return currency_symbol; }
    public String getProduct_name() { return product_name; }
    public String getProduct_desc() { return product_desc; }
    public void setProduct_desc(String v) { product_desc = v; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String v) { product_id = v; }
    public String getProduct_urls() { return product_urls; }
    public String getOrder_time() { return order_time; }
    public int getOrderstatus() { return orderstatus; }
    public String getSign() { return sign; }
    public String getUserId() { return userId; }
    public void setUserId(String v) { userId = v; }
    public String getLocale() { return locale; }
    public void setLocale(String v) { locale = v; }
    public String getLanguage() { return language; }
    public void setLanguage(String v) { language = v; }
    public String getIsContinuousmonth() { return isContinuousmonth; }
    public void setIsContinuousmonth(String v) { isContinuousmonth = v; }
    public List<Paymodes> getPaylist() { return paylist; }
}
