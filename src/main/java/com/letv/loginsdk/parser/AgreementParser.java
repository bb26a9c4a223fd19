/*
 * Returns an empty AgreementBean; the outer errorCode and message reach callers through the
 * DataHull.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.AgreementBean;

import org.json.JSONObject;

/**
 * 解析服务条款（结果只看外层）
 */
public class AgreementParser extends LetvBaseParser<AgreementBean> {
    @Override
    protected AgreementBean parse(JSONObject root) {
        return new AgreementBean();
    }
}
