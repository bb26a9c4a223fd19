/*
 * Feeds the list on a live basketball match screen. Row 0 is a match header, and each later row
 * shows one market with its odds cells. setMatchData takes a new LiveMatchData and tags each
 * PlayTypeBase by period and kind. It then compares each market with the copy that map kept from
 * the previous update, to flag let and odds moves, and sorts the open markets into whole, half and
 * section lists before copying them into the visible *2 lists and refreshing. getView binds rows
 * through setPlayTypeCommon or setPlayTypeFJO. These fill the cells, queue changed cells in
 * oddsCgArrs for the Handler blink that ChangingOdds starts, and attach click listeners that build
 * subOrder. bettingInfoMap, bettingSP and the isHasThis flags carry an earlier selection across
 * updates, so that it can be re-selected or dropped.
 */
package com.valvavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol;
import com.OblaVia.protocal.protocalProcess.oblaVia.LiveMatchData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeChageBean;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.OddsChangeItem;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_bqc;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_dxf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_f10;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_f15;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_f20;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_fjo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_mt;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_rfsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_sf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_zfjo;
import com.valvavio.fragment.BYItemBKRollFragment;
import com.valvavio.utils.ResourceUtil;
import com.valvavio.views.BYLBPlayTypeBKLinearLayout;
import com.valvavio.views.BYLBPlayTypeBaseLinearLayout;
import com.valvavio.views.SingleMatchItem2LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Rows come only from the header and the *2 lists. getItem returns null and getItemId returns 0,
 * so callers get nothing useful from those lookups and must work from the position alone.
 */
public class BY_LB_BK_RollForReuseAdapter extends BaseAdapter {

    /**
     * Used for every string, drawable and view lookup. When it is null, the label tables are never
     * built.
     */
    Context context;
    /**
     * Cast from the Fragment passed to the constructor, so that argument must be a
     * BYItemBKRollFragment. getCount reports the blank state to it, and the header reads login,
     * money and order text from it.
     */
    public BYItemBKRollFragment fragment; // 关联的fragment

    /**
     * Replaced by each setMatchData call. fillData reads wholeData, halfData and sectionData from
     * it and skips all three when it is null.
     */
    private LiveMatchData matchData = new LiveMatchData();
    /**
     * Starts as an empty MatchInfo so that initSubOrder, getCount and getView can read it before
     * any data arrives. fillMatchInfo swaps in the new one only when an update carries a non-null
     * matchInfo; otherwise the previous match stays.
     */
    private MatchInfo matchInfo = new MatchInfo();
    /**
     * Refreshed from matchInfo at the start of each non-header getView call and used as the side
     * labels of the cells.
     */
    private String hostName = "", guestName = "";
    /** 滚球的玩法列表 */
    private ArrayList<PlayTypeBase> playTypeListTop = new ArrayList<PlayTypeBase>();
    /**
     * Holds the S_F10, S_F15 and S_F20 entries that have a non-zero status. fillData keeps these
     * apart from the other section markets, and fillArrFromIndex does not sort them.
     */
    private ArrayList<PlayTypeBase> playTypeListSectionFirstA = new ArrayList<PlayTypeBase>(); // 赛节先得分玩法

    /** 滚球的玩法列表，存放数据变化情况（首次不变状态，第二次也不变状态，第二次有变化） **/
    private ArrayList<PlayTypeBase> playTypeListWhole = new ArrayList<PlayTypeBase>(); // 全场
    /**
     * The unstarred lists hold the listed markets after fillArrFromIndex has sorted them by index.
     * onSelectResult copies them into the *2 lists, which are the lists getCount and getView
     * actually read.
     */
    private ArrayList<PlayTypeBase> playTypeListHalf = new ArrayList<PlayTypeBase>();    //半场
    private ArrayList<PlayTypeBase> playTypeListSection = new ArrayList<PlayTypeBase>();    //赛节
    /**
     * Visible copy of the S_F10/F15/F20 entries. getCount adds a single row for the whole group
     * when it is non-empty, not one row per entry.
     */
    private ArrayList<PlayTypeBase> playTypeListSectionFirstA2 = new ArrayList<PlayTypeBase>(); // 赛节先得分玩法

    /**
     * Visible lists read by getCount and getView. Rows are laid out whole first, then half, then
     * section, each in the sorted order that onSelectResult copied in.
     */
    private ArrayList<PlayTypeBase> playTypeListWhole2 = new ArrayList<PlayTypeBase>(); // 全场
    private ArrayList<PlayTypeBase> playTypeListHalf2 = new ArrayList<PlayTypeBase>();    //半场
    private ArrayList<PlayTypeBase> playTypeListSection2 = new ArrayList<PlayTypeBase>();    //赛节

    /**
     * Unsorted staging lists. fillData clears them, then fills them from the map, and
     * fillArrFromIndex appends them to the unstarred lists before sorting.
     */
    private ArrayList<PlayTypeBase> playTypeListWhole3 = new ArrayList<PlayTypeBase>(); // 全场
    private ArrayList<PlayTypeBase> playTypeListHalf3 = new ArrayList<PlayTypeBase>();    //半场
    private ArrayList<PlayTypeBase> playTypeListSection3 = new ArrayList<PlayTypeBase>();    //赛节

    /**
     * 滚球玩法map，用于数据变化时，找到对应的玩法，然后进行更新
     **/
    private HashMap<String, PlayTypeBase> map = new HashMap<String, PlayTypeBase>();

    /** 全场、半场、赛节按钮状态 **/
    private boolean wholeBtnState = true, halfBtnState = true, sectionBtnState = true;

    /**
     * 记录投注的信息
     **/
    public HashMap<String, String> bettingInfoMap = new HashMap<String, String>();
    /**
     * Checked before any earlier selection is restored or dropped. initBetInfo sets it to true as
     * part of resetting the selection.
     */
    public boolean isBetting = false;
    /**
     * isHasThisMatch turns true in fillMatchInfo when isBetting is set and the current match id is
     * a key of bettingInfoMap. isHasThisType turns true in fillData when the selected market's
     * chosen odds or let changed. initSubOrder resets both to false, and it runs on every cell
     * selection and every setViewInBetting restore.
     */
    private boolean isHasThisMatch = false, isHasThisType = false;

    /** bettingSP用于标记用户所取的是sp几 **/
    public int bettingSP = -1;

    /** 当前投注的子订单 **/
    public BetOrderProtocol.BetSubOrder subOrder = new BetOrderProtocol().new BetSubOrder();

    public boolean isFirst = true;

    /**
     * 传给头部视图 setExchangeSwitch 的类型，初始化为空
     **/
    public String type = "";

    /**
     * Builds a fresh sub order and the Handler before the label tables. matchData is only stored
     * here, not processed; the lists stay empty until setMatchData runs fillData.
     */
    public BY_LB_BK_RollForReuseAdapter(Fragment fragment, Context context, LiveMatchData matchData) {
        super();
        this.context = context;
        this.matchData = matchData;
        this.fragment = (BYItemBKRollFragment) fragment;
        // 初始化子订单
        initSubOrder();
        // 初始化handler
        initHanlder();

        // The five label tables need a context for string lookups, so with a null context they
        // stay null.
        if (context != null) {
            initArrays();
        }
    }

    /**
     * Replaces the pending sub order with a fresh one for the current match, so a new selection
     * does not inherit the previous one's fields. It also clears isHasThisType and isHasThisMatch,
     * so any caller that needs those flags must read them first, as setViewInBetting does.
     */
    public void initSubOrder() {
        subOrder = new BetOrderProtocol().new BetSubOrder();
        // Every sub order built here gets the fixed sport type "2" and a cleared selection. Its
        // begin time and match id come from matchInfo as it stands at the time of the call.
        subOrder.sportType = "2";
        subOrder.selection = null;
        subOrder.beginTime = matchInfo.beginTime;
        subOrder.matchId = matchInfo.matchId;
        isHasThisType = false;
        isHasThisMatch = false;
    }

    /**
     * Loads five label tables of thirteen strings each. setTypeName picks entry 0 for whole-match
     * rows, entries 1 and 2 for the two halves, and entries 3 to 12 for sections 1 to 10, so each
     * table must keep this length and order.
     */
    private void initArrays() {
        sfStrArray = new String[]{
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType018")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType019")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType020")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType021")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType022")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType023")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType024")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType025")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType026")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType027")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType028")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType029")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType030"))
        };
        rfsfStrArray = new String[]{
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType031")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType032")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType033")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType034")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType035")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType036")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType037")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType038")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType039")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType040")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType041")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType042")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType043")),
        };
        dxfStrArray = new String[]{
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF001")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF002")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF003")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF004")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF005")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF006")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF007")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF008")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF009")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF010")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF011")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF012")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeDXF013")),
        };
        zfjoStrArray = new String[]{
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO001")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO002")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO003")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO004")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO005")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO006")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO007")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO008")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO009")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO010")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO011")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO012")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballPlayTypeZFJO013")),
        };
        fjoStrArray = new String[]{
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType001")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType005")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType006")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType007")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType008")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType009")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType011")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType012")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType013")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType014")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType015")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType016")),
                context.getString(ResourceUtil.getStringId(context, "by_lb_basketballOtherPlayType017"))
        };
    }

    /**
     * Entry point for each data update, and the order of steps matters. Stale change flags are
     * cleared first, then match info and subOrder are refreshed, then fillData rebuilds the sorted
     * lists by comparing against the map. Only after that does onSelectResult copy them into the
     * visible lists and call notifyDataSetChanged.
     */
    public void setMatchData(LiveMatchData matchData) {
        this.matchData = matchData;

        // 清空数据
        playTypeListWhole.clear();
        playTypeListHalf.clear();
        playTypeListSection.clear();
        playTypeListSectionFirstA.clear();
        // Cleared here so the blink queue holds only cells bound after this update; getView
        // refills it as rows are drawn.
        oddsCgArrs.clear();

        /**
         * 初次进入赛事详情或者更新数据时，初始化玩法类型的变值状
         **/
        initChangeInMap();
        // 填充赛事信息
        fillMatchInfo();
        // 填填充数据
        fillData();

        // Rebuilds the visible lists and triggers the list refresh. Without this call, the new
        // data would sit in the sorted lists and never reach getView.
        onSelectResult();
    }

    /**
     * 初次进入赛事详情或者更新数据时，清空上次记录的让分和赔率变化标记
     */
    private void initChangeInMap() {
        // Runs over every market kept from earlier updates, so a let or odds move flagged last
        // time does not blink again unless fillData finds a new move.
        for (PlayTypeBase base : map.values()) {
            base.letCC = null;
            base.oddsCC.clear();
        }
    }

    private void fillMatchInfo() {
        if (matchData.matchInfo != null) {
            matchInfo = matchData.matchInfo;
        }
        // Updated on every refresh so that a pending subOrder follows the match now shown.
        subOrder.beginTime = matchInfo.beginTime;
        subOrder.matchId = matchInfo.matchId;
        isHasThisType = false;
        // isHasThisMatch is only ever set to true here. It is cleared by initSubOrder, not by this
        // method.
        if (isBetting && bettingInfoMap != null && bettingInfoMap.size() > 0 && bettingInfoMap.containsKey(matchInfo.matchId)) {
            isHasThisMatch = true;
        }
    }

    // 填充数据源
    private void fillData() {
        // 初始化清除（每次更新数据要清除之前的）
        playTypeListWhole.clear();
        playTypeListHalf.clear();
        playTypeListSection.clear();

        playTypeListWhole3.clear();
        playTypeListHalf3.clear();
        playTypeListSection3.clear();

        playTypeListSectionFirstA.clear();

        // Each of the three loops below works the same way. It sets Tag (and, for half and section
        // rows, forces the other period field to "0"), compares the object with the one the map
        // held under the same Tag, and then stores the new object in the map. Items that are not
        // PlayTypeBase are skipped.
        if (matchData != null) {

            // 全场玩法列表
            if (matchData.wholeData != null && matchData.wholeData.playTypeList != null && matchData.wholeData.playTypeList.size() > 0) {
                // The Tag prefix W, H or S decides which list a market lands in after the loops,
                // so these tags must keep that first letter.
                for (Object object : matchData.wholeData.playTypeList) {
                    if (object instanceof PlayTypeBase) {
                        PlayTypeBase base = (PlayTypeBase) object;
                        // 设置约定好的tag
                        if (base instanceof PlayType_sf) {
                            base.Tag = "W_SF";
                        }
                        if (base instanceof PlayType_rfsf) {
                            base.Tag = "W_RFSF";
                        }

                        if (base instanceof PlayType_dxf) {
                            base.Tag = "W_DXF";

                        }
                        if (base instanceof PlayType_zfjo) {
                            base.Tag = "W_ZFJO";

                        }
                        if (base instanceof PlayType_mt) {
                            base.Tag = "W_MT";

                        }
                        if (base instanceof PlayType_fjo) {
                            base.Tag = "W_FJO";

                        }
                        if (base instanceof PlayType_bqc) {
                            base.Tag = "W_BQC";

                        }

                        // The map entry from the previous update, or null for a market seen for
                        // the first time. A new market therefore gets no change flags.
                        PlayTypeBase beforeBase;

                        // 取出上次的同一玩法
                        if (map.containsKey(base.Tag)) {
                            beforeBase = map.get(base.Tag);
                        } else {
                            beforeBase = null;
                        }
                        // 判断是否要初始化数据变化的情况
                        if (beforeBase != null) {

                            // 本来开着盘，但是这次没开盘
                            if (!(beforeBase.status == 2 && base.status == 2)) {
                            } else {
                                // Change flags are computed only when the market had status 2 both
                                // last time and now. Any other pair leaves base with the flags
                                // that initChangeInMap cleared; for example, status 1 followed by
                                // status 2 shows the new odds without a blink.
                                base = initPlayTypeChanges(beforeBase, base);
                            }
                        }
                        // 新数据没有限额时沿用上次的限额
                        if (beforeBase != null && (beforeBase.betLimit.size() > 0 && base.betLimit.size() == 0)) {
                            // Only whole-match markets carry over the previous limits when the new
                            // object arrives with an empty betLimit list. Half and section markets
                            // keep whatever limits they arrive with.
                            base.betLimit.addAll(beforeBase.betLimit);
                        }
                        // 相同比赛中收藏过的玩法恢复收藏
                        if (isHasThisMatch && bettingInfoMap.containsValue(base.Tag)) {
                            // 更新状态
                            if (bettingInfoMap.containsValue(base.Tag) && beforeBase != null && bettingSP != -1) {
                                // bettingSP is one-based, so entry bettingSP - 1 holds the odds
                                // the earlier selection used. If that odds string or the let
                                // differs from the last update, isHasThisType is set, and
                                // initBettingUnable can later drop the selection. For example,
                                // bettingSP 2 compares sp[1].
                                if (!base.sp.get(bettingSP - 1).equals(beforeBase.sp.get(bettingSP - 1)) || base.let != beforeBase.let) {
                                    isHasThisType = true;
                                }
                            }
                            // 填充投注栏信息
                            if (base.status == 0) {
                                // Only in this whole-match loop does a selected market at status 0
                                // reset the whole selection through initBetInfo.
                                initBetInfo();
                            }
                        }

                        // Replaces the stored entry so the next update compares against this
                        // object. Entries whose Tag is missing from later updates stay in the map
                        // with their last value and are still listed below if their status is
                        // non-zero.
                        if (map.containsKey(base.Tag)) {
                            map.remove(base.Tag);
                        }
                        map.put(base.Tag, base);
                    }
                }
            }

            // 半场玩法列表
            if (matchData.halfData != null && matchData.halfData.playTypeList != null && matchData.halfData.playTypeList.size() > 0) {
                for (Object object : matchData.halfData.playTypeList) {
                    if (object instanceof PlayTypeBase) {
                        PlayTypeBase base = (PlayTypeBase) object;
                        // 设置约定好的tag
                        if (base instanceof PlayType_sf) {
                            base.Tag = "H_SF";
                            // Half markets carry section "0"; setTypeName uses their half field to
                            // pick the row label.
                            base.section = "0";
                        }
                        if (base instanceof PlayType_rfsf) {
                            base.Tag = "H_RFSF";
                            base.section = "0";
                        }

                        if (base instanceof PlayType_dxf) {
                            base.Tag = "H_DXF";
                            base.section = "0";

                        }
                        if (base instanceof PlayType_zfjo) {
                            base.Tag = "H_ZFJO";
                            base.section = "0";
                        }

                        if (base instanceof PlayType_fjo) {
                            base.Tag = "H_FJO";
                            base.section = "0";
                        }
                        PlayTypeBase beforeBase;

                        // 取出上次的同一玩法
                        if (map.containsKey(base.Tag)) {
                            beforeBase = map.get(base.Tag);
                        } else {
                            beforeBase = null;
                        }
                        // 判断是否要初始化数据变化的情况
                        if (beforeBase != null) {
                            // 本来开着盘，但是这次没开盘
                            if (!(beforeBase.status == 2 && base.status == 2)) {
                            } else {
                                base = initPlayTypeChanges(beforeBase, base);
                            }
                        }
                        // 相同比赛中收藏过的玩法恢复收藏
                        if (isHasThisMatch && bettingInfoMap.containsValue(base.Tag)) {
                            // 更新状态
                            if (beforeBase != null && bettingSP != -1) {
                                // Same check as in the whole-match loop. Half and section markets,
                                // however, neither carry over betLimit nor reset the selection on
                                // status 0.
                                if (!base.sp.get(bettingSP - 1).equals(beforeBase.sp.get(bettingSP - 1)) || base.let != beforeBase.let) {
                                    isHasThisType = true;
                                }
                            }
                        }

                        if (map.containsKey(base.Tag)) {
                            map.remove(base.Tag);
                        }
                        map.put(base.Tag, base);
                    }
                }
            }

            // 赛节玩法列表
            if (matchData.sectionData != null && matchData.sectionData.playTypeList != null && matchData.sectionData.playTypeList.size() > 0) {
                for (Object object : matchData.sectionData.playTypeList) {
                    if (object instanceof PlayTypeBase) {
                        PlayTypeBase base = (PlayTypeBase) object;
                        // 设置约定好的tag
                        if (base instanceof PlayType_sf) {
                            base.Tag = "S_SF";
                            // Section markets carry half "0"; setTypeName uses their section field
                            // to pick the row label.
                            base.half = "0";
                        }
                        if (base instanceof PlayType_rfsf) {
                            base.Tag = "S_RFSF";
                            base.half = "0";
                        }

                        if (base instanceof PlayType_dxf) {
                            base.Tag = "S_DXF";
                            base.half = "0";

                        }
                        if (base instanceof PlayType_zfjo) {
                            base.Tag = "S_ZFJO";
                            base.half = "0";
                        }

                        if (base instanceof PlayType_fjo) {
                            base.Tag = "S_FJO";
                            base.half = "0";
                        }

                        // The F10, F15 and F20 kinds are tagged here but are routed below to
                        // playTypeListSectionFirstA instead of the sorted section list.
                        if (base instanceof PlayType_f10) {
                            base.Tag = "S_F10";
                            base.half = "0";
                        }
                        if (base instanceof PlayType_f15) {
                            base.Tag = "S_F15";
                            base.half = "0";
                        }
                        if (base instanceof PlayType_f20) {
                            base.Tag = "S_F20";
                            base.half = "0";
                        }

                        PlayTypeBase beforeBase;

                        // 取出上次的同一玩法
                        if (map.containsKey(base.Tag)) {
                            beforeBase = map.get(base.Tag);
                        } else {
                            beforeBase = null;
                        }
                        // 判断是否要初始化数据变化的情况
                        if (beforeBase != null) {
                            // 本来开着盘，但是这次没开盘
                            if (!(beforeBase.status == 2 && base.status == 2)) {
                            } else {
                                base = initPlayTypeChanges(beforeBase, base);
                            }
                        }
                        // 相同比赛中收藏过的玩法恢复收藏
                        if (isHasThisMatch && bettingInfoMap.containsValue(base.Tag) && bettingInfoMap.containsValue(base.Tag)) {
                            // 更新状态
                            if (beforeBase != null && bettingSP != -1) {
                                if (!base.sp.get(bettingSP - 1).equals(beforeBase.sp.get(bettingSP - 1)) || base.let != beforeBase.let) {
                                    isHasThisType = true;
                                }
                            }
                        }

                        if (map.containsKey(base.Tag)) {
                            map.remove(base.Tag);
                        }
                        map.put(base.Tag, base);
                    }
                }
            }

        }

        // Builds the lists from the whole map rather than from this update alone. Markets with
        // status 0 are left out of every list; any other status is listed. HashMap order is
        // arbitrary, which is why fillArrFromIndex sorts afterwards.
        for (HashMap.Entry entry : map.entrySet()) {
            if (((PlayTypeBase) entry.getValue()).status != 0) {

                if (((String) entry.getKey()).startsWith("W")) {
                    playTypeListWhole3.add((PlayTypeBase) entry.getValue());
                } else if (((String) entry.getKey()).startsWith("H")) {
                    playTypeListHalf3.add((PlayTypeBase) entry.getValue());
                } else {

                    // Keys that start with neither W nor H are section keys; the three first-score
                    // kinds go to their own list.
                    if (((String) entry.getKey()).equals("S_F10") || ((String) entry.getKey()).equals("S_F15") || ((String) entry.getKey()).equals("S_F20")) {
                        playTypeListSectionFirstA.add((PlayTypeBase) entry.getValue());
                    } else {
                        playTypeListSection3.add((PlayTypeBase) entry.getValue());
                    }
                }
            }
        }

        // 根据index大小排序并加入集合数据源中
        fillArrFromIndex();
    }

    /**
     * 如果数据有改变的话，然后进行数据比较标注
     *
     * @param beforeBase 上次的玩法数据
     * @param base       本次的玩法数据
     * @return 标注好变化的本次玩法数据
     */
    private PlayTypeBase initPlayTypeChanges(PlayTypeBase beforeBase, PlayTypeBase base) {
        // Marks let and odds moves between two updates on base and returns base. beforeBase is
        // only read.
        float playTypeSP_1 = 0, playTypeSP_2 = 0, playTypeLET = 0, playTypeBeforeLET = 0;

        // 让分盘(让分和主客队的分)
        playTypeBeforeLET = beforeBase.let;
        playTypeLET = base.let;
        // The let is compared without the zero guard the odds get, so a let moving from 0 to 1.5
        // is flagged as a rise.
        CompareOddsChange(playTypeBeforeLET, playTypeLET, false, -1, base);

        // SP
        if (beforeBase.sp != null && beforeBase.sp.size() > 0 && base.sp != null && base.sp.size() > 0) {
            // Walks base's odds. When beforeBase has fewer entries, get throws; the exception is
            // caught and that index is skipped.
            for (int i = 0; i < base.sp.size(); i++) {
                try {
                    playTypeSP_1 = Float.parseFloat(beforeBase.sp.get(i));
                    playTypeSP_2 = Float.parseFloat(base.sp.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                    // Zeroing the new value makes the guard below skip this index whenever either
                    // string fails to parse.
                    playTypeSP_2 = 0;
                }
                // A zero on either side, including a literal "0" odds string, means no comparison
                // and so no blink for that cell.
                if (playTypeSP_1 != 0 && playTypeSP_2 != 0) {
                    CompareOddsChange(playTypeSP_1, playTypeSP_2, true, i, base);
                }
            }
        }
        return base;
    }

    /**
     * 判断赔率是否有变化 无变化时不记录 trend == 1:有提高 trend == 2: 有下降
     *
     * @param oneBk    第一次赔率
     * @param twoBk    第二次赔率
     * @param isNumber 是否是sp值
     * @param index    sp值写到第几个索引去，由于服务器给的数据分为sp和let
     * @param p        把更新情况写到当前匹配到对应的集合
     */
    private void CompareOddsChange(float oneBk, float twoBk, boolean isNumber, int index, PlayTypeBase p) {
        // Uses an exact float compare, so any difference creates an entry, and equal values leave
        // oddsCC and letCC untouched. For example, 1.85 then 1.90 stores trend 1, and 1.90 then
        // 1.85 stores trend 2.
        if (oneBk != twoBk) {
            PlayTypeChageBean oc = new PlayTypeChageBean();
            oc.changed = true;
            oc.trend = oneBk > twoBk ? 2 : 1;
            if (isNumber) {
                // Odds changes are keyed by their sp index, so the binding code looks up oddsCC
                // with the same index it reads from sp.
                p.oddsCC.put(index, oc);
            } else {
                p.letCC = oc;
            }
        }
    }

    /**
     * Cells waiting for the blink animation. getView fills it and ChangingOdds reads it, and it is
     * cleared at the start of each setMatchData.
     */
    private ArrayList<OddsChangeItem> oddsCgArrs = new ArrayList<OddsChangeItem>(2);

    /**
     * 把数据存放到数组中
     *
     * @param oc
     * @param text
     * @param img_trend_up
     */
    private void fillOddsCgArrs(PlayTypeChageBean oc, TextView text, ImageView img_trend_up) {
        // Only flagged changes are queued. Each call adds a new entry, so a row bound again before
        // the next setMatchData queues its cells a second time.
        if (oc != null && oc.changed) {
            OddsChangeItem oddOrderChangeItem = new OddsChangeItem();
            oddOrderChangeItem.textView = text;
            oddOrderChangeItem.trendView = img_trend_up;
            oddOrderChangeItem.trend = oc.trend;
            oddsCgArrs.add(oddOrderChangeItem);
        }
    }

    /**
     * 完成数字渐变效果
     * 开始动画
     */
    public void ChangingOdds() {
        // Posts every queued cell with the same 100 ms delay, so all changed cells start flashing
        // together. Nothing is posted once closeHandler has run.
        if (oddsCgArrs.size() > 0) {
            for (int i = 0; i < oddsCgArrs.size(); i++) {
                if (handler != null) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.obj = oddsCgArrs.get(i);
                    // msg.obj carries the OddsChangeItem, which holds the text and icon views to
                    // animate and is cast back in handleMessage.
                    handler.sendMessageDelayed(msg, 100);
                }
            }
        }
    }

    /**
     * Created once in the constructor and set to null by closeHandler. Every post in this class
     * checks it for null first.
     */
    Handler handler = null;

    private void initHanlder() {
        if (handler == null) {
            // Runs a per-cell blink loop on the thread that created the adapter. Message 1 colours
            // the text and shows the trend icon; message 2 restores the text colour 100 ms later,
            // then either repeats 1 or, once blinkCount has reached zero, schedules 3 to hide the
            // icon five seconds later. Each 1-2 pair takes about 200 ms.
            handler = new Handler() {
                public void handleMessage(android.os.Message msg) {

                    OddsChangeItem item = (OddsChangeItem) msg.obj;
                    switch (msg.what) {

                        case 1:
                            // The count drops before each flash, so an item whose blinkCount
                            // starts at n of at least 1 flashes n times. Starting at 3 gives
                            // counts 2, 1 and 0, and then message 3.
                            item.blinkCount--;

                            if (item.trend == 1) {
                                item.textView.setVisibility(View.VISIBLE);
                                // Trend 1 (a rise) shows red text and the up icon; any other trend
                                // shows teal text and the down icon.
                                item.textView.setTextColor(Color.parseColor("#ff0000"));
                                item.trendView.setBackgroundResource(ResourceUtil.getDrawableId(context, "by_lb_trend_up"));
                                item.trendView.setVisibility(View.VISIBLE);
                            } else {
                                item.textView.setVisibility(View.VISIBLE);
                                item.textView.setTextColor(Color.parseColor("#29c4c6"));
                                item.trendView.setBackgroundResource(ResourceUtil.getDrawableId(context, "by_lb_trend_down"));
                                item.trendView.setVisibility(View.VISIBLE);
                            }

                            if (handler != null) {
                                Message msg2 = Message.obtain();
                                msg2.what = 2;
                                msg2.obj = item;
                                handler.sendMessageDelayed(msg2, 100);
                            }

                            break;
                        // Both trends return to the normal text colour; the icon stays visible
                        // until message 3 arrives.
                        case 2:
                            if (item.trend == 1) {
                                item.textView.setVisibility(View.VISIBLE);
                                item.textView.setTextColor(Color.parseColor("#333333"));
                            } else {
                                item.textView.setVisibility(View.VISIBLE);
                                item.textView.setTextColor(Color.parseColor("#333333"));
                            }
                            if (item.blinkCount <= 0) {
                                if (handler != null) {
                                    Message msg3 = Message.obtain();
                                    msg3.what = 3;
                                    msg3.obj = item;
                                    // The trend icon stays five seconds after the last flash
                                    // before message 3 hides it.
                                    handler.sendMessageDelayed(msg3, 5000);
                                }
                            } else {
                                if (handler != null) {
                                    Message msg4 = Message.obtain();
                                    msg4.what = 1;
                                    msg4.obj = item;
                                    handler.sendMessageDelayed(msg4, 100);
                                }
                            }
                            break;
                        case 3:

                            item.trendView.setVisibility(View.GONE);

                            break;
                        default:
                            break;

                    }
                }
            };
        }
    }

    /**
     * 置空handler，不再向handler发送消息
     */
    public void closeHandler() {
        // Dropping the reference stops the chains. Messages already queued are still delivered,
        // but cases 1 and 2 post nothing further once handler is null, and ChangingOdds posts
        // nothing at all.
        if (handler != null) {
            handler = null;
        }
    }

    // 根据index大小排序并加入集合数据源中
    private void fillArrFromIndex() {

        // Orders markets by index, ascending: indexes 3, 1 and 2 end up as 1, 2, 3.
        comparator = new Comparator<PlayTypeBase>() {
            @Override
            public int compare(PlayTypeBase lhs, PlayTypeBase rhs) {
                Integer lIndex = Integer.valueOf(lhs.index);
                Integer rIndex = Integer.valueOf(rhs.index);
                return lIndex.compareTo(rIndex);
            }
        };
        // Appends to the unstarred lists, which fillData cleared just before, and then sorts them.
        // playTypeListSectionFirstA is left unsorted.
        playTypeListWhole.addAll(playTypeListWhole3);
        playTypeListHalf.addAll(playTypeListHalf3);
        playTypeListSection.addAll(playTypeListSection3);
        Collections.sort(playTypeListWhole, comparator);
        Collections.sort(playTypeListHalf, comparator);
        Collections.sort(playTypeListSection, comparator);
    }

    /**
     * Rebuilt on every fillArrFromIndex call; it holds no state.
     */
    private Comparator<PlayTypeBase> comparator = null;

    @Override
    public int getCount() {
        // While matchId is empty, returns zero with no header. Otherwise it counts top, whole,
        // half and section rows plus one row for the whole first-score group, tells the fragment
        // whether that total is zero, and adds one for the header. For example, 0 + 3 + 2 + 4 plus
        // a non-empty first-score group gives 10, stored in count, so the list has 11 rows.
        int count = 0;
        if (!TextUtils.isEmpty(matchInfo.matchId)) {
            count = (playTypeListTop.size() + playTypeListWhole2.size() + playTypeListHalf2.size()) + (playTypeListSection2.size())
                    + (playTypeListSectionFirstA2.size() > 0 ? 1 : 0);
            // Stores the count without the header row.
            this.count = count;
            if (count == 0) {
                fragment.isBlank(true);
            } else {
                fragment.isBlank(false);
            }
            count++;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LinearLayout ll = null;
        // Position 0 is the header. A new header is built on every call and convertView is
        // ignored, so its state has to come back from adapter and fragment fields such as
        // switchBtn.
        if (position == 0) {
            final SingleMatchItem2LinearLayout singleMatchItem = new SingleMatchItem2LinearLayout(context);
            ll = singleMatchItem;
            singleMatchItem.setObserver(fragment.getObserver());
            singleMatchItem.setLogin(fragment.isLogin);
            // switchBtn lives in the adapter so the toggle survives the header being rebuilt on
            // each bind.
            singleMatchItem.setSwitch(switchBtn, context);

            singleMatchItem.switchRL.setSelected(switchBtn);
            fragment.fillLiveData(singleMatchItem);

            // Login, exchange type, money and order text are applied after fillLiveData has run on
            // the header.
            singleMatchItem.setLogin(fragment.isLogin);
            singleMatchItem.setExchangeSwitch(type);
            singleMatchItem.setMoneyStr(fragment.moneyStr);
            singleMatchItem.setOrderStr(fragment.orderStr);

            // The listener flips the selected state on the view itself, mirrors it into switchBtn
            // and updates the header. No list refresh follows.
            singleMatchItem.switchRL.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    switchBtn = v.isSelected();
                    singleMatchItem.setSwitch(v.isSelected(), context);
                }
            });

        } else {

            // Names are re-read on each bind so the cell labels follow the current match.
            if (matchInfo != null) {
                hostName = matchInfo.hostName;
                guestName = matchInfo.guestName;
            }
            BYLBPlayTypeBKLinearLayout view;
            // Only a recycled market row is reused, and initView runs on it before it is bound to
            // another market. A convertView of any other type is not reused here; a new row is
            // built instead.
            if (convertView != null && convertView instanceof BYLBPlayTypeBKLinearLayout) {
                view = (BYLBPlayTypeBKLinearLayout) convertView;
                ll = view;
                view.initView();
            } else {
                view = new BYLBPlayTypeBKLinearLayout(context);
                ll = view;
            }
            //显示数据索引是应减去标题占用的索引
            final int playTypePosition = position - 1;

            // Subtracting one for the header gives an offset into the whole, then half, then
            // section lists. With whole2 holding 3 and half2 holding 2, position 5 gives offset 4,
            // which is past whole2 and maps to half2 entry 1. The tag argument 0, 1 or 2 tells
            // setTypeName which label rule to use.
            PlayTypeBase base = null;
            if (playTypeListWhole2 != null && playTypeListWhole2.size() > 0 && playTypePosition < playTypeListWhole2.size()) {
                base = playTypeListWhole2.get(playTypePosition);
                // Both binders run on every row, but each acts only on its own tags, so at most
                // one of them binds a given row and the other returns it untouched.
                view = setPlayTypeCommon(view, base, 0, playTypePosition);
                view = setPlayTypeFJO(view, base, 0, playTypePosition);
                ll = view;
                view.adapter = this;
                view.matchInfo = matchInfo;
                view.fragment = fragment;
            } else if (playTypeListHalf2 != null && playTypeListHalf2.size() > 0 && (playTypePosition - playTypeListWhole2.size() < playTypeListHalf2.size())) {
                base = playTypeListHalf2.get(playTypePosition - playTypeListWhole2.size());
                view = setPlayTypeCommon(view, base, 1, playTypePosition);
                view = setPlayTypeFJO(view, base, 1, playTypePosition);
                ll = view;
                view.adapter = this;
                view.matchInfo = matchInfo;
                view.fragment = fragment;
            } else if (playTypeListSection2 != null && playTypeListSection2.size() > 0 && (playTypePosition - playTypeListWhole2.size() - playTypeListHalf2.size() < playTypeListSection2.size())) {
                base = playTypeListSection2.get(playTypePosition - playTypeListWhole2.size() - playTypeListHalf2.size());
                view = setPlayTypeCommon(view, base, 2, playTypePosition);
                view = setPlayTypeFJO(view, base, 2, playTypePosition);
                ll = view;
                view.adapter = this;
                view.matchInfo = matchInfo;
                view.fragment = fragment;
            } else {
                // The row receives the adapter, match and fragment references in every branch,
                // including offsets beyond the section list.
                view.adapter = this;
                view.matchInfo = matchInfo;
                view.fragment = fragment;
            }
        }

        return ll;
    }

    /**
     * 设置玩法的各项能否点击的视图
     *
     * @param item   点击项视图
     * @param odds   赔率文本视图
     * @param content 名称文本视图
     * @param let    让球分数文本视图
     * @param isEnable 能否点击
     */
    private void setItemEnable(RelativeLayout item, TextView odds, TextView content, TextView let, boolean isEnable) {

        // Shared by all binders to show a cell as open or closed. Enabled cells get a white
        // background, dark odds and grey labels; disabled ones get a light grey background and
        // grey text. content and let may be null for cells without those texts.
        item.setEnabled(isEnable);
        if (isEnable) {
            item.setBackgroundColor(Color.parseColor("#ffffff"));
            odds.setTextColor(Color.parseColor("#333333"));

            if (content != null) {
                content.setTextColor(Color.parseColor("#666666"));
            }

            if (let != null) {
                let.setTextColor(Color.parseColor("#666666"));
            }
        } else {
            item.setBackgroundColor(Color.parseColor("#f6f6f6"));
            odds.setTextColor(Color.parseColor("#999999"));
            if (content != null) {
                content.setTextColor(Color.parseColor("#999999"));
            }

            if (let != null) {
                let.setTextColor(Color.parseColor("#999999"));
            }
        }
    }

    /**
     * 处理需要填充subOrder项的选中事件
     *
     * @param view 复用的自定义布局view
     * @param base 数据集合
     * @param tag  玩法分类：0全场 1半场 2赛节
     * @param p    当前数据项在列表中的索引位置
     * @return 处理好的视图
     */
    private BYLBPlayTypeBKLinearLayout setPlayTypeCommon(final BYLBPlayTypeBKLinearLayout view, final PlayTypeBase base, int tag, final int p) {
        // 赛事-独赢
        if (base.Tag.equals("W_SF") || base.Tag.equals("H_SF") || base.Tag.equals("S_SF")) {

            // 设置玩法类型
            view.setMode(1);
            // 设置盘口封住
            if (base.status == 1) {
                // Every block below follows one pattern. Status 1 disables the whole market and
                // may drop a restored selection. Each odds cell shows its value only when the
                // value is non-empty, at least 1.01 and the status is 2; otherwise it shows "-"
                // and is disabled. Then the click listeners and labels are set, and
                // setViewInBetting re-selects a stored choice. These blocks need sp to hold at
                // least two entries.
                view.isBettingEnable(1, false, 0);
                initBettingUnable(view, base, 1);
            } else {
                view.isBettingEnable(1, true, 0);
            }

            if (base.sp != null && base.sp.size() > 0) {

                // In this block sp[0] fills cell 2, labelled with the host name, and sp[1] fills
                // cell 1, labelled with the guest name.
                if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || base.status != 2) {

                    // 主
                    view.odds2.setText("-");
                    // 盘口开启状态
                    setItemEnable(view.item2, view.odds2, view.content2, null, false);
                    initBettingUnable(view, base, 2);
                } else {

                    // 主
                    view.odds2.setText(base.sp.get(0));
                    // Only a cell that is shown gets queued for the blink, looked up with the same
                    // sp index it was filled from.
                    if (base.oddsCC.containsKey(0)) {
                        fillOddsCgArrs(base.oddsCC.get(0), view.odds2, view.img_odds_2);
                    }
                    // 盘口开启状态
                    setItemEnable(view.item2, view.odds2, view.content2, null, true);
                }

                if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || base.status != 2) {
                    // 客
                    view.odds1.setText("-");
                    // 盘口开启状态
                    setItemEnable(view.item1, view.odds1, view.content1, null, false);
                    initBettingUnable(view, base, 2);
                } else {
                    // 客
                    view.odds1.setText(base.sp.get(1));
                    if (base.oddsCC.containsKey(1)) {
                        fillOddsCgArrs(base.oddsCC.get(1), view.odds1, view.img_odds_1);
                    }
                    // 盘口开启状态
                    setItemEnable(view.item1, view.odds1, view.content1, null, true);
                }
            }

            // Selecting a cell rebuilds subOrder and records its bet limit and position before
            // changeBettingInfo. Deselecting resets the whole stored selection and the row. Each
            // cell passes its own selection code (6 here, 5 for cell 2), and setViewInBetting
            // rebuilds the same codes from bettingSP.
            view.item1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        // initSubOrder must run before setBetLimit, because it replaces subOrder
                        // and would otherwise discard the limit and position.
                        initSubOrder();
                        // 处理投注限制
                        setBetLimit(base.betLimit, 1, p);
                        view.changeBettingInfo(context, 6, false, base.Tag, subOrder, base.half, base.section, null, "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            view.item2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();

                        setBetLimit(base.betLimit, 0, p);
                        view.changeBettingInfo(context, 5, false, base.Tag, subOrder, base.half, base.section, null, "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            // The label comes from the shared table for this kind; each side cell gets its team
            // name plus a fixed suffix string.
            setTypeName(view.typeName, tag, sfStrArray, base.half, base.section);
            view.content2.setText(hostName + " " + context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType001")));
            view.content1.setText(guestName + " " + context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType001")));

            setViewInBetting(view, base, p);
        }

        // 赛事-让球
        if (base.Tag.equals("W_RFSF") || base.Tag.equals("H_RFSF") || base.Tag.equals("S_RFSF")) {

            // Cells are filled as in the block above, but here the let also blinks on both cells
            // when letCC is flagged, and only when the status is not 1.
            view.setMode(4);

            if (base.status == 1) {
                view.isBettingEnable(1, false, 0);

                initBettingUnable(view, base, 1);
            } else {
                view.isBettingEnable(1, true, 0);
                if (base.letCC != null && base.letCC.changed) {
                    fillOddsCgArrs(base.letCC, view.let1, view.img_let_1);
                    fillOddsCgArrs(base.letCC, view.let2, view.img_let_2);
                }
            }

            if (base.sp != null && base.sp.size() > 0) {
                if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || base.status != 2) {
                    // 主
                    view.odds2.setText("-");
                    // 盘口开启状态
                    setItemEnable(view.item2, view.odds2, view.content2, view.let2, false);
                    initBettingUnable(view, base, 2);

                } else {
                    // 主
                    view.odds2.setText(base.sp.get(0));
                    if (base.oddsCC.containsKey(0)) {
                        fillOddsCgArrs(base.oddsCC.get(0), view.odds2, view.img_odds_2);
                    }
                    // 盘口开启状态
                    setItemEnable(view.item2, view.odds2, view.content2, view.let2, true);
                }
                if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || base.status != 2) {

                    // 客
                    view.odds1.setText("-");
                    // 盘口开启状态
                    setItemEnable(view.item1, view.odds1, view.content1, view.let1, false);
                    initBettingUnable(view, base, 2);
                } else {
                    // 客
                    view.odds1.setText(base.sp.get(1));
                    if (base.oddsCC.containsKey(1)) {
                        fillOddsCgArrs(base.oddsCC.get(1), view.odds1, view.img_odds_1);
                    }
                    // 盘口开启状态
                    setItemEnable(view.item1, view.odds1, view.content1, view.let1, true);
                }
            }

            view.item1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();
                        setBetLimit(base.betLimit, 1, p);
                        // Both cells pass the let as text. Codes 4 and 3 match the offset of 2
                        // that setViewInBetting adds for this kind to bettingSP 2 and 1.
                        view.changeBettingInfo(context, 4, false, base.Tag, subOrder, base.half, base.section, String.valueOf(base.let), "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });
            view.item2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();
                        setBetLimit(base.betLimit, 0, p);
                        view.changeBettingInfo(context, 3, false, base.Tag, subOrder, base.half, base.section, String.valueOf(base.let), "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            setTypeName(view.typeName, tag, rfsfStrArray, base.half, base.section);
            view.content1.setText(guestName);
            view.content2.setText(hostName);
            // The guest cell shows the let with its sign flipped: a let of -3.5 shows "+3.5" for
            // the guest and "-3.5" for the host.
            view.let1.setText(formatLetString(-base.let));
            view.let2.setText(formatLetString(base.let));
            setViewInBetting(view, base, p);
        }

        // 总分大小分
        if (base.Tag.equals("W_DXF") || base.Tag.equals("H_DXF") || base.Tag.equals("S_DXF")) {

            // For this kind the order is reversed: sp[1] fills cell 2 and sp[0] fills cell 1. The
            // bet limit index follows the sp index, so cell 1 uses limit 0 with code 1 and cell 2
            // uses limit 1 with code 2.
            view.setMode(5);

            if (base.status == 1) {
                view.isBettingEnable(1, false, 0);
                initBettingUnable(view, base, 1);
            } else {
                view.isBettingEnable(1, true, 0);
                if (base.letCC != null && base.letCC.changed) {
                    fillOddsCgArrs(base.letCC, view.let1, view.img_let_1);
                    fillOddsCgArrs(base.letCC, view.let2, view.img_let_2);
                }
            }

            if (base.sp != null && base.sp.size() > 0) {
                if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || base.status != 2) {
                    // 主
                    view.odds2.setText("-");
                    // 盘口开启状态
                    setItemEnable(view.item2, view.odds2, view.content2, view.let2, false);
                    initBettingUnable(view, base, 2);
                } else {
                    // 主
                    view.odds2.setText(base.sp.get(1));
                    if (base.oddsCC.containsKey(1)) {
                        fillOddsCgArrs(base.oddsCC.get(1), view.odds2, view.img_odds_2);
                    }
                    // 盘口开启状态
                    setItemEnable(view.item2, view.odds2, view.content2, view.let2, true);
                }
                if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || base.status != 2) {

                    // 客
                    view.odds1.setText("-");
                    // 盘口开启状态
                    setItemEnable(view.item1, view.odds1, view.content1, view.let1, false);
                    initBettingUnable(view, base, 2);
                } else {
                    // 客
                    view.odds1.setText(base.sp.get(0));
                    if (base.oddsCC.containsKey(0)) {
                        fillOddsCgArrs(base.oddsCC.get(0), view.odds1, view.img_odds_1);
                    }
                    // 盘口开启状态
                    setItemEnable(view.item1, view.odds1, view.content1, view.let1, true);
                }
            }
            view.item1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();
                        setBetLimit(base.betLimit, 0, p);
                        view.changeBettingInfo(context, 1, false, base.Tag, subOrder, base.half, base.section, String.valueOf(base.let), "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            view.item2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();
                        setBetLimit(base.betLimit, 1, p);
                        view.changeBettingInfo(context, 2, false, base.Tag, subOrder, base.half, base.section, String.valueOf(base.let), "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            setTypeName(view.typeName, tag, dxfStrArray, base.half, base.section);

            // Both cells show the same unsigned let.
            view.let1.setText(String.valueOf(base.let));
            view.let2.setText(String.valueOf(base.let));

            setViewInBetting(view, base, p);
        }

        // 赛事-总分单双
        if (base.Tag.equals("W_ZFJO") || base.Tag.equals("H_ZFJO") || base.Tag.equals("S_ZFJO")) {

            // For this kind and the next, the odds are written into the let text views rather than
            // the odds views, and they blink there. sp[0] goes to cell 1 and sp[1] to cell 2.
            view.setMode(2);

            if (base.status == 1) {
                view.isBettingEnable(2, false, 0);
                initBettingUnable(view, base, 1);
            } else {
                view.isBettingEnable(2, true, 0);
            }

            if (base.sp != null && base.sp.size() > 0) {
                if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || base.status != 2) {
                    // 主
                    view.let2.setText("-");
                    // 盘口开启状态
                    setItemEnable(view.item2, view.odds2, view.content2, view.let2, false);
                    initBettingUnable(view, base, 2);
                } else {
                    // 主
                    view.let2.setText(base.sp.get(1));
                    // The blink is attached to the let view because that is where this kind shows
                    // its odds.
                    if (base.oddsCC.containsKey(1)) {
                        fillOddsCgArrs(base.oddsCC.get(1), view.let2, view.img_let_2);
                    }

                    // 盘口开启状态
                    setItemEnable(view.item2, view.odds2, view.content2, view.let2, true);
                }
                if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || base.status != 2) {

                    // 客
                    view.let1.setText("-");
                    // 盘口开启状态
                    setItemEnable(view.item1, view.odds1, view.content1, view.let1, false);
                    initBettingUnable(view, base, 2);
                } else {
                    // 客
                    view.let1.setText(base.sp.get(0));
                    if (base.oddsCC.containsKey(0)) {
                        fillOddsCgArrs(base.oddsCC.get(0), view.let1, view.img_let_1);
                    }

                    // 盘口开启状态
                    setItemEnable(view.item1, view.odds1, view.content1, view.let1, true);
                }
            }
            view.item1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();

                        setBetLimit(base.betLimit, 0, p);
                        // Codes 15 and 16 equal the offset of 14 that setViewInBetting adds for
                        // this kind, plus bettingSP 1 or 2.
                        view.changeBettingInfo(context, 15, false, base.Tag, subOrder, base.half, base.section, String.valueOf(base.let), "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            view.item2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();

                        setBetLimit(base.betLimit, 1, p);
                        view.changeBettingInfo(context, 16, false, base.Tag, subOrder, base.half, base.section, String.valueOf(base.let), "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            setTypeName(view.typeName, tag, zfjoStrArray, base.half, base.section);
            // Fixed literal labels, set directly rather than from resources.
            view.content1.setText("奇");
            view.content2.setText("偶");

            setViewInBetting(view, base, p);
        }

        // 全场 - MT玩法
        if (base.Tag.equals("W_MT")) {
            // Only the whole-match tag exists for this kind, so the label comes from one fixed
            // resource instead of setTypeName.
            view.setMode(2);
            view.typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType010")));

            if (base.status == 1) {
                view.isBettingEnable(2, false, 0);

                initBettingUnable(view, base, 1);
            } else {
                view.isBettingEnable(2, true, 0);
            }

            if (base.sp != null && base.sp.size() > 0) {
                if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || base.status != 2) {
                    view.let2.setText("-");
                    // 盘口关闭状态
                    setItemEnable(view.item2, view.odds2, view.content2, view.let2, false);
                    initBettingUnable(view, base, 2);
                } else {
                    view.let2.setText(base.sp.get(1));
                    if (base.oddsCC.containsKey(1)) {
                        fillOddsCgArrs(base.oddsCC.get(1), view.let2, view.img_let_2);
                    }

                    // 盘口开启状态
                    setItemEnable(view.item2, view.odds2, view.content2, view.let2, true);
                }

                if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || base.status != 2) {
                    view.let1.setText("-");
                    // 盘口关闭状态
                    setItemEnable(view.item1, view.odds1, view.content1, view.let1, false);
                    initBettingUnable(view, base, 2);
                } else {
                    view.let1.setText(base.sp.get(0));
                    if (base.oddsCC.containsKey(0)) {
                        fillOddsCgArrs(base.oddsCC.get(0), view.let1, view.img_let_1);
                    }

                    // 盘口开启状态
                    setItemEnable(view.item1, view.odds1, view.content1, view.let1, true);
                }
            }

            view.item1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();

                        setBetLimit(base.betLimit, 0, p);
                        // Codes 7 and 8 equal the offset of 6 that setViewInBetting adds for this
                        // kind, plus bettingSP 1 or 2.
                        view.changeBettingInfo(context, 7, false, base.Tag, subOrder, base.half, base.section, null, "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            view.item2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();

                        setBetLimit(base.betLimit, 1, p);
                        view.changeBettingInfo(context, 8, false, base.Tag, subOrder, base.half, base.section, null, "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            view.content1.setText("是");
            view.content2.setText("否");

            setViewInBetting(view, base, p);
        }

        // Returns the same view it was given, which lets getView chain both binders.
        return view;
    }

    /**
     * Binds the four-cell kind: sp[0] goes to cell 5 and sp[1] to cell 6 under the host name, and
     * sp[2] goes to cell 3 and sp[3] to cell 4 under the guest name. Unlike the two-cell kinds,
     * these cells do not require status 2; only status 1 closes the market. When the status is not
     * 1, sp must hold at least four entries.
     */
    private BYLBPlayTypeBKLinearLayout setPlayTypeFJO(final BYLBPlayTypeBKLinearLayout view, final PlayTypeBase base, int tag, final int p) {
        if (base.Tag.equals("W_FJO") || base.Tag.equals("H_FJO") || base.Tag.equals("S_FJO")) {

            view.setMode(3);

            setTypeName(view.typeName, tag, fjoStrArray, base.half, base.section);

            if (base.sp != null && base.sp.size() > 0) {

                // Status 1 blanks all four cells and may drop a restored selection for this
                // market.
                if (base.status == 1) {
                    view.isBettingEnable(3, false, 0);

                    view.odds3.setText("-");
                    view.odds4.setText("-");
                    view.odds5.setText("-");
                    view.odds6.setText("-");

                    initBettingUnable(view, base, 1);
                } else {
                    view.isBettingEnable(3, true, 0);

                    // A missing, unparseable or sub-1.01 value closes just that cell. It also
                    // drops the selection when this market was selected and fillData marked its
                    // odds or let as changed.
                    if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0))) {
                        // 主
                        view.odds5.setText("-");
                        // 盘口关闭状态
                        setItemEnable(view.item5, view.odds5, view.content5, null, false);
                        initBettingUnable(view, base, 2);
                    } else {
                        // 主
                        view.odds5.setText(base.sp.get(0));
                        if (base.oddsCC.containsKey(0)) {
                            fillOddsCgArrs(base.oddsCC.get(0), view.odds5, view.img_odds_5);
                        }

                        // 盘口开启状态
                        setItemEnable(view.item5, view.odds5, view.content5, null, true);
                    }

                    if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1))) {
                        // 主
                        view.odds6.setText("-");
                        // 盘口关闭状态
                        setItemEnable(view.item6, view.odds6, view.content6, null, false);
                        initBettingUnable(view, base, 2);
                    } else {
                        // 主
                        view.odds6.setText(base.sp.get(1));
                        if (base.oddsCC.containsKey(1)) {
                            fillOddsCgArrs(base.oddsCC.get(1), view.odds6, view.img_odds_6);
                        }

                        // 盘口开启状态
                        setItemEnable(view.item6, view.odds6, view.content6, null, true);
                    }
                    if (TextUtils.isEmpty(base.sp.get(2)) || !isCanFillNumber(base.sp.get(2))) {
                        // 客
                        view.odds3.setText("-");
                        // 盘口关闭状态
                        setItemEnable(view.item3, view.odds3, view.content3, null, false);
                        initBettingUnable(view, base, 2);
                    } else {
                        // 客
                        view.odds3.setText(base.sp.get(2));
                        if (base.oddsCC.containsKey(2)) {
                            fillOddsCgArrs(base.oddsCC.get(2), view.odds3, view.img_odds_3);
                        }
                        // 盘口开启状态
                        setItemEnable(view.item3, view.odds3, view.content3, null, true);
                    }
                    if (TextUtils.isEmpty(base.sp.get(3)) || !isCanFillNumber(base.sp.get(3))) {
                        // 客
                        view.odds4.setText("-");
                        // 盘口关闭状态
                        setItemEnable(view.item4, view.odds4, view.content4, null, false);
                        initBettingUnable(view, base, 2);
                    } else {
                        // 客
                        view.odds4.setText(base.sp.get(3));
                        if (base.oddsCC.containsKey(3)) {
                            fillOddsCgArrs(base.oddsCC.get(3), view.odds4, view.img_odds_4);
                        }
                        // 盘口开启状态
                        setItemEnable(view.item4, view.odds4, view.content4, null, true);
                    }

                }
            }
            // Codes 11 to 14 equal the offset of 10 that setViewInBetting adds, plus bettingSP 1
            // to 4. Each cell's bet limit index is bettingSP minus one: cell 5 uses 0, cell 6 uses
            // 1, cell 3 uses 2 and cell 4 uses 3.
            view.item3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();
                        setBetLimit(base.betLimit, 2, p);
                        view.changeBettingInfo(context, 13, false, base.Tag, subOrder, base.half, base.section, null, "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            view.item4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();

                        setBetLimit(base.betLimit, 3, p);
                        view.changeBettingInfo(context, 14, false, base.Tag, subOrder, base.half, base.section, null, "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            view.item5.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();

                        setBetLimit(base.betLimit, 0, p);
                        view.changeBettingInfo(context, 11, false, base.Tag, subOrder, base.half, base.section, null, "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            view.item6.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                    if (v.isSelected()) {
                        initSubOrder();

                        setBetLimit(base.betLimit, 1, p);
                        view.changeBettingInfo(context, 12, false, base.Tag, subOrder, base.half, base.section, null, "0");
                        view.hideMatchInfo();
                    } else {
                        initBetInfo();
                        view.initView();
                    }
                }
            });

            view.content3.setText(guestName);
            view.content4.setText(guestName);
            view.content5.setText(hostName);
            view.content6.setText(hostName);

            setViewInBetting(view, base, p);
        }

        return view;
    }

    /**
     * 清空投注时的信息，然后设置为初始状态
     */
    final void initBetInfo() {
        // Resets the stored selection: isBetting becomes true, the map and bettingSP are cleared,
        // and a fresh subOrder is made. It runs when a cell is deselected, from initBettingUnable,
        // and from fillData on status 0.
        isBetting = true;
        bettingInfoMap.clear();
        initSubOrder();
        bettingSP = -1;
        // The shared static buffer of the base layout is replaced only if one already exists.
        if (BYLBPlayTypeBaseLinearLayout.sb != null) {
            BYLBPlayTypeBaseLinearLayout.sb = new StringBuffer();
        }
    }

    /**
     * 设置投注项的赔率限额
     *
     * @param bl       数据集合
     * @param bdIndex  对应投注项
     * @param position 用来处理将点击的单位与哪个唯一标识的数据相对应
     */
    final void setBetLimit(ArrayList<String> bl, int bdIndex, int position) {

        // The limit stays an empty string when the list is null or too short for the index, so
        // cell 3 of a market with two limits gets "".
        subOrder.betLimit = "";
        if (bl != null && bl.size() > bdIndex) {
            subOrder.betLimit = bl.get(bdIndex);
        }
        // position is the row's offset after the header, so adding one gives back the adapter
        // position; offset 2 is stored as 3.
        subOrder.position = position + 1;
    }

    /**
     * Maps "1" through "10" to fixed resource strings; any other value, such as "0" or "11",
     * returns an empty string.
     */
    public String getSectionName(String str) {
        if (str.equals("1")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm001"));
        }
        if (str.equals("2")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm002"));
        }
        if (str.equals("3")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm004"));
        }
        if (str.equals("4")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm005"));
        }
        if (str.equals("5")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm006"));
        }
        if (str.equals("6")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm007"));
        }
        if (str.equals("7")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm008"));
        }
        if (str.equals("8")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm009"));
        }
        if (str.equals("9")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm010"));
        }
        if (str.equals("10")) {
            return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm011"));
        } else {
            return "";
        }
    }

    /**
     * Label tables built in initArrays and read by setTypeName.
     */
    private String[] sfStrArray;
    private String[] rfsfStrArray;
    private String[] dxfStrArray;
    private String[] zfjoStrArray;
    private String[] fjoStrArray;

    /**
     * Sets tv from strArr by period. Tag 0 uses entry 0; tag 1 uses entry 1 or 2 for half "1" or
     * "2"; tag 2 uses entry section + 2 for sections 1 to 10, so section "4" picks entry 6. Any
     * other half or section value leaves the text as it was.
     */
    private TextView setTypeName(TextView tv, int tag, String[] strArr, String half, String section) {

        int sectionNum = 0;
        // An empty section counts as 0, which matches no case. A non-numeric section makes
        // parseInt throw.
        if (!TextUtils.isEmpty(section)) {
            sectionNum = Integer.parseInt(section);
        }
        switch (tag) {
            case 0:
                tv.setText(strArr[0]);
                break;
            case 1:

                if (half.equals("1")) {
                    tv.setText(strArr[1]);

                } else if (half.equals("2")) {

                    tv.setText(strArr[2]);
                }
                break;
            case 2:

                switch (sectionNum) {
                    case 1:
                        tv.setText(strArr[3]);
                        break;
                    case 2:
                        tv.setText(strArr[4]);
                        break;
                    case 3:
                        tv.setText(strArr[5]);
                        break;
                    case 4:
                        tv.setText(strArr[6]);
                        break;
                    case 5:
                        tv.setText(strArr[7]);
                        break;
                    case 6:
                        tv.setText(strArr[8]);
                        break;
                    case 7:
                        tv.setText(strArr[9]);
                        break;
                    case 8:
                        tv.setText(strArr[10]);
                        break;
                    case 9:
                        tv.setText(strArr[11]);
                        break;
                    case 10:
                        tv.setText(strArr[12]);
                        break;
                }
                break;
        }


        return tv;
    }

    /**
     * Header toggle state, kept across header rebuilds and read each time position 0 is bound.
     */
    public boolean switchBtn = false;

    /**
     * The last row count from getCount, excluding the header.
     */
    private int count;

    /**
     * 按全场、半场、赛节按钮状态填充要显示的列表并刷新
     */
    private void onSelectResult() {

        // Clears the visible lists and refills them from the sorted ones according to the three
        // button flags, which all start true. The first-score group follows the section flag.
        playTypeListWhole2.clear();
        playTypeListHalf2.clear();
        playTypeListSection2.clear();
        playTypeListSectionFirstA2.clear();

        if (wholeBtnState) {
            playTypeListWhole2.addAll(playTypeListWhole);
        }
        if (halfBtnState) {
            playTypeListHalf2.addAll(playTypeListHalf);
        }
        if (sectionBtnState) {
            playTypeListSection2.addAll(playTypeListSection);
            playTypeListSectionFirstA2.addAll(playTypeListSectionFirstA);
        }

        // Needed so the ListView calls getCount and getView again with the new lists.
        notifyDataSetChanged();
    }

    /**
     * True only for a number of at least 1.01: "1.85" passes, while "1.00" and "abc" fail. A parse
     * error of any kind returns false instead of throwing.
     */
    public boolean isCanFillNumber(String fe) {

        boolean ie = false;

        try {
            double fl = Double.parseDouble(fe);
            if (fl < 1.01) {
                ie = false;
            } else {
                ie = true;
            }
        } catch (Exception e) {
            ie = false;
        }
        return ie;
    }

    /**
     * 正数加+号,负数和0显示为原本的值
     *
     * @param f
     * @return
     */
    private String formatLetString(float f) {

        String str;
        // Only positive values gain a plus sign: 2.5 gives "+2.5", -2.5 gives "-2.5", and 0 gives
        // "0.0", as Float.toString prints it.
        if (f <= 0) {
            str = String.valueOf(f);
        } else {
            str = "+" + String.valueOf(f);
        }
        return str;
    }

    /**
     * 判断用户上次投注的玩法，设置改投注项为选中状态
     *
     * @param view 父布局视图view
     * @param base 数据集合
     * @param p    用来处理将点击的单位与哪个唯一标识的数据相对应
     */
    private void setViewInBetting(BYLBPlayTypeBKLinearLayout view, PlayTypeBase base, int p) {
        // Runs on every bind of a market while a selection is stored, and re-selects the cell
        // whose Tag matches. The selection code is the kind's offset plus bettingSP, which
        // reproduces the codes the click listeners pass. For example, a PlayType_rfsf market with
        // bettingSP 2 gives 4, matching its cell 1.
        if (isBetting && bettingInfoMap.containsValue(base.Tag)) {
            // Read before initSubOrder, because initSubOrder resets isHasThisType to false.
            boolean bool = isHasThisType;
            initSubOrder();

            // bettingSP is one-based, so bettingSP 1 takes bet limit entry 0.
            setBetLimit(base.betLimit, bettingSP - 1, p);
            int index = 0;
            if (base instanceof PlayType_dxf) {
                index = bettingSP;
            } else if (base instanceof PlayType_rfsf) {
                index = 2 + bettingSP;
            } else if (base instanceof PlayType_sf) {
                index = 4 + bettingSP;
            } else if (base instanceof PlayType_mt) {
                index = 6 + bettingSP;
            } else if (base instanceof PlayType_fjo) {
                index = 10 + bettingSP;
            } else if (base instanceof PlayType_zfjo) {
                index = 14 + bettingSP;
            }
            // The saved flag tells the row whether the selected odds or let changed. The trailing
            // "1" differs from the "0" that the click listeners pass.
            view.changeBettingInfo(context, index, bool, base.Tag, subOrder, base.half, base.section, String.valueOf(base.let), "1");
        }
    }

    /**
     * 判断已投注的玩法有没有封盘、改变盘、赔率改变
     */
    private void initBettingUnable(BYLBPlayTypeBKLinearLayout view, PlayTypeBase base, int tag) {

        // Drops a stored selection for this market. Tag 1, passed when the status is 1, always
        // drops it. Tag 2, passed when a cell shows "-", drops it only when fillData marked the
        // selected odds or let as changed.
        if (isBetting) {
            if (bettingInfoMap.containsValue(base.Tag)) {
                if (tag == 1 || (tag == 2 && isHasThisType)) {
                    initBetInfo();
                    view.initView();
                    // Hides wholeBetView after the selection and the row have been reset.
                    view.wholeBetView.setVisibility(View.GONE);
                }
            }
        }
    }
}
