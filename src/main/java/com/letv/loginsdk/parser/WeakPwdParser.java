/*
 * Takes errorCode and message from the outer object and pwdMD5 from bean into a WeakPwdBean, with
 * 0 and empty strings as defaults.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.WeakPwdBean;

import org.json.JSONObject;

/**
 * 解析密码检查结果
 */
public class WeakPwdParser extends LetvBaseParser<WeakPwdBean> {
    @Override
    protected WeakPwdBean parse(JSONObject root) {
        JSONObject bean = bean(root);
        WeakPwdBean result = new WeakPwdBean();
        result.setErrorCode(root.optInt("errorCode"));
        result.setMessage(root.optString("message", ""));
        result.setPwdMD5(bean.optString("pwdMD5", ""));
        return result;
    }
}
