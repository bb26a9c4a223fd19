/*
 * Search response holder with common data, match and score info, one whole-match play set, and
 * lists of half-level, section-level and additional play types; matchInfo and scoreInfo are the
 * only fields that default to null.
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

public class MatchDetailSearchResponseData {

    public ResponseCommonData commonData = new ResponseCommonData();

    public MatchInfo matchInfo = null;

    public ScoreInfo scoreInfo = null;

    public PlaySet_Whole wholePlay = new PlaySet_Whole();

    /**
     * Presized for two half entries, but the list begins empty and grows as needed.
     */
    public ArrayList<PlaySet_Half> halfPlays = new ArrayList<PlaySet_Half>(2);

    public ArrayList<PlaySet_Section> sectionPlays = new ArrayList<PlaySet_Section>();

    public ArrayList<PlayTypeBase> beforeWholePlay = new ArrayList<PlayTypeBase>();
}
