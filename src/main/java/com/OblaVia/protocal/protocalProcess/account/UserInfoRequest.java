package com.OblaVia.protocal.protocalProcess.account;

/**
 * Asks for the signed-in user's account (the login of the older guess screens).
 */
public class UserInfoRequest {
    public String cooperId = "";
}
