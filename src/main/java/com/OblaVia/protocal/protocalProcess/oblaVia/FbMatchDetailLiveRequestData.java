/*
 * Request holder with match id, scope, scopeSwitch and transfer strings, all empty by default.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

public class FbMatchDetailLiveRequestData {
    
    public String matchId = "";
    
    public String scope = "";
    
    public String scopeSwitch = "";
    
    public String transfer = "";
}
