/*
 * In-play holder that extends LiveMatchData, so besides its own fullTimePlays, halfTimePlays and
 * racePlays it also carries the inherited wholeData, halfData and sectionData. It adds a header, a
 * type string and scores, and all of them start non-null.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Half;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Section;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Whole;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.ScoreInfo;

/**
 * A basketball match in play: full time, half and quarter play types and the scores.
 */
public class MatchData3 extends LiveMatchData {
    public ResponseCommonData header = new ResponseCommonData();
    public String type = "";
    public ScoreInfo scoreInfo = new ScoreInfo();
    public PlaySet_Whole fullTimePlays = new PlaySet_Whole();
    public PlaySet_Half halfTimePlays = new PlaySet_Half();
    public PlaySet_Section racePlays = new PlaySet_Section();
}
