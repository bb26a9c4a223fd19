/*
 * Single-field request holder carrying a match id, empty by default.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

public class MatchDetailSearchRequestData {

    public String matchId = "";
}
