/*
 * User identity block of a response, holding a user id and a session id that both default to
 * empty.
 */
package com.OblaVia.protocal.protocalProcess.zyprotocal;

public class Response_UserInfo extends BaseBean {

    public String uid = "";
    public String jsessionId = "";
}
