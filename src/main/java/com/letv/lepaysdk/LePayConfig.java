/*
 * Serializable cashier settings. The defaults show the timer and order info, allow multitask and
 * pick CN, while the rest stay false, null or 0. isTesting is static, so it is not serialized with
 * an instance and applies process-wide.
 */
package com.letv.lepaysdk;

import java.io.Serializable;

/**
 * 调用方的收银台配置，随 Intent 的 "lepay_config" 传给各界面
 */
public class LePayConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 测试环境（银联等控件的环境） */
    public static boolean isTesting = false;

    public boolean hasShowTimer = true;
    public boolean hasShowPaySuccess = false;
    public boolean hasShowOrderInfo = true;
    public boolean hasMultiTask = true;
    public boolean hasHalfPay = false;
    public ELePayCountry eLePayCountry = ELePayCountry.CN;
    public ECustomPayType eCustomPayType;
    public String lepaymentCenterTitle;
    public String locale;
    public String mobile;
    /** 海外收银台等待时长（秒），大于 1 时生效 */
    public int mWatingTime;
}
