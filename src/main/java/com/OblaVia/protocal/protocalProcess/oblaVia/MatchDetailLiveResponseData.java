/*
 * Live response holder with common data, match and score info, and one play set each for whole
 * match, half and section.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Half;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Section;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Whole;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.ScoreInfo;

public class MatchDetailLiveResponseData {

    public ResponseCommonData commonData = new ResponseCommonData();

    /**
     * Null by default, like scoreInfo; the other four fields start as non-null instances.
     */
    public MatchInfo matchInfo = null;

    public ScoreInfo scoreInfo = null;

    public PlaySet_Whole wholePlay = new PlaySet_Whole();

    public PlaySet_Half halfPlay = new PlaySet_Half();

    public PlaySet_Section sectionPlay = new PlaySet_Section();

}
