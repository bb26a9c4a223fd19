package com.OblaVia.protocal.protocalProcess.oblaVia;

/**
 * Asks for a football match.
 */
public class MatchRequest {
    public String matchId = "";
    public String transfer = "";
}
