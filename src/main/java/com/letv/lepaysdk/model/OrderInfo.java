/*
 * Parses the overseas checkout's order JSON string into an OrderInfo with a list of ProductBean
 * items. Parsing happens in one pass inside fromJson. Any parse failure becomes a null result, so
 * callers only need a null check. Every string field becomes empty when its key is absent. The
 * needCalcTax flag becomes false and the product list stays null when its key is absent.
 */
package com.letv.lepaysdk.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 海外收银台的订单（showcashier 应答 orderInfo）
 */
public class OrderInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String token, price, currency, lepayOrderNo, merchantOrderNo, businessId, orderTime, pciIcon2,
            nortonIcon2, pciLinkUrl;
    private boolean needCalcTax;
    private List<ProductBean> product;

    /**
     * ProductBean has no setters or constructor arguments; its fields are filled only by the
     * enclosing fromJson, which can reach its private fields.
     */
    public static class ProductBean implements Serializable {
        private static final long serialVersionUID = 1L;
        private String name, desc, img1X1, quantity;

        public String getName() { return name; }
        public String getDesc() { return desc; }
        public String getImg1X1() { return img1X1; }
        public String getQuantity() { return quantity; }
    }

    /** 不是 JSON 对象时为 null */
    public static OrderInfo fromJson(String json) {
        // A null input returns null before JSONObject is built, the same result as malformed text.
        if (json == null) return null;
        // The catch below turns a JSONException from text that is not a JSON object into null, so
        // a caller cannot tell bad input from null input.
        try {
            JSONObject o = new JSONObject(json);
            OrderInfo info = new OrderInfo();
            info.token = o.optString("token");
            info.price = o.optString("price");
            info.currency = o.optString("currency");
            info.lepayOrderNo = o.optString("lepayOrderNo");
            info.merchantOrderNo = o.optString("merchantOrderNo");
            info.businessId = o.optString("businessId");
            info.orderTime = o.optString("orderTime");
            info.pciIcon2 = o.optString("pciIcon2");
            info.nortonIcon2 = o.optString("nortonIcon2");
            info.pciLinkUrl = o.optString("pciLinkUrl");
            // optBoolean gives false when needCalcTax is missing or cannot be read as a boolean.
            info.needCalcTax = o.optBoolean("needCalcTax");
            JSONArray ps = o.optJSONArray("product");
            // When product is absent or not an array, product stays null rather than becoming an
            // empty list, so callers of getProduct must check for null.
            if (ps != null) {
                info.product = new ArrayList<ProductBean>();
                for (int i = 0; i < ps.length(); i++) {
                    JSONObject p = ps.optJSONObject(i);
                    // Array entries that are not objects are skipped, so the list can be shorter
                    // than the JSON array; for example [{...}, 5, {...}] gives two products.
                    if (p == null) continue;
                    ProductBean b = new ProductBean();
                    b.name = p.optString("name");
                    b.desc = p.optString("desc");
                    b.img1X1 = p.optString("img1X1");
                    b.quantity = p.optString("quantity");
                    info.product.add(b);
                }
            }
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    public String getToken() { return token; }
    public String getPrice() { return price; }
    public String getCurrency() { return currency; }
    public String getLepayOrderNo() { return lepayOrderNo; }
    public String getMerchantOrderNo() { return merchantOrderNo; }
    public String getBusinessId() { return businessId; }
    public String getOrderTime() { return orderTime; }
    public String getPciIcon2() { return pciIcon2; }
    public String getNortonIcon2() { return nortonIcon2; }
    public String getPciLinkUrl() { return pciLinkUrl; }
    public boolean isNeedCalcTax() { return needCalcTax; }
    public List<ProductBean> getProduct() { return product; }
    /**
     * Replaces the parsed list wholesale; fromJson does not use this setter.
     */
    public void setProduct(List<ProductBean> product) { this.product = product; }
}
