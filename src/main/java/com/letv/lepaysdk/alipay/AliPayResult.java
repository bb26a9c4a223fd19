/*
 * Parses the Alipay result string once, in the constructor, into status, result and memo.
 * getResultStatusValue turns known status codes into messages.
 */
package com.letv.lepaysdk.alipay;

import android.content.Context;
import android.text.TextUtils;

/**
 * 解析支付宝结果串 resultStatus={..};memo={..};result={..}
 */
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Context context, String raw) {
        // Null or empty input leaves all three fields null.
        if (TextUtils.isEmpty(raw)) return;
        // Parts without '=' are skipped, and key and value are split at the first '=' only. For
        // example, resultStatus={9000} gives key resultStatus and value 9000 once the braces are
        // stripped.
        for (String part : raw.split(";")) {
            int eq = part.indexOf('=');
            if (eq < 0) continue;
            String key = part.substring(0, eq).trim();
            String value = part.substring(eq + 1).trim();
            if (value.startsWith("{") && value.endsWith("}")) value = value.substring(1, value.length() - 1);
            // Unknown keys are ignored; a repeated key keeps its last value.
            if ("resultStatus".equals(key)) resultStatus = value;
            else if ("result".equals(key)) result = value;
            else if ("memo".equals(key)) memo = value;
        }
    }

    public String getStaus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    /** 状态码的说明 */
    public String getResultStatusValue(String status) {
        if ("9000".equals(status)) return "支付成功";
        if ("8000".equals(status)) return "正在处理中";
        if ("4000".equals(status)) return "订单支付失败";
        if ("5000".equals(status)) return "重复请求";
        if ("6001".equals(status)) return "用户中途取消";
        if ("6002".equals(status)) return "网络连接出错";
        // Any other code, null included, falls back to the memo, or to a generic failure text when
        // the memo is empty.
        return TextUtils.isEmpty(memo) ? "支付失败" : memo;
    }
}
