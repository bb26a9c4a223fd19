/*
 * Result block of a response. The parser treats a code of "0000" or "0" as success.
 */
package com.OblaVia.protocal.protocalProcess.zyprotocal;

public class Response_Result extends BaseBean {

    public String code = ""; // 处理结果
    public String msg = ""; // 与系统交互情况
    public String url = ""; // 页面跳转地址
}
