/*
 * Returns an empty UpdateUserInfoBean; the result is read from the outer errorCode and message in
 * the DataHull.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.UpdateUserInfoBean;

import org.json.JSONObject;

/**
 * 解析资料修改结果（结果只看外层）
 */
public class UpdateUserInfoParser extends LetvBaseParser<UpdateUserInfoBean> {
    @Override
    protected UpdateUserInfoBean parse(JSONObject root) {
        return new UpdateUserInfoBean();
    }
}
