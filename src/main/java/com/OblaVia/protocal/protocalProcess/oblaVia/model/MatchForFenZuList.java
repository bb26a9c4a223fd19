/*
 * Day-grouped list entries; size is a separately stored string, not computed from matchs.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import java.util.ArrayList;

public class MatchForFenZuList {

    public String         day     = "";
    
    public String size = "";

    public ArrayList<MatchForList> matchs = new ArrayList<MatchForList>();
}
