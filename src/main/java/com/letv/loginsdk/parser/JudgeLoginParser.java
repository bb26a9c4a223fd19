/*
 * Returns an empty JudgeLoginBean; callers learn the result from the errorCode and message in the
 * DataHull.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.JudgeLoginBean;

import org.json.JSONObject;

/**
 * 解析登录凭证检查结果（结果只看外层）
 */
public class JudgeLoginParser extends LetvBaseParser<JudgeLoginBean> {
    @Override
    protected JudgeLoginBean parse(JSONObject root) {
        return new JudgeLoginBean();
    }
}
