package com.OblaVia.protocal.protocalProcess.zyprotocal;

public class ResponseBase extends BaseBean {

    /**
     * 业务编码
     */
    public String busiCode = "";
    /**
     * 系统时间
     */
    public String serverTime = "";

    /**
     * These start non-null, so a fresh response holds empty values rather than nulls.
     */
    public Response_UserInfo userInfo = new Response_UserInfo();
    public Response_Result result = new Response_Result();
    /**
     * This stays an empty string unless the parser stores a payload here.
     */
    public Object responseData = "";
}
