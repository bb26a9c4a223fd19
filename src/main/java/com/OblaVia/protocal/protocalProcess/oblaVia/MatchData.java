/*
 * Pre-match holder pairing a common header and match info with one whole-match play set; all three
 * start as empty objects rather than null.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Whole;

/**
 * A football match before kick-off with its play types.
 */
public class MatchData {
    public ResponseCommonData header = new ResponseCommonData();
    public MatchInfo matchInfo = new MatchInfo();
    public PlaySet_Whole playTypeData = new PlaySet_Whole();
}
