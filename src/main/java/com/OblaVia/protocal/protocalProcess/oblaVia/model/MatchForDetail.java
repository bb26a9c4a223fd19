/*
 * Detail holder where match and score info start null, while the whole, half and section play sets
 * start as empty instances.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia.model;

public class MatchForDetail {

    public MatchInfo matchInfo = null;

    public ScoreInfo scoreInfo = null;
    
    public PlaySet_Whole wholePlay = new PlaySet_Whole();
    
    public PlaySet_Half halfPlay = new PlaySet_Half();
    
    public PlaySet_Section sectionPlay = new PlaySet_Section();
}
