/*
 * Serializable order description with a getter and setter for each field. toString builds an
 * ampersand-joined, URL-encoded query string in a fixed key order and leaves out blank fields.
 * Three fields have defaults: version 2.0, UTF-8 charset and MD5 sign type.
 */
package com.letv.lepaysdk.model;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 调用方的下单信息；toString() 给出收银台请求参数串（lepayinfo）
 */
public class LePayTradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String version = "2.0";
    private String service;
    private String merchant_business_id;
    private String user_id;
    private String user_name;
    private String notify_url;
    private String merchant_no;
    private String out_trade_no;
    private String price;
    private String currency;
    private String pay_expire;
    private String product_id;
    private String product_name;
    private String product_desc;
    private String product_urls;
    private String key_index;
    private String input_charset = "UTF-8";
    private String ip;
    private String app_key;
    private String sign_type = "MD5";

    public String getVersion() { return version; }
    public void setVersion(String v) { version = v; }
    public String getService() { return service; }
    public void setService(String v) { service = v; }
    public String getMerchant_business_id() { return merchant_business_id; }
    public void setMerchant_business_id(String v) { merchant_business_id = v; }
    public String getUser_id() { return user_id; }
    public void setUser_id(String v) { user_id = v; }
    public String getUser_name() { return user_name; }
    public void setUser_name(String v) { user_name = v; }
    public String getNotify_url() { return notify_url; }
    public void setNotify_url(String v) { notify_url = v; }
    public String getMerchant_no() { return merchant_no; }
    public void setMerchant_no(String v) { merchant_no = v; }
    public String getOut_trade_no() { return out_trade_no; }
    public void setOut_trade_no(String v) { out_trade_no = v; }
    public String getPrice() { return price; }
    public void setPrice(String v) { price = v; }
    public String getCurrency() { return currency; }
    public void setCurrency(String v) { currency = v; }
    public String getPay_expire() { return pay_expire; }
    public void setPay_expire(String v) { pay_expire = v; }
    public String getProduct_id() { return product_id; }
    public void setProduct_id(String v) { product_id = v; }
    public String getProduct_name() { return product_name; }
    public void setProduct_name(String v) { product_name = v; }
    public String getProduct_desc() { return product_desc; }
    public void setProduct_desc(String v) { product_desc = v; }
    public String getProduct_urls() { return product_urls; }
    public void setProduct_urls(String v) { product_urls = v; }
    public String getKey_index() { return key_index; }
    public void setKey_index(String v) { key_index = v; }
    public String getInput_charset() { return input_charset; }
    public void setInput_charset(String v) { input_charset = v; }
    public String getIp() { return ip; }
    public void setIp(String v) { ip = v; }
    public String getApp_key() { return app_key; }
    public void setApp_key(String v) { app_key = v; }
    public String getSign_type() { return sign_type; }
    public void setSign_type(String v) { sign_type = v; }

    @Override
    public String toString() {
        // LinkedHashMap keeps insertion order, so keys always come out in the order they are put
        // below. app_key is not among them.
        Map<String, String> m = new LinkedHashMap<String, String>();
        m.put("version", getVersion());
        m.put("service", getService());
        m.put("merchant_business_id", getMerchant_business_id());
        m.put("user_id", getUser_id());
        m.put("user_name", getUser_name());
        m.put("notify_url", getNotify_url());
        m.put("merchant_no", getMerchant_no());
        m.put("out_trade_no", getOut_trade_no());
        m.put("price", getPrice());
        m.put("currency", getCurrency());
        m.put("pay_expire", getPay_expire());
        m.put("product_id", getProduct_id());
        m.put("product_name", getProduct_name());
        m.put("product_desc", getProduct_desc());
        m.put("product_urls", getProduct_urls());
        m.put("key_index", getKey_index());
        m.put("input_charset", getInput_charset());
        m.put("ip", getIp());
        m.put("sign_type", getSign_type());
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            // Null, empty or whitespace-only values are dropped together with their key, so no
            // empty key= pairs appear. The separator goes only before the second and later pairs.
            if (e.getValue() == null || e.getValue().trim().length() == 0) continue;
            if (sb.length() > 0) sb.append('&');
            try {
                // Values are trimmed and then URL-encoded as UTF-8 whatever input_charset holds;
                // keys are written raw. For example, version 2.0, price " 9.9 " and product_name
                // "a b", with the rest blank, give version=2.0&price=9.9&product_name=a+b.
                sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().trim(), "utf-8"));
            } catch (UnsupportedEncodingException ex) {
                // UTF-8 is a charset every Java platform must support, so this unchecked wrap is
                // not expected to run.
                throw new IllegalStateException(ex);
            }
        }
        // If every value is blank, including the three defaults after being set to null, the
        // result is an empty string.
        return sb.toString();
    }
}
