/*
 * The football counterpart of MatchListResponse. It has a header in place of a result block, the
 * same match info, whole-match play set and half and section lists, PlayTypeBase items in
 * beforePlayTypes, and liveData as an EventInfo. Lists start empty and objects start built, so
 * nothing is null until replaced.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Half;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Section;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Whole;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import java.util.ArrayList;

/**
 * A searched football match: its play sets before and in play, and its events.
 */
public class MatchResponse {
    public ResponseCommonData header = new ResponseCommonData();
    public MatchInfo matchInfo = new MatchInfo();
    public PlaySet_Whole wholePlaySet = new PlaySet_Whole();
    public ArrayList<PlaySet_Half> halfPlaySets = new ArrayList<PlaySet_Half>();
    public ArrayList<PlaySet_Section> sectionPlaySets = new ArrayList<PlaySet_Section>();
    public ArrayList<PlayTypeBase> beforePlayTypes = new ArrayList<PlayTypeBase>();
    public EventInfo liveData = new EventInfo();
}
