/*
 * Serializable bank entry with code, name and image URL read from JSON. The package-level list
 * helper turns a JSON array into entries.
 */
package com.letv.lepaysdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 印度网银的一家银行
 */
public class LepayIndiaBankInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String bankCode, bankName, imgUrl;

    public LepayIndiaBankInfo(JSONObject o) {
        // Missing keys become empty strings through optString.
        bankCode = o.optString("bankCode");
        bankName = o.optString("bankName");
        imgUrl = o.optString("imgUrl");
    }

    /**
     * A null array gives an empty list and items that are not objects are skipped, so callers
     * never get null.
     */
    static ArrayList<LepayIndiaBankInfo> list(JSONArray array) {
        ArrayList<LepayIndiaBankInfo> list = new ArrayList<LepayIndiaBankInfo>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o != null) list.add(new LepayIndiaBankInfo(o));
        }
        return list;
    }

    public String getBankCode() { return bankCode; }
    public String getBankName() { return bankName; }
    public String getImgUrl() { return imgUrl; }
}
