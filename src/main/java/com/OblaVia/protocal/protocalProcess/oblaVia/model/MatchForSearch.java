/*
 * Day-keyed group of MatchInfo results; size is a stored string, independent of matchs.size().
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

import java.util.ArrayList;

public class MatchForSearch {

    public String         day     = "";
    
    public String size = "";

    public ArrayList<MatchInfo> matchs = new ArrayList<MatchInfo>();
}
