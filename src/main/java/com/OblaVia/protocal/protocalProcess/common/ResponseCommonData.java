package com.OblaVia.protocal.protocalProcess.common;

/**
 * The common part of every answer of the betting protocol: business code, server time, the
 * result's code, message and link, and the session's user. A missing key reads as "".
 */
public class ResponseCommonData {
    public String busiCode = "";
    public String serverTime = "";
    public String result_code = "";
    public String result_msg = "";
    public String result_url = "";
    public String userInfo_jsessionId = "";
    public String userInfo_uid = "";
}
