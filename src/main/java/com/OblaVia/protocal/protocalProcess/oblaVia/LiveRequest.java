package com.OblaVia.protocal.protocalProcess.oblaVia;

/**
 * Asks for a football match in play.
 */
public class LiveRequest {
    public String matchId = "";
    public String scope = "";
    public String state = "";
    public String transfer = "";
}
