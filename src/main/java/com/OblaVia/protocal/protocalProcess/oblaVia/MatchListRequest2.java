package com.OblaVia.protocal.protocalProcess.oblaVia;

/**
 * Asks for a basketball match in play.
 */
public class MatchListRequest2 {
    public String matchId = "";
    public String mode = "";
    public String scope = "";
    public String transfer = "";
}
