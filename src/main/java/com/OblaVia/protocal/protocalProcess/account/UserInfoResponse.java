package com.OblaVia.protocal.protocalProcess.account;

/**
 * The user's account: result, user, nickname and balance.
 */
public class UserInfoResponse {
    public String resultCode = "";
    public String user = "";
    public String balance = "";
    public String code = "";
    public String money = "";
    public String nickname = "";
    public String userId = "";
    public String account = "";
}
