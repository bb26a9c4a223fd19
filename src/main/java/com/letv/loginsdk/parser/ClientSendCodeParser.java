/*
 * Copies status, errorCode and message from the outer object, not from bean, into a
 * ClientSendCodeBean, with an empty string or 0 for a missing field.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.ClientSendCodeBean;

import org.json.JSONObject;

/**
 * 解析发送验证码结果
 */
public class ClientSendCodeParser extends LetvBaseParser<ClientSendCodeBean> {
    @Override
    protected ClientSendCodeBean parse(JSONObject root) {
        JSONObject bean = bean(root);
        ClientSendCodeBean result = new ClientSendCodeBean();
        result.setStatus(root.optString("status", ""));
        result.setErrorCode(root.optInt("errorCode"));
        result.setMessage(root.optString("message", ""));
        return result;
    }
}
