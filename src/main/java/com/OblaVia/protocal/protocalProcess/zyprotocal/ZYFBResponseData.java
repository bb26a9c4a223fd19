/*
 * Football match-detail payload, built by the parser for football busiCodes. It carries match
 * events instead of scores and has no section plays. For the WS_FB detail codes, halfPlayB
 * receives the key that the parser renames from halfPlay.
 */
package com.OblaVia.protocal.protocalProcess.zyprotocal;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventDetailInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;

import java.util.ArrayList;
import java.util.Map;

public class ZYFBResponseData {

    public MatchInfo matchInfo; // 赛事信息
    public ArrayList<EventDetailInfo> eventInfo;// 事件
    public Map<String,ZYPlayTypeBase> wholePlay;// 全场盘口信息
    public ArrayList<HalfASectionPlayBean> halfPlay;// 半场盘口信息
    public Map<String,ZYPlayTypeBase> beforeWholePlay;// 滚球前赛前的玩法集
    public Map<String,ZYPlayTypeBase> halfPlayB;// 滚球前赛前的玩法集

}
