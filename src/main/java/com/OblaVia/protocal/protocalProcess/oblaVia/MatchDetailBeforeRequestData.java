/*
 * Request holder with match id and transfer strings, both empty by default.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

public class MatchDetailBeforeRequestData {

    public String matchId = "";

    public String transfer = "";
}
