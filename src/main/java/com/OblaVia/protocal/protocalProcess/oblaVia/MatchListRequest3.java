package com.OblaVia.protocal.protocalProcess.oblaVia;

/**
 * Asks for a searched basketball match.
 */
public class MatchListRequest3 {
    public String matchId = "";
}
