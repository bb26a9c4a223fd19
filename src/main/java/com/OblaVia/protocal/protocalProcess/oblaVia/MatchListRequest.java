package com.OblaVia.protocal.protocalProcess.oblaVia;

/**
 * Asks for a basketball match before tip-off.
 */
public class MatchListRequest {
    public String matchId = "";
    public String transfer = "";
}
