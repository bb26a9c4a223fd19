/*
 * Response holder pairing common response data with match info and a whole-match play set.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Whole;

public class FbMatchDetailBeforeResponseData {
    
    public ResponseCommonData commonData = new ResponseCommonData();
    
    /**
     * Null by default, unlike the two instance-initialized fields beside it, so check before use.
     */
    public MatchInfo matchInfo = null;
    
    public PlaySet_Whole wholePlay = new PlaySet_Whole();
    
}
