package com.ralreren.airjordanplayer.analytics;

import com.koushikdutta.async.http.Multimap;

import java.lang.reflect.Field;

/**
 * 设备环境统计明细结构: each public field is one parameter of the environment report.
 */
public class LetvEnvAnalyticsEventDetails {
    public String ver = "3.0";
    public String p1 = "0";
    public String p2 = "0n";
    public String p3 = "011";
    /** 全球唯一识别号 */
    public String uuid;
    public String mac;
    /** 网络类型 */
    public String nt;
    public String os;
    public String osv;
    public String app;
    /** 设备品牌/型号 */
    public String bd;
    public String xh;
    /** 分辨率 */
    public String ro;
    public String ep;
    public String zid;
    public String r;
    /** cpu频率 */
    public String cs;
    public String ssid;
    public String lo;
    public String la;
    public String auid;
    public String apprunid;

    /**
     * One query parameter per public field that holds a value, named as the field.
     */
    public Multimap toMultimap() {
        Multimap result = new Multimap();
        for (Field field : getClass().getFields()) {
            try {
                Object value = field.get(this);
                if (value != null && !String.valueOf(value).isEmpty()) {
                    result.add(field.getName(), String.valueOf(value));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
