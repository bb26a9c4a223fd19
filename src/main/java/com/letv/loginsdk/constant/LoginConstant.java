package com.letv.loginsdk.constant;

/**
 * 常量
 */
public class LoginConstant {
    /** 新浪微博客户端包名 */
    public static final String PACKAGE_NAME_SINA = "com.sina.weibo";
}
