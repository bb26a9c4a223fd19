/*
 * Football in-play holder that inherits matchInfo, wholeData, halfData and sectionData from
 * RollMatchData and adds its own header, events and a second trio of play sets. Every field starts
 * as a new object, so none is null until overwritten.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Half;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Section;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Whole;

/**
 * A football match in play: its events and main, half and other play types.
 */
public class LiveData extends RollMatchData {
    public ResponseCommonData header = new ResponseCommonData();
    public EventInfo eventInfo = new EventInfo();
    public PlaySet_Whole mainPlayTypes = new PlaySet_Whole();
    public PlaySet_Half halfPlayTypes = new PlaySet_Half();
    public PlaySet_Section otherPlayTypes = new PlaySet_Section();
}
