/*
 * Callback contract for reporting a request's errors, progress values and result; the error codes
 * are distinct single-bit values.
 */
package com.OblaVia.protocal;

public interface ProtocalEngineObserver {
    public static int ERROR_REQUEST = 0x01;
    public static int ERROR_NETWORK = 0x02;
    public static int ERROR_PARSE_DATA = 0x04; //解析出错
    public static int ERROR_NO_DATA = 0x08;    //无数据

    void OnProtocalError(int nErrCode);    //请求数据失败，失败原因见上定义

    void OnProtocalProcess(int processValue);

    void OnProtocalFinished(Object retData);  //正常结束
}
