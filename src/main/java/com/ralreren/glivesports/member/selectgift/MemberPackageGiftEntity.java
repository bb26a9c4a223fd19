/*
 * Turns a JSON response into a list of member gift activity groups, each holding its products,
 * their skus and their selectable properties. The static parse reads the top-level "data" array
 * and builds one entity per element. It passes each "productsInfo" element to
 * ProductsInfoBean.parse, which reads the nested "product" object, then the "skus" map, then the
 * "properties" array. The skus must be read before the properties, because isEnable checks
 * property keys against sku keys to fill defaultEnableTag. Lists stay null wherever the matching
 * JSON array or object is absent.
 */
package com.ralreren.glivesports.member.selectgift;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MemberPackageGiftEntity {

    public String bossId;
    //特权活动ID
    public int activityId;
    //特权活动名称
    public String activityName;
    //特权活动开始时间
    public long beginTime;
    //特权活动结束时间
    public long endTime;
    /**
     * Starts as an empty string, but parse always overwrites it with optString, which also yields
     * an empty string when "groupId" is missing.
     */
    public String groupId = "";
    public int enable;
    //商品总数
    public int productTotal;
    //商品的价格区间
    public String priceInterval;

    /**
     * Null unless the element had a "productsInfo" array; an empty array gives an empty list.
     */
    private List<ProductsInfoBean> productsInfo;

    /**
     * Joins bossId and groupId with an underscore: bossId "7" and groupId "3" give "7_3", and an
     * entity that was never parsed gives "null_".
     */
    public String getKey() {
        return bossId + "_" + groupId;
    }

    public List<ProductsInfoBean> getProductsInfo() {
        return productsInfo;
    }

    /**
     * Returns null when jsonStr is empty, when it is not valid JSON (the JSONException is printed
     * and swallowed) or when there is no "data" array; an empty "data" array gives an empty list.
     * Missing fields take the opt defaults, 0 for numbers and an empty string for text.
     */
    public static List<MemberPackageGiftEntity> parse(String jsonStr) {
        List<MemberPackageGiftEntity> list = null;
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject comDataObject = new JSONObject(jsonStr);
                JSONArray jsonArray = comDataObject.optJSONArray("data");
                if (jsonArray != null) {
                    int length = jsonArray.length();
                    list = new ArrayList<>();
                    for (int n = 0; n < length; n++) {
                        JSONObject jsObject = jsonArray.optJSONObject(n);
                        MemberPackageGiftEntity group = new MemberPackageGiftEntity();
                        group.activityName = jsObject.optString("activityName");
                        group.activityId = jsObject.optInt("activityId");
                        group.beginTime = jsObject.optLong("beginTime");
                        group.endTime = jsObject.optLong("endTime");
                        group.bossId = jsObject.optString("bossId");
                        group.groupId = jsObject.optString("groupId");
                        group.enable = jsObject.optInt("enable");
                        group.productTotal = jsObject.optInt("productTotal");
                        group.priceInterval = jsObject.optString("priceInterval");
                        JSONArray productsInfo = jsObject.optJSONArray("productsInfo");
                        if (productsInfo != null) {
                            group.productsInfo = new ArrayList<>();
                            for (int index = 0; index < productsInfo.length(); index++) {
                                JSONObject proObject = productsInfo.optJSONObject(index);
                                ProductsInfoBean productsInfoBean = new ProductsInfoBean();
                                productsInfoBean.parse(proObject);
                                group.productsInfo.add(productsInfoBean);
                            }
                        }
                        list.add(group);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * One product offered in a gift activity, filled by parse from one productsInfo element; its
     * skus, properties and defaultEnableTag stay null until parse finds the matching JSON.
     */
    public static class ProductsInfoBean {

        public int id;
        public String name;
        public String picurl;
        public int type;
        public int enable;
        public long createtime;
        public int needmobile;
        public String price;
        public int totalCount;
        /**
         * One entry per key of the "skus" JSON object, in that object's key iteration order; each
         * map key is kept in Skus.key so isEnable can match against it.
         */
        private List<Skus> skuses;

        private List<PropertiesBean> properties;
        //默认的赠品属性
        private ArrayMap<String, String> defaultEnableTag;

        public List<PropertiesBean> getProperties() {
            return properties;
        }

        public List<Skus> getSkuses() {
            return skuses;
        }

        public ArrayMap<String, String> getDefaultEnableTag() {
            return defaultEnableTag;
        }

        /**
         * True when value is one of the "_"-separated parts of any sku key. It is false when no
         * skus were parsed or value is empty.
         */
        private boolean isEnable(String value) {
            if (skuses == null || TextUtils.isEmpty(value)) {
                return false;
            }
            for (Skus skuses1 : skuses) {
                // Wrapping both sides in underscores matches whole parts only: for sku key
                // "12_34", value "34" matches because "_12_34_" contains "_34_", while value "3"
                // does not.
                if (("_" + skuses1.key + "_").contains("_" + value + "_")) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Fills the product fields from the nested "product" object, except totalCount, which is
         * read from the outer object and only when "product" exists; does nothing when jsonObject
         * is null.
         */
        public void parse(JSONObject jsonObject) {
            if (jsonObject != null) {
                JSONObject product = jsonObject.optJSONObject("product");
                if (product != null) {
                    this.id = product.optInt("id");
                    this.name = product.optString("name");
                    this.picurl = product.optString("picurl");
                    this.type = product.optInt("type");
                    this.enable = product.optInt("enable");
                    this.createtime = product.optLong("createtime");
                    this.totalCount = jsonObject.optInt("totalCount");
                    // optDouble gives NaN when the price is missing, and "NaN" has no dot, so it
                    // is kept as is. Otherwise Double's text is trimmed: 100.0 becomes "100.0",
                    // the trailing-zero regex removes only the last "0" because the zeros before
                    // the dot cannot reach the end, giving "100.", then the dot is dropped, giving
                    // "100"; 12.5 stays "12.5".
                    price = product.optDouble("price") + "";
                    if (price.indexOf(".") > 0) {
                        //去掉后面无用的零
                        price = price.replaceAll("0+?$", "");
                        //如小数点后面全是零则去掉小数点
                        price = price.replaceAll("[.]$", "");
                    }
                    this.needmobile = product.optInt("needmobile");
                }
                JSONArray propertyArray = jsonObject.optJSONArray("properties");
                // Skus are built before the properties loop because isEnable reads skuses;
                // swapping the two blocks would leave defaultEnableTag null.
                JSONObject skus = jsonObject.optJSONObject("skus");
                if (skus != null) {
                    skuses = new ArrayList<>();
                    Iterator iterator = skus.keys();
                    while (iterator.hasNext()) {
                        // The sku key is the map key itself, not a field inside the sku object.
                        String key = (String) iterator.next();
                        JSONObject jsobj = skus.optJSONObject(key);
                        Skus objSkus = new Skus();
                        objSkus.id = jsobj.optInt("id");
                        objSkus.key = key;
                        objSkus.name = jsobj.optString("name");
                        objSkus.productTypeId = jsobj.optInt("productTypeId");
                        objSkus.originalCount = jsobj.optInt("originalCount");
                        objSkus.realCount = jsobj.optInt("realCount");
                        objSkus.lockedCount = jsobj.optInt("lockedCount");
                        objSkus.type = jsobj.optInt("type");
                        skuses.add(objSkus);
                    }
                }
                if (propertyArray != null) {
                    int length = propertyArray.length();
                    properties = new ArrayList<>();
                    for (int index = 0; index < length; index++) {
                        JSONObject joContent = propertyArray.optJSONObject(index);
                        PropertiesBean itemProperties = new PropertiesBean();
                        itemProperties.propertyName = joContent.optString("propertyName");
                        JSONArray propertyValueArray = joContent.optJSONArray("propertyValue");
                        if (propertyValueArray != null) {
                            int prolength = propertyValueArray.length();
                            itemProperties.propertyValues = new ArrayList<>();
                            for (int proIndex = 0; proIndex < prolength; proIndex++) {
                                JSONObject proItem = propertyValueArray.optJSONObject(proIndex);
                                Iterator iteratorItem = proItem.keys();
                                String key = "";
                                String value = "";
                                PropertiesBean.PropertyValues itemPropertyValues = new PropertiesBean.PropertyValues();
                                // Every key/value pair of a propertyValue object is checked, but
                                // itemPropertyValues is reused across the pairs, so it ends up
                                // holding the last pair iterated, while every pair whose key
                                // matches a sku is recorded in defaultEnableTag.
                                while (iteratorItem.hasNext()) {
                                    key = (String) iteratorItem.next();
                                    value = proItem.optString(key);
                                    itemPropertyValues.key = key;
                                    itemPropertyValues.value = value;
                                    boolean itemEnabled = isEnable(key);
                                    if (itemEnabled) {
                                        if (defaultEnableTag == null) {
                                            defaultEnableTag = new ArrayMap<>();
                                        }
                                        defaultEnableTag.put(key, value);
                                    }
                                }
                                itemProperties.propertyValues.add(itemPropertyValues);
                            }
                        }
                        properties.add(itemProperties);
                    }
                }
            }
        }

        public static class Skus {
            public int id;
            public String key;
            public String name;
            public int productTypeId;
            public int originalCount;
            public int realCount;
            public int lockedCount;
            public int type;
        }

        public static class PropertiesBean {

            public String propertyName;
            private List<PropertyValues> propertyValues;

            public List<PropertyValues> getPropertyValues() {
                return propertyValues;
            }

            public static class PropertyValues {

                public String key;
                public String value;
                public boolean enable;

                @Override
                public String toString() {
                    return "key=" + key + "   value=" + value + "  enable=" + enable;
                }
            }
        }

    }
}
