/*
 * Live response holder combining common data, match and event info, and one play set each at
 * whole, half and section level.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Half;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Section;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Whole;

public class FbMatchDetailLiveResponseData {
    
    public ResponseCommonData commonData = new ResponseCommonData();
    
    /**
     * Null by default, like eventInfo, while the other four fields start as non-null instances, so
     * these two need checks before use.
     */
    public MatchInfo matchInfo = null;
    
    public EventInfo eventInfo = null;
    
    public PlaySet_Whole wholePlay = new PlaySet_Whole();
    
    public PlaySet_Half halfPlay = new PlaySet_Half();
    
    public PlaySet_Section sectionPlay = new PlaySet_Section();
    
}
