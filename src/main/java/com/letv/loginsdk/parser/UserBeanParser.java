/*
 * Reuses PersonalInfoParser.fill for the profile fields, then adds the outer errorCode and message
 * and bean.ssoTK, whose key is matched case-sensitively.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.UserBean;

import org.json.JSONObject;

/**
 * 解析用户登录结果
 */
public class UserBeanParser extends LetvBaseParser<UserBean> {
    @Override
    protected UserBean parse(JSONObject root) {
        UserBean result = PersonalInfoParser.fill(new UserBean(), root);
        result.setErrorCode(root.optInt("errorCode"));
        result.setMessage(root.optString("message", ""));
        result.setSsoTK(bean(root).optString("ssoTK", ""));
        return result;
    }
}
