/*
 * Describes one concrete way to pay within a channel (name, image, url), built from a JSON object
 * by fromJson.
 */
package com.letv.lepaysdk.model;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * 渠道下的具体付款方式（如 Yandex 的钱包、银行卡）
 */
public class Payment implements Serializable {
    private static final long serialVersionUID = 1L;
    private String name, image, url;

    /**
     * The argument must not be null; each key that is absent becomes an empty string.
     */
    public static Payment fromJson(JSONObject o) {
        Payment p = new Payment();
        p.name = o.optString("name");
        p.image = o.optString("image");
        p.url = o.optString("url");
        return p;
    }

    public String getName() { return name; }
    public String getImage() { return image; }
    public String getUrl() { return url; }
}
