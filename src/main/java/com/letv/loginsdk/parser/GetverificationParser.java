/*
 * Copies bean.url into a GetverificationBean, using an empty string when the field or the whole
 * bean object is missing.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.GetverificationBean;

import org.json.JSONObject;

/**
 * 解析图片验证码地址
 */
public class GetverificationParser extends LetvBaseParser<GetverificationBean> {
    @Override
    protected GetverificationBean parse(JSONObject root) {
        JSONObject bean = bean(root);
        GetverificationBean result = new GetverificationBean();
        result.setUrl(bean.optString("url", ""));
        return result;
    }
}
