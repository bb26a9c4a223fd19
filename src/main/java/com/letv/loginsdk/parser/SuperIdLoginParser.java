/*
 * Builds a SuperIdLoginBean from status and message on the outer object and uid, accesstk,
 * accountname, isbind, result and ssotk from bean. Missing fields give 0 or empty strings, never
 * null.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.SuperIdLoginBean;

import org.json.JSONObject;

/**
 * 解析刷脸登录结果
 */
public class SuperIdLoginParser extends LetvBaseParser<SuperIdLoginBean> {
    @Override
    protected SuperIdLoginBean parse(JSONObject root) {
        JSONObject bean = bean(root);
        SuperIdLoginBean result = new SuperIdLoginBean();
        result.setStatus(root.optInt("status"));
        result.setMessage(root.optString("message", ""));
        result.setUid(bean.optString("uid", ""));
        result.setAccesstk(bean.optString("accesstk", ""));
        result.setAccountname(bean.optString("accountname", ""));
        result.setIsbind(bean.optString("isbind", ""));
        result.setResult(bean.optString("result", ""));
        result.setSsotk(bean.optString("ssotk", ""));
        return result;
    }
}
