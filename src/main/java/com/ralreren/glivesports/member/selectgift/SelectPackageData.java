/*
 * Tracks, for each gift package by its key, which product the user picked and which property value
 * fills each property slot, for a gift-selection dialog. saveSelectPackageKey writes the state
 * under currentSelectPackageGift's key, while most getters read it under
 * currentSelectedpackageKey, so callers must point both fields at the same package first.
 * filterEnableAttribute works out which property values are still reachable from the product's SKU
 * keys. The chosen value keys, joined with underscores, form a SKU key that the price, check, URL
 * and id lookups compare with the product's skus. check validates the selection and the mobile
 * number, and reports a CheckState.
 */
package com.ralreren.glivesports.member.selectgift;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.velnolio.utils.ToastUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelectPackageData {

    /**
     * Selection state for one package. selectPosition indexes the package's product list, and
     * selectValues holds one slot per property of that product.
     */
    class SelectPackageValue {
        /**
         * -1 means no product is chosen. Readers test for -1 before indexing getProductsInfo().
         */
        public int selectPosition = -1;
        /**
         * Last result of filterEnableAttribute, mapping property-value key to display text. It is
         * null while no product is selected.
         */
        public ArrayMap<String,String> enableMaps;
        /**
         * Null until the first addKey or after clearSelectMap. Slot i holds the chosen value for
         * property i, and null marks a property not yet chosen.
         */
        private KeyValue[] selectValues;
        /**
         * Product name set by saveSelectPackageKey for a real position. getSelectGiftName treats
         * an empty name as nothing selected.
         */
        public String selectGilfName;

        /**
         * Set by defaultSelectFirstGift when no product can be preselected. The name getters then
         * return the out-of-stock string instead.
         */
        public boolean allGiftNoData = false;

        private SelectPackageValue() {
        }

        /**
         * The array is sized only on the first call. A later maxSize is ignored, so index must
         * stay below the first size or an ArrayIndexOutOfBoundsException follows. A value already
         * in the slot is replaced.
         */
        public void addKey(int index, String key, String value, int maxSize) {
            if(selectValues == null) {
                selectValues = new KeyValue[maxSize];
            }

            KeyValue keyValue = new KeyValue(key, value);
            selectValues[index] = keyValue;
        }

        /**
         * Clears only the first slot whose key matches. The array keeps its length, so other
         * values keep their property positions. key must be non-null.
         */
        public void removeKey(String key) {
            if(selectValues == null) {
            } else {
                for(int i = 0; i < selectValues.length; i++) {
                    KeyValue keyValue = selectValues[i];
                    if(keyValue == null) continue;

                    if(key.equals(keyValue.key)) {
                        selectValues[i] = null;
                        break;
                    }
                }
            }
        }

        /**
         * Resets the product and its values, but leaves enableMaps and allGiftNoData as they are.
         */
        public void clearSelectMap() {
            selectValues = null;
            selectPosition = -1;
            selectGilfName = "";
        }

        public KeyValue[] getSelectValues() {
            return selectValues;
        }

        /**
         * Builds "product,value,value". A comma follows each non-null value unless it sits in the
         * last slot. Example: name "Cup" with slots {k1,"Red"},{k2,"L"} gives "Red,L", and the
         * result is "Cup,Red,L".
         */
        public String getSelectGiftName(Context context) {
            String name = null;
            if(TextUtils.isEmpty(selectGilfName)) {
                name = context.getString(R.string.cashier_no_select_gift);
            } else {
                name = "";
                if(selectValues != null) {
                    int length = selectValues.length;
                    for (int i = 0; i < length; i++) {
                        KeyValue value = selectValues[i];
                        if (value != null) {
                            name += value.value;
                            if(i != length - 1) {
                                name += ",";
                            }
                        }

                    }
                }
                // With no chosen values, only the product name is shown.
                if(TextUtils.isEmpty(name)) {
                    name = selectGilfName;
                } else {
                    name = selectGilfName + "," + name;
                }
            }
            return name;
        }

        /**
         * Joins the chosen value keys with "_", following the same separator rule as the name.
         * Slots {"a1"},{"b2"} give "a1_b2", which must equal a Skus.key for check and the id
         * lookups to succeed. It returns "" when nothing is chosen.
         */
        public String getSelectGiftKey() {
            String giftKey = "";
            if(selectValues != null) {
                int length = selectValues.length;
                for(int i = 0; i < length; i++) {
                    KeyValue value = selectValues[i];
                    if(value != null) {
                        giftKey += value.key;
                        if(i != length - 1) {
                            giftKey += "_";
                        }
                    }
                }
            }

            if(TextUtils.isEmpty(giftKey)) {
                giftKey = "";
            }

            return giftKey;
        }
    }

    /**
     * Pairs a property-value key (used in SKU keys) with its display text.
     */
    public static class KeyValue {
        public String key;
        public String value;

        public KeyValue(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /**
     * Package list given at construction. getPackageInfoByKey searches it.
     */
    private List<MemberPackageGiftEntity> memberPackageGiftEntitys;

    /**
     * Key of the package that the getters read. It is empty until the caller sets it, and then
     * lookups find no state.
     */
    public String currentSelectedpackageKey = "";
    /**
     * Package whose product list selectPosition indexes. Most methods dereference it without a
     * null check.
     */
    public MemberPackageGiftEntity currentSelectPackageGift;
    /**
     * Selection state per package key, so switching between packages keeps each package's own
     * choice.
     */
    private ArrayMap<String, SelectPackageValue> selectPackageKey = new ArrayMap<>();
    public SelectPackageData(List<MemberPackageGiftEntity> memberPackageGiftEntitys) {
        this.memberPackageGiftEntitys = memberPackageGiftEntitys;
    }

    public List<MemberPackageGiftEntity> getMemberPackageGiftEntitys() {
        return memberPackageGiftEntitys;
    }


    /**
     * For each property i, a value is enabled when some SKU key contains every chosen value except
     * the one in slot i, and also contains that value's key. Leaving slot i out lets the user swap
     * the value of property i. The result is also stored in enableMaps.
     */
    public ArrayMap<String, String> filterEnableAttribute(){
        SelectPackageValue values = selectPackageKey.get(currentSelectedpackageKey);

        ArrayMap<String, String> enableFilters = new ArrayMap<>();
        if(values != null) {
            KeyValue[] selectValues = values.getSelectValues();
            List<MemberPackageGiftEntity.ProductsInfoBean> productsInfoBeans = currentSelectPackageGift.getProductsInfo();
            // With no product chosen, null means no filter is applied.
            if(values.selectPosition == -1) {
                enableFilters = null;
               values.enableMaps = null;
            } else {
                List<MemberPackageGiftEntity.ProductsInfoBean.Skus> skuses = productsInfoBeans.get(values.selectPosition).getSkuses();
                if(selectValues == null) {
                    // With no value chosen yet, the product's own default enabled tags are used
                    // instead of scanning SKUs.
                    enableFilters = productsInfoBeans.get(values.selectPosition).getDefaultEnableTag();
                }else {
                    List<MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean> propertiesBeans = productsInfoBeans.get(values.selectPosition).getProperties();
                    int size = propertiesBeans.size();
                    for (int i = 0; i < size; i++) {
                        for (MemberPackageGiftEntity.ProductsInfoBean.Skus skusId : skuses) {
                            String key = skusId.key;
                            // 该 sku 需包含除第 i 个属性外所有已选属性
                            boolean okNo = true;
                            // Slot index z is compared with property index i. This holds because
                            // addKey stores each value at its property's index.
                            for (int z = 0; z < selectValues.length; z++) {
                                KeyValue kv = selectValues[z];
                                if (kv == null) continue;

                                String value = kv.key;
                                if (i == z) continue;

                                // Wrapping both sides in underscores forces whole-segment matches.
                                // SKU "12_3" becomes "_12_3_", which does not contain "_2_", so
                                // value "2" is not matched by accident.
                                if (!("_" + key + "_").contains("_" + value + "_")) {
                                    okNo = false;
                                    break;
                                }
                            }
                            if (okNo) {
                                // The rebuilt key ends in "_", so "a_b" becomes "a_b_", and with
                                // the prefix at the contains check it becomes "_a_b_", allowing
                                // the same whole-segment test.
                                String[] split = key.split("_");
                                String skukey = "";
                                for (int j = 0; j < split.length; j++) {
                                    skukey += split[j] + "_";
                                }


                                // Only values of property i are collected here. Several SKUs can
                                // enable the same value, and put simply overwrites the same entry.
                                List<MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean.PropertyValues> pvs = propertiesBeans.get(i).getPropertyValues();
                                for (MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean.PropertyValues pv : pvs) {
                                    if (("_" + skukey).contains("_" + pv.key + "_")) {
                                        enableFilters.put(pv.key, pv.value);
                                    }
                                }
                            }
                        }
                    }
                }
                values.enableMaps = enableFilters;
            }
        }

        return enableFilters;

    }

    /**
     * Gets or creates the state under currentSelectPackageGift's key. It adds value at slot index
     * size only when value is non-empty, then clears removeKey when that is non-empty. The state
     * is returned so callers can set flags on it.
     */
    public SelectPackageValue saveSelectPackageKey(int selectPosition, int size, String key, String value, String removeKey, int maxSize) {
        String typekey = currentSelectPackageGift.getKey();
        SelectPackageValue selectValue = null;
        if(!selectPackageKey.containsKey(typekey)) {
            selectValue = new SelectPackageValue();
            selectPackageKey.put(typekey, selectValue);
        }else {
            selectValue = selectPackageKey.get(typekey);
        }

        // Choosing a different product drops the old slots first, so values from two products
        // never mix. The reset comes before addKey, so the new value survives.
        if(selectValue.selectPosition != selectPosition) {
            selectValue.clearSelectMap();
        }

        if(!TextUtils.isEmpty(value)) {
            selectValue.addKey(size, key, value, maxSize);
        }
        if(!TextUtils.isEmpty(removeKey)) {
            selectValue.removeKey(removeKey);
        }

        selectValue.selectPosition = selectPosition;
        // The name is only looked up for a real position. For -1, a position change has already
        // blanked it through clearSelectMap.
        if(selectValue.selectPosition != -1) {
            selectValue.selectGilfName = currentSelectPackageGift.getProductsInfo().get(selectPosition).name;
        }

        return selectValue;
    }

    /**
     * Drops the selection state of every package.
     */
    private void clearMaps() {
        if(selectPackageKey != null) {
            selectPackageKey.clear();
        }
    }


    /**
     * Returns the live slot array, not a copy. It is null when no state or no value exists.
     */
    public KeyValue[] getCurrentSelectTagMap() {

        SelectPackageValue values = selectPackageKey.get(currentSelectedpackageKey);
        return values == null ? null : values.getSelectValues();

    }

    /**
     * Empty map when the package has no state. It can still return null if the stored enableMaps
     * is null.
     */
    public ArrayMap getCurrentEnableTagMap() {
        SelectPackageValue values = selectPackageKey.get(currentSelectedpackageKey);
        return values == null ? new ArrayMap() : values.enableMaps;
    }

    /**
     * Runs only when the current package has no state yet. It preselects the first product with
     * totalCount above zero. Passing a null value means addKey is skipped, so only the position
     * and name are set.
     */
    public void defaultSelectFirstGift(Context context) {
        List<MemberPackageGiftEntity.ProductsInfoBean> productsInfo = currentSelectPackageGift.getProductsInfo();
        if (productsInfo == null || productsInfo.size() == 0){
            return;
        }

        SelectPackageValue values = selectPackageKey.get(currentSelectedpackageKey);
        if(values == null) {
            boolean isFind = false;
            MemberPackageGiftEntity.ProductsInfoBean productsInfoBean = null;
            int len = productsInfo.size();
            for(int i = 0; i < len; i++) {
                productsInfoBean = productsInfo.get(i);
                if(productsInfoBean == null) continue;
                // The loop stops at the first product in stock even when that product has no
                // properties. In that case nothing is saved, and the product is treated as if none
                // were found.
                if(productsInfoBean.totalCount > 0) {
                    if(productsInfoBean.getProperties() != null) {
                        saveSelectPackageKey(i, -1, null, null, null, productsInfoBean.getProperties().size());
                        isFind = true;
                    }
                    break;
                }
            }
            //如果没有找到可默认选中的商品，设置状态
            if(!isFind){
                // Saves position -1 and flags the package as out of stock. The getters see this
                // only if the package key equals currentSelectedpackageKey.
                saveSelectPackageKey(-1, -1, null, null, null, 0).allGiftNoData = true;
            }
        }
    }

    /**
     * Throws when the current package has no state, so defaultSelectFirstGift or
     * saveSelectPackageKey must have run for it first. The text includes the chosen property
     * values.
     */
    public String getSelectGiftNameAndSku(Context context) {
        SelectPackageValue packageValue = selectPackageKey.get(currentSelectedpackageKey);
        if(packageValue == null){
            throw new RuntimeException("getSelectGiftName is error");
        }

        return packageValue.allGiftNoData ?
                context.getString(R.string.cashier_gift_is_zero)
                : (packageValue.selectPosition == -1 ?
                context.getString(R.string.cashier_no_select_gift)
                :String.format(context.getString(R.string.cashier_dialog_select_gift_name), packageValue.getSelectGiftName(context)));
    }

    /**
     * Same three-way choice as getSelectGiftNameAndSku, but the formatted text holds only the
     * product name.
     */
    public String getSelectGiftName(Context context) {
        SelectPackageValue packageValue = selectPackageKey.get(currentSelectedpackageKey);
        if(packageValue == null) {
            throw new RuntimeException("getSelectGiftName is error");
        }
        return packageValue.allGiftNoData ?
                context.getString(R.string.cashier_gift_is_zero) :
                (packageValue.selectPosition == -1 ?
                        context.getString(R.string.cashier_no_select_gift)
                        : String.format(context.getString(R.string.cashier_dialog_select_gift_name), packageValue.selectGilfName));
    }

    /**
     * Linear search that returns the first package whose key equals key, or null.
     */
    public MemberPackageGiftEntity getPackageInfoByKey(String key) {
        List<MemberPackageGiftEntity> infos =  getMemberPackageGiftEntitys();
        for (MemberPackageGiftEntity info : infos) {
            if(info.getKey().equals(key)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Returns -1 both when no state exists and when no product is chosen.
     */
    public int getCurrentSelectedPackageShopPosition() {
        SelectPackageValue value = selectPackageKey.get(currentSelectedpackageKey);
        return value == null ? -1 : value.selectPosition;
    }

    /**
     * Properties of the chosen product, or null when there is no state or no product.
     */
    public List<MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean> getCurrentSelectedPackageShopData() {
        SelectPackageValue value = selectPackageKey.get(currentSelectedpackageKey);
        if(value == null) {
            return null;
        } else if(value.selectPosition == -1) {
            return null;
        } else {
            MemberPackageGiftEntity.ProductsInfoBean productsInfoBean = currentSelectPackageGift.getProductsInfo().get(value.selectPosition);
            List<MemberPackageGiftEntity.ProductsInfoBean.PropertiesBean> propertiesBeans = productsInfoBean.getProperties();
            return propertiesBeans;
        }
    }

    /**
     * Price text in three levels: the package's totals when no product is chosen; then the
     * product's totalCount and price; then, if the chosen keys form an existing SKU key, that
     * SKU's realCount with the product price.
     */
    public String getCurrentSelectShopPrice(Context context) {
        String str = null;
        SelectPackageValue value = selectPackageKey.get(currentSelectedpackageKey);
        if(value == null || value.selectPosition == -1){
            str = String.format(context.getString(R.string.cashier_dialog_select_gift_price), currentSelectPackageGift.productTotal, currentSelectPackageGift.priceInterval);
            return str;
        }

        List<MemberPackageGiftEntity.ProductsInfoBean> productsInfoBeans = currentSelectPackageGift.getProductsInfo();
        MemberPackageGiftEntity.ProductsInfoBean productsInfoBean = productsInfoBeans.get(value.selectPosition);
        str = String.format(context.getString(R.string.cashier_dialog_select_gift_price), productsInfoBean.totalCount, productsInfoBean.price);

        List<MemberPackageGiftEntity.ProductsInfoBean.Skus> skuises = productsInfoBeans.get(value.selectPosition).getSkuses();
        if(skuises == null) return str;

        KeyValue[] selectValues = value.getSelectValues();
        if(selectValues == null || selectValues.length == 0) {
            return str;
        }

        // Joined the same way as getSelectGiftKey. A partial selection forms no SKU key, so the
        // product-level text remains.
        String tag = "";
        for(int i = 0, z = selectValues.length; i < z; i++) {
            KeyValue keyValue = selectValues[i];
            if(keyValue == null) continue;

            tag += keyValue.key;
            if(i != z - 1) {
                tag += "_";
            }
        }
        for (MemberPackageGiftEntity.ProductsInfoBean.Skus skus : skuises) {
            if(skus.key.equals(tag)) {
                str = String.format(context.getString(R.string.cashier_dialog_select_gift_price), skus.realCount, productsInfoBean.price);
                break;
            }
        }

        return str;
    }

    /**
     * True only when a product is chosen and its needmobile equals 1.
     */
    public boolean needAddMobileNumber() {
        boolean needMobilenumber = false;

        List<MemberPackageGiftEntity.ProductsInfoBean> productsInfoBeans = currentSelectPackageGift.getProductsInfo();
        if(productsInfoBeans == null || productsInfoBeans.size() == 0) {
            return needMobilenumber;
        }
        SelectPackageValue value = selectPackageKey.get(currentSelectedpackageKey);
        if(value != null) {
            if(value.selectPosition != -1) {
                needMobilenumber = productsInfoBeans.get(value.selectPosition).needmobile == 1;
            }
        }
        return needMobilenumber;
    }

    /**
     * 0 when the package has no products or no product is chosen.
     */
    public int getProductType() {
        int productType = 0;
        List<MemberPackageGiftEntity.ProductsInfoBean> productsInfoBeans = currentSelectPackageGift.getProductsInfo();
        if(productsInfoBeans == null || productsInfoBeans.size() == 0) {
            return productType;
        }

        SelectPackageValue selectPackageValue = selectPackageKey.get(currentSelectedpackageKey);
        if(selectPackageValue != null) {
            if(selectPackageValue.selectPosition != -1) {
                productType = productsInfoBeans.get(selectPackageValue.selectPosition).type;
            }
        }
        return productType;
    }

    /**
     * Checks run in order: product chosen, value keys present, skus present, SKU key matched, then
     * the mobile number. The first failure decides the state. dialog may be null on the
     * no-selection and success paths, but must be non-null when the product needs a mobile number,
     * since its text is read directly.
     */
    public CheckState check(Context context, SelectGiftsDialog dialog) {
        SelectPackageValue selectPackageValue = selectPackageKey.get(currentSelectedpackageKey);
        if(selectPackageValue == null || selectPackageValue.selectPosition == -1) {
            if(dialog != null){
                dialog.dismiss();
            }
            return CheckState.statenoSelectGift;
        } else {
            String giftkey = selectPackageValue.getSelectGiftKey();
            if(TextUtils.isEmpty(giftkey)) {
                ToastUtil.shortShow(context, context.getString(R.string.cashier_dialog_check_toast));
                ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberSkuWrong");
                return CheckState.stateother;
            }

            List<MemberPackageGiftEntity.ProductsInfoBean.Skus> skuses = currentSelectPackageGift.getProductsInfo().get(selectPackageValue.selectPosition).getSkuses();
            if(skuses == null){
                // A missing SKU list fails silently, with no toast or event.
                return CheckState.stateother;
            }

            MemberPackageGiftEntity.ProductsInfoBean.Skus skusa = null;
            for (MemberPackageGiftEntity.ProductsInfoBean.Skus skus : skuses) {
                if(skus.key.equals(giftkey)) {
                    skusa = skus;
                    break;
                }
            }
            if(skusa == null) {
                ToastUtil.shortShow(context, context.getString(R.string.cashier_dialog_check_toast));
                ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberSkuWrong");
                return CheckState.stateother;
            }

            if(needAddMobileNumber()) {
                String mobile = dialog.getMobileText();
                if(TextUtils.isEmpty(dialog.getMobileText())){
                    ToastUtil.shortShow(context, context.getString(R.string.cashier_dialog_check_toast_mobile_1));
                    ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberSkuWrong");
                    return CheckState.statenoAddMobileNumber;
                }else{
                    // Numbers starting with 170 or 171 are rejected with their own message before
                    // the general format check.
                    if(mobile.startsWith("170") || mobile.startsWith("171")) {
                        ToastUtil.shortShow(context, context.getString(R.string.cashier_dialog_check_toast_mobile_2));
                        ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberSkuWrong");
                        return CheckState.statemobileValidationFailed;
                    }

                    if(!isPhone(mobile)){
                        ToastUtil.shortShow(context, context.getString(R.string.cashier_dialog_check_toast_mobile_1));
                        ORAnalyticUtil.SubmitEvent("windowExpose", "pageid", "memberSkuWrong");
                        return CheckState.statemobileValidationFailed;
                    }
                }
            }

            if(dialog != null){
                dialog.dismiss();
            }

            return CheckState.statecheckSuccess;
        }
    }

    /**
     * matches() requires the whole string to be a "1" followed by exactly ten digits, eleven in
     * all. A leading "+" or any spaces fail.
     */
    private boolean isPhone(String phone){
        Pattern pattern = Pattern.compile("1[0-9]{10}");

        Matcher ma = pattern.matcher(phone);
        return ma.matches();

    }

    /**
     * Builds the SKU-check URL from the product id and type, the current user's SSO token and the
     * joined SKU key. It returns null when no product or no value is chosen. A null product entry
     * leaves id and type empty.
     */
    public String getCurrentSelectProductInfo() {
        SelectPackageValue selectPackageValue = selectPackageKey.get(currentSelectedpackageKey);
        if(selectPackageValue != null) {
            if(selectPackageValue.selectPosition != -1) {
                String giftkey = selectPackageValue.getSelectGiftKey();
                if(TextUtils.isEmpty(giftkey)) {
                    return null;
                }
                MemberPackageGiftEntity.ProductsInfoBean productsInfoBean =  currentSelectPackageGift.getProductsInfo().get(selectPackageValue.selectPosition);
                String id = "";
                String type = "";
                if(productsInfoBean != null) {
                    id = productsInfoBean.id + "";
                    type = productsInfoBean.type + "";
                }
                UserCenter userCenter = new UserCenter(ClientApplication.instance);
                String ssoToken = userCenter.getSSO_TOKEN();
                String url = Constants.LeUrls.getCheckSkufUrl(id, ssoToken, type, giftkey);
                return url;
            }
        }
        return null;
    }

    /**
     * Returns {activityId, skuId}. Both entries stay null when no product is chosen, no value is
     * chosen, or the product has no skus. skuId is "" when the key matches no SKU.
     */
    public String[] getActivityIdAndskuId() {
        String[] strings = new String[2];
        SelectPackageValue selectPackageValue = selectPackageKey.get(currentSelectedpackageKey);
        if(selectPackageValue != null) {
            if(selectPackageValue.selectPosition != -1) {
                String activityId;
                String giftkey = selectPackageValue.getSelectGiftKey();
                if(TextUtils.isEmpty(giftkey)) {
                    return strings;
                }
                activityId = currentSelectPackageGift.activityId + "";

                MemberPackageGiftEntity.ProductsInfoBean productsInfoBean = currentSelectPackageGift.getProductsInfo().get(selectPackageValue.selectPosition);
                List<MemberPackageGiftEntity.ProductsInfoBean.Skus> skuises = productsInfoBean.getSkuses();
                if(skuises == null) {
                    return strings;
                }
                MemberPackageGiftEntity.ProductsInfoBean.Skus skus = null;
                for (MemberPackageGiftEntity.ProductsInfoBean.Skus skusa : skuises) {
                    if(skusa.key.equals(giftkey)) {
                        skus = skusa;
                        break;
                    }
                }
                String skuId = "";
                if(skus != null) {
                    skuId = skus.id + "";
                }
                strings[0] = activityId;
                strings[1] = skuId;
            }
        }
        return strings;
    }

    /**
     * Outcome of check. Only statecheckSuccess means the selection can be submitted.
     */
    public enum CheckState{
        statenoSelectGift,
        statecheckSuccess,
        statenoAddMobileNumber,
        statemobileValidationFailed,
        stateother
    }
}
