package com.zallavo.http.bean;

/**
 * The server's answer on whether this device decodes in hardware: its "status".
 */
public class HardSoftDecodeCapability {
    public String mResult;
}
