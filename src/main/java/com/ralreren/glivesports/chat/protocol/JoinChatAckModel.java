/*
 * Carries the join ack's code, message and vtkey. ChatConstant.JOIN_CHAT_SUCCESS (200) is the code
 * of an ack that admitted the client.
 */
package com.ralreren.glivesports.chat.protocol;

/**
 * Body of the join ack (command 0x0106).
 */
public class JoinChatAckModel {
    private int code;
    private String msg;
    private String vtkey;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getVtkey() { return vtkey; }
    public void setVtkey(String vtkey) { this.vtkey = vtkey; }
}
