/*
 * A searched basketball match: a result block, match info and one whole-match play set, plus lists
 * of half and section play sets and a list of PlayTypeBase items in beforeWholePlayList; liveData
 * is a ScoreInfo. The three lists start empty rather than null, so code can iterate them before
 * they are filled.
 */
package com.OblaVia.protocal.protocalProcess.oblaVia;

import com.OblaVia.protocal.protocalProcess.common.ResponseCommonData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Half;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Section;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Whole;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.ScoreInfo;
import java.util.ArrayList;

/**
 * A searched basketball match: its play sets before and in play, and its scores.
 */
public class MatchListResponse {
    public ResponseCommonData result = new ResponseCommonData();
    public MatchInfo matchInfo = new MatchInfo();
    public PlaySet_Whole wholePlaySet = new PlaySet_Whole();
    public ArrayList<PlaySet_Half> halfPlaySets = new ArrayList<PlaySet_Half>();
    public ArrayList<PlaySet_Section> sectionPlaySets = new ArrayList<PlaySet_Section>();
    public ArrayList<PlayTypeBase> beforeWholePlayList = new ArrayList<PlayTypeBase>();
    public ScoreInfo liveData = new ScoreInfo();
}
