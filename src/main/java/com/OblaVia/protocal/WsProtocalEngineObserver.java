/*
 * Callback contract for WsProtocalEngine: single-bit error codes go to OnWsProtocalError, PCS_
 * values report connection progress through OnWsProtocalProcess, and parsed results arrive through
 * OnWsProtocalFinished.
 */
package com.OblaVia.protocal;

public interface WsProtocalEngineObserver {
    int ERROR_REQUEST = 0x01;
    int ERROR_NETWORK = 0x02;
    int ERROR_PARSE_DATA = 0x04; //解析出错
    int ERROR_NO_DATA = 0x08;    //无数据
    int ERROR_TIME_OUT = 0x10;    //连接超时
    int ERROR_CONNECT_CLOSE = 0x20;    //连接关闭

    int PCS_CONNECTING_SUC = 0x0101;
    int PCS_CLOSE_NORMAL = 0x0102;  //连接正常关闭
    int PCS_CLOSE_RECONNECT = 0x0104;

    void OnWsProtocalError(int nErrCode);    //请求数据失败，失败原因见上定义

    void OnWsProtocalProcess(int processValue);

    void OnWsProtocalFinished(Object retData);  //正常结束
}
