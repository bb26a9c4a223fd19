/*
 * Reads countryID, countryCode, countryImage and countrySsoUrl from bean into a
 * CurrentCountryInfoBean; a missing field becomes an empty string, and a missing bean gives all
 * empty fields rather than an error.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.CurrentCountryInfoBean;

import org.json.JSONObject;

/**
 * 解析当前国家定位
 */
public class CurrentCountryInfoParser extends LetvBaseParser<CurrentCountryInfoBean> {
    @Override
    protected CurrentCountryInfoBean parse(JSONObject root) {
        JSONObject bean = bean(root);
        CurrentCountryInfoBean result = new CurrentCountryInfoBean();
        result.setCountryID(bean.optString("countryID", ""));
        result.setCountryCode(bean.optString("countryCode", ""));
        result.setCountryImage(bean.optString("countryImage", ""));
        result.setCountrySsoUrl(bean.optString("countrySsoUrl", ""));
        return result;
    }
}
