/*
 * Copies bean.key into a OneStepLoginBean, with an empty string when the key or the bean object is
 * missing.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.OneStepLoginBean;

import org.json.JSONObject;

/**
 * 解析一键登录的短信口令
 */
public class OneStepLoginParser extends LetvBaseParser<OneStepLoginBean> {
    @Override
    protected OneStepLoginBean parse(JSONObject root) {
        JSONObject bean = bean(root);
        OneStepLoginBean result = new OneStepLoginBean();
        result.setKey(bean.optString("key", ""));
        return result;
    }
}
