/*
 * Holds the login settings in public static fields that the rest of the SDK reads directly, so a
 * change applies from the next read onward. No method guards or synchronizes them.
 */
package com.letv.loginsdk;

import android.content.Context;

/**
 * 登录SDK的全局设置：区域、语言、第三方登录开关与应用号、提示开关
 */
public class LetvLoginSdkManager {

    /** 绑定手机的要求 */
    public enum BindPhoneEnum {
        NOT_BIND_PHONE, SUGGEST_BIND_PHONE, COMPULSION_BIND_PHONE
    }

    /** 应用上下文，登录开始时设置 */
    public static Context instance;

    /** 上报事件名的平台前缀 */
    public static String platName = "sport";
    /** 当前区域（CN、HK、US ...） */
    public static String CURRENTAREA = "CN";
    /** 当前语言（zh-cn、zh-hk、en-us） */
    public static String LANGUAGE = "zh-cn";
    /** 登录服务器地址，可由国家定位接口更新 */
    public static String domainName = "https://sso.account.example";

    /**
     * These have no usable value until they are assigned.
     */
    public static String QQ_APP_ID = "";
    public static String WX_APP_ID = "";
    public static String SINA_APP_KEY = "";
    public static String REDIRECT_URL = "https://sso.account.example/oauth/callback";
    /** Google sign-in's server client id (issued per app; a placeholder: the sign-in options take no empty one) */
    public static String GOOGLE_SERVER_CLIENT_ID = "google-server-client-id";

    /**
     * Switches for each login method; every one is on by default except superIdLogin.
     */
    public static boolean thirdLoginFunction = true;
    public static boolean superIdLogin = false;
    public static boolean qqLogin = true;
    public static boolean wxLogin = true;
    public static boolean sinaLogin = true;
    public static boolean facebookLogin = true;
    public static boolean twitterLogin = true;
    public static boolean googleLogin = true;

    /** 登录成功时是否提示 */
    public static boolean loginShowControl = true;
    /** 注册成功时是否提示 */
    public static boolean logistShowControl = true;
    /** 注册后是否进入个人资料页 */
    public static boolean showFlag = false;
}
