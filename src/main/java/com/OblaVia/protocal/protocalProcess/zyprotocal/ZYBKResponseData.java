/*
 * Basketball match-detail payload, built by the parser from the inner response object for
 * basketball busiCodes. Whole-match plays are a map keyed by play code, and half and section plays
 * are lists of HalfASectionPlayBean. For the WS_BK detail codes, the parser renames every
 * "halfPlay" and "sectionPlay" in the raw text to "halfPlayB" and "sectionPlayB" before binding,
 * so those codes deliver that content under the B-suffixed keys. For SEARCH_MATCH_DETAIL the text
 * is not renamed. The getters and setters only read and write the public fields.
 */
package com.OblaVia.protocal.protocalProcess.zyprotocal;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;

import java.util.ArrayList;
import java.util.Map;

public class ZYBKResponseData {

    public MatchInfo matchInfo; // 赛事信息
    /**
     * Each entry is a String array. The fields start null until the binder or a setter fills them.
     */
    public ArrayList<String[]> scoreInfo; // 比分信息
    public Map<String,ZYPlayTypeBase> wholePlay;// 全场盘口信息
    public ArrayList<HalfASectionPlayBean> halfPlay;// 半场盘口信息
    public ArrayList<HalfASectionPlayBean> sectionPlay;// 节盘口信息

    public Map<String,ZYPlayTypeBase> beforeWholePlay;// 滚球前赛前的玩法集
    /**
     * Only the renamed key feeds this field. A plain "halfPlay" key in SEARCH_MATCH_DETAIL input
     * never reaches it.
     */
    public Map<String,ZYPlayTypeBase> halfPlayB;// 滚球前赛前的玩法集
    /**
     * Same rule as halfPlayB: it is reached only through the "sectionPlayB" key that the parser
     * produces for the WS_BK detail codes.
     */
    public Map<String,ZYPlayTypeBase> sectionPlayB;// 滚球前赛前的玩法集

    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    public ArrayList<String[]> getScoreInfo() {
        return scoreInfo;
    }

    public void setScoreInfo(ArrayList<String[]> scoreInfo) {
        this.scoreInfo = scoreInfo;
    }

    public Map<String, ZYPlayTypeBase> getWholePlay() {
        return wholePlay;
    }

    public void setWholePlay(Map<String, ZYPlayTypeBase> wholePlay) {
        this.wholePlay = wholePlay;
    }

    public ArrayList<HalfASectionPlayBean> getHalfPlay() {
        return halfPlay;
    }

    public void setHalfPlay(ArrayList<HalfASectionPlayBean> halfPlay) {
        this.halfPlay = halfPlay;
    }

    public ArrayList<HalfASectionPlayBean> getSectionPlay() {
        return sectionPlay;
    }

    public void setSectionPlay(ArrayList<HalfASectionPlayBean> sectionPlay) {
        this.sectionPlay = sectionPlay;
    }

    public Map<String, ZYPlayTypeBase> getBeforeWholePlay() {
        return beforeWholePlay;
    }

    public void setBeforeWholePlay(Map<String, ZYPlayTypeBase> beforeWholePlay) {
        this.beforeWholePlay = beforeWholePlay;
    }

    public Map<String, ZYPlayTypeBase> getHalfPlayB() {
        return halfPlayB;
    }

    public void setHalfPlayB(Map<String, ZYPlayTypeBase> halfPlayB) {
        this.halfPlayB = halfPlayB;
    }

    public Map<String, ZYPlayTypeBase> getSectionPlayB() {
        return sectionPlayB;
    }

    public void setSectionPlayB(Map<String, ZYPlayTypeBase> sectionPlayB) {
        this.sectionPlayB = sectionPlayB;
    }
}
