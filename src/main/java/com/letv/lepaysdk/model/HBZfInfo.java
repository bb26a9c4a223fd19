/*
 * One installment option with all values kept as strings. fromJsonObject turns the data string
 * into a list of options.
 */
package com.letv.lepaysdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 花呗分期的一档（期数、每期金额、手续费）
 */
public class HBZfInfo {
    private String num, account, rateAccount, sum, desc, seller_percent;

    /** paymodes 的 data：分期档位数组，或带 list 数组的对象 */
    public static List<HBZfInfo> fromJsonObject(String data) {
        List<HBZfInfo> list = new ArrayList<HBZfInfo>();
        // Null input gives an empty list, never null.
        if (data == null) return list;
        try {
            String t = data.trim();
            // After trimming, text starting with [ is parsed as the array itself. Anything else is
            // parsed as an object whose list array is used, and a missing list yields an empty
            // list.
            JSONArray array = t.startsWith("[") ? new JSONArray(t) : new JSONObject(t).optJSONArray("list");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                // Entries that are not objects are skipped; missing keys become empty strings
                // through optString.
                if (o == null) continue;
                HBZfInfo h = new HBZfInfo();
                h.num = o.optString("num");
                h.account = o.optString("account");
                h.rateAccount = o.optString("rateAccount");
                h.sum = o.optString("sum");
                h.desc = o.optString("desc");
                h.seller_percent = o.optString("seller_percent");
                list.add(h);
            }
        } catch (Exception e) {
            // Malformed text fails while parsing, before any entry is added, so the list returned
            // is empty rather than an exception.
            return list;
        }
        return list;
    }

    public String getNum() { return num; }
    public String getAccount() { return account; }
    public String getRateAccount() { return rateAccount; }
    public String getSum() { return sum; }
    public String getDesc() { return desc; }
    public String getSeller_percent() { return seller_percent; }
}
