/*
 * Basketball in-play holder of match info and whole, half and section play sets, each created up
 * front so none is null unless replaced; MatchData3 inherits all four fields.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Half;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Section;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Whole;

/**
 * A basketball match in play as the rolling list shows it.
 */
public class LiveMatchData {
    public MatchInfo matchInfo = new MatchInfo();
    public PlaySet_Whole wholeData = new PlaySet_Whole();
    public PlaySet_Half halfData = new PlaySet_Half();
    public PlaySet_Section sectionData = new PlaySet_Section();
}
