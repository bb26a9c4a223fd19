/*
 * A boolean matchOnSelect, false by default, and matchTpye, matchTime and matchInfo strings that
 * start null until assigned.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import java.io.Serializable;

public class MatchInfoForSelect implements Serializable {
    public boolean matchOnSelect; 
    public String matchTpye;
    public String matchTime;
    public String matchInfo;
    public MatchInfoForSelect(){
        
    }
}
