/*
 * Reads the India checkout's security badges (PCI image, PCI link and secure image) from a JSON
 * object, taking them from a nested extInfo object when there is one.
 */
package com.letv.lepaysdk.model;

import org.json.JSONObject;

/**
 * 印度收银台的安全标识（PCI、安全图标）
 */
public class LepayIndiaExtInfo {
    private final String pciImg, pciHref, secureImg;

    public LepayIndiaExtInfo(JSONObject data) {
        JSONObject ext = data.optJSONObject("extInfo");
        // Falls back to the outer object when extInfo is missing or is not an object, so both
        // payload shapes work; optString turns each missing key into an empty string.
        if (ext == null) ext = data;
        pciImg = ext.optString("pciImg");
        pciHref = ext.optString("pciHref");
        secureImg = ext.optString("secureImg");
    }

    public String getPciImg() { return pciImg; }
    public String getPciHref() { return pciHref; }
    public String getSecureImg() { return secureImg; }
}
