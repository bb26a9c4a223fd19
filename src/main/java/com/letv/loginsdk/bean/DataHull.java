package com.letv.loginsdk.bean;

/**
 * 一次请求的外层信息：服务器提示、错误码与原始数据
 */
public class DataHull {
    /** 服务器返回的提示 */
    public String message;
    /** 服务器返回的错误码，0 为无错 */
    public int errMsg;
    /** 原始数据 */
    public String sourceData;
}
