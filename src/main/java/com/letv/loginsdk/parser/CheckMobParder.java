/*
 * Returns an empty ChechMobBean, so callers read the outcome from the DataHull errorCode and
 * message.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.ChechMobBean;

import org.json.JSONObject;

/**
 * 解析账号是否存在（结果只看外层）
 */
public class CheckMobParder extends LetvBaseParser<ChechMobBean> {
    @Override
    protected ChechMobBean parse(JSONObject root) {
        return new ChechMobBean();
    }
}
