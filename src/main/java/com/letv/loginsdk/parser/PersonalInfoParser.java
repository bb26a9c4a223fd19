/*
 * Fills a PersonalInfoBean, reading status from the outer object and uid, user name, nickname,
 * email, mobile and four picture URLs from bean. The filling lives in fill() so UserBeanParser can
 * reuse it for its own type.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.PersonalInfoBean;

import org.json.JSONObject;

/**
 * 解析用户个人资料
 */
public class PersonalInfoParser extends LetvBaseParser<PersonalInfoBean> {
    @Override
    protected PersonalInfoBean parse(JSONObject root) {
        return fill(new PersonalInfoBean(), root);
    }

    /** 个人资料各项（用户资料与登录结果共有） */
    static <T extends PersonalInfoBean> T fill(T result, JSONObject root) {
        JSONObject bean = bean(root);
        result.setStatus(root.optInt("status"));
        result.setUid(bean.optString("uid", ""));
        result.setUsername(bean.optString("username", ""));
        result.setNickname(bean.optString("nickname", ""));
        result.setEmail(bean.optString("email", ""));
        result.setMobile(bean.optString("mobile", ""));
        result.setPicture(bean.optString("picture", ""));
        result.setPicture200x200(bean.optString("picture200x200", ""));
        result.setPicture70x70(bean.optString("picture70x70", ""));
        result.setPicture50x50(bean.optString("picture50x50", ""));
        return result;
    }
}
