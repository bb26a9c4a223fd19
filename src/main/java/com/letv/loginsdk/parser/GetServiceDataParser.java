/*
 * Reads bean.stime as a long into a GetServiceDataBean; optLong gives 0 when the field is missing
 * or not convertible.
 */
package com.letv.loginsdk.parser;

import com.letv.loginsdk.bean.GetServiceDataBean;

import org.json.JSONObject;

/**
 * 解析服务器时间（秒）
 */
public class GetServiceDataParser extends LetvBaseParser<GetServiceDataBean> {
    @Override
    protected GetServiceDataBean parse(JSONObject root) {
        JSONObject bean = bean(root);
        GetServiceDataBean result = new GetServiceDataBean();
        result.setStime(bean.optLong("stime"));
        return result;
    }
}
