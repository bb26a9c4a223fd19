package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.UserBean;

import org.json.JSONObject;

/**
 * 解析用户登录结果
 */
public class UserBeanParser extends LetvBaseParser<UserBean> {
    @Override
    protected UserBean parse(JSONObject root) {
        JSONObject bean = bean(root);
        UserBean result = new UserBean();
        result.setStatus(root.optInt("status"));
        result.setErrorCode(root.optInt("errorCode"));
        result.setMessage(root.optString("message", ""));
        result.setUid(bean.optString("uid", ""));
        result.setUsername(bean.optString("username", ""));
        result.setNickname(bean.optString("nickname", ""));
        result.setEmail(bean.optString("email", ""));
        result.setMobile(bean.optString("mobile", ""));
        result.setPicture(bean.optString("picture", ""));
        result.setPicture200x200(bean.optString("picture200x200", ""));
        result.setPicture70x70(bean.optString("picture70x70", ""));
        result.setPicture50x50(bean.optString("picture50x50", ""));
        result.setSsoTK(bean.optString("ssoTK", ""));
        return result;
    }
}
