/*
 * Static helpers for building statistics request parameters. getCommonParams joins fixed version
 * and platform values, the device id, the network type, the IMEI and a millisecond timestamp into
 * an ampersand-separated query string. getTrimData and getData map empty strings and non-positive
 * numbers to the placeholder "-".
 */
package com.zallavo.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zallavo.utils.Tools;

public class DataStatistics {

    public static final String TAG = "DataStatistics";

    /**
     * The r value changes on every call, so two results are rarely equal. lc, ch and mac always
     * come out as "-", because getTrimData returns a non-empty input trimmed.
     */
    private static String getCommonParams(Context context) {
        StringBuffer common = new StringBuffer();
        common.append("ver=3.7.3");
        common.append("&p1=a");
        common.append("&p2=a0");
        common.append("&auid=" + Tools.generateDeviceId(context));
        common.append("&nt=" + getTrimData(Tools.getNetTypeName(context)));
        common.append("&lc=" + getTrimData("-"));
        common.append("&ch=" + getTrimData("-"));
        common.append("&r=" + System.currentTimeMillis());
        common.append("&mac=" + getTrimData("-"));
        common.append("&im=" + Tools.getIMEI(context));
        return common.toString();
    }

    /**
     * 去掉字符串中的双引号
     */
    private static String removeQuote(String str) {
        if (TextUtils.isEmpty(str) == false && str.contains("\"")) {
            str = str.replace("\"", "");
        }
        return str;
    }

    /**
     * 非正数返回"-"，否则返回数值字符串
     */
    private static String getData(long data) {
        // Zero and negatives both give "-": for example, 0 gives "-" and 42 gives "42".
        if (data <= 0) {
            return "-";
        } else {
            return String.valueOf(data);
        }
    }

    /**
     * 字符串数据，做空格处理，空串返回"-"
     */
    private static String getTrimData(String data) {
        if (TextUtils.isEmpty(data)) {
            return "-";
        } else {
            return data.trim();
        }
    }


    private static void statisticsActionInfo(Context context,
                                             String belong, String data, String eventId, int priority, String des,
                                             String url, String mmsid, String name, String event, String extra1,
                                             String extra2, int extra3, String extra4, String type1, String type2,
                                             String cateCode, String extra5, String from) {

    }
}
