package com.letv.lepaysdk.model;

/**
 * 服务端应答的公共字段：errorcode 为 0 表示成功，errormsg 为说明；业务数据在 data 中
 */
public class Result {
    public interface ResultConstant {
        String errorcode = "errorcode";
        String errormsg = "errormsg";
        String data = "data";
    }
}
