package com.OblaVia.protocal.protocalProcess.account;

/**
 * The exchange switch: which type of the lists to show.
 */
public class ChangeTypeResponse {
    public String type = "";
}
