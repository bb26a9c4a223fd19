/*
 * Feeds a ListView for one in-play football match. Row 0 is a header built from the fragment's
 * live state, and each later row shows one play type's odds as tappable options. setMatchData
 * drives every refresh: it clears last round's change markers, stamps match info into the pending
 * sub-order, tags each incoming play type by class and period, compares its handicap and odds with
 * the object kept under the same tag in map, and regroups the map into whole, half and section
 * lists sorted by infoType. getView binds rows through setPlayTypeCommon, which collects changed
 * views in oddsCgArrs; ChangingOdds later posts those to handler to show their change icons.
 * Tapping an option fills subOrder and passes the play type and option number to the fragment's
 * changePage, while bettingInfoMap, bettingSP and isBetting mark a bet in progress so the matching
 * row can be redrawn or reset.
 */
package com.valvavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol;
import com.OblaVia.protocal.protocalProcess.oblaVia.RollMatchData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeChageBean;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.OddsChangeHolder;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftacs;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftbf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftbqc;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftbts;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftdxq;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftfps;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftjqjo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftrfsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_fts;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftsm;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftspf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftssc;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftst;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_fttng;
import com.valvavio.fragment.BYItemFBRollFragment;
import com.valvavio.utils.ResourceUtil;
import com.valvavio.views.BYLBPlayTypeBaseLinearLayout;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;
import com.valvavio.views.FbSingleMatchItem2LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BY_LB_FB_RollForReuseAdapter extends BaseAdapter {

	/**
	 * Row count without the header, recomputed by every getCount call.
	 */
	private int count;
	/**
	 * Latest round given to setMatchData. fillMatchInfo reads matchData.matchInfo without a null
	 * check, so setMatchData needs a non-null round.
	 */
	private RollMatchData matchData = new RollMatchData();
	/**
	 * Starts as an empty MatchInfo so getCount and initSubOrder can read it before any data
	 * arrives. fillMatchInfo replaces it only when a round carries match info; otherwise the
	 * previous one stays.
	 */
	MatchInfo matchInfo = new MatchInfo();
	/**
	 * Team names copied from matchInfo in getView just before each play row is bound. The handicap
	 * and winning-team modes use them as option labels.
	 */
	private String hostName = "";
	private String guestName = "";

	private ArrayList<PlayTypeBase> playTypeListTop = new ArrayList<PlayTypeBase>();
	/**
	 * Each group has three list stages. The *3 lists hold the raw grouping of map entries, the
	 * plain lists hold that grouping sorted by infoType, and the *2 lists hold what onSelectResult
	 * lets through, which is what getCount and getView read.
	 */
	private ArrayList<PlayTypeBase> playTypeListWhole = new ArrayList<PlayTypeBase>();
	private ArrayList<PlayTypeBase> playTypeListHalf = new ArrayList<PlayTypeBase>();
	private ArrayList<PlayTypeBase> playTypeListSection = new ArrayList<PlayTypeBase>();
	private ArrayList<PlayTypeBase> playTypeListWhole2 = new ArrayList<PlayTypeBase>();
	private ArrayList<PlayTypeBase> playTypeListHalf2 = new ArrayList<PlayTypeBase>();
	private ArrayList<PlayTypeBase> playTypeListSection2 = new ArrayList<PlayTypeBase>();
	private ArrayList<PlayTypeBase> playTypeListWhole3 = new ArrayList<PlayTypeBase>();
	private ArrayList<PlayTypeBase> playTypeListHalf3 = new ArrayList<PlayTypeBase>();
	private ArrayList<PlayTypeBase> playTypeListSection3 = new ArrayList<PlayTypeBase>();

	/**
	 * Holds the latest play type object per tag (W_, H_ or S_ prefix) across calls to
	 * setMatchData, so each round can be compared with the one before. An entry is replaced when
	 * its tag arrives again; otherwise it stays.
	 */
	private HashMap<String, PlayTypeBase> map = new HashMap<String, PlayTypeBase>();

	/**
	 * Filters read by onSelectResult: a group's sorted list reaches its displayed list only while
	 * its flag is true.
	 */
	private boolean wholeBtnState = true;
	private boolean halfBtnState = true;
	private boolean sectionBtnState = true;

	/**
	 * Labels for four play types, filled by initArrays in the order setTypeName reads them: index
	 * 0 for the whole match, 1 for half "1", 2 for half "2". They stay null when the adapter is
	 * built with a null context.
	 */
	private String[] ftrfsfStrArray;
	private String[] ftdxqStrArray;
	private String[] ftspfStrArray;
	private String[] ftbtsStrArray;

	/**
	 * The bet in progress, keyed by match ID with play type tags as values. fillMatchInfo checks
	 * the key; fillData, setViewInBetting and initBettingUnable check the tag.
	 */
	public HashMap<String, String> bettingInfoMap = new HashMap<String, String>();
	/** 是否投注中 */
	public boolean isBetting = false;
	/**
	 * isHasThisMatch is raised when the bet's match is the one shown. isHasThisType is raised in
	 * fillData when the bet option's odds or handicap moved, and is passed on to
	 * changeBettingInfo. initSubOrder clears both.
	 */
	private boolean isHasThisMatch = false;
	private boolean isHasThisType = false;
	/**
	 * One-based index of the bet option in a play type's sp list, read as sp.get(bettingSP - 1);
	 * -1 means none and skips the change check. Example: bettingSP 2 compares sp.get(1) of both
	 * rounds.
	 */
	public int bettingSP = -1;
	/**
	 * Order being assembled. initSubOrder rebuilds it, fillMatchInfo stamps match ID and start
	 * time, tap listeners set bet type, play type code and tag, and setBetLimit adds the limit and
	 * position.
	 */
	public BetOrderProtocol.BetSubOrder subOrder = (new BetOrderProtocol()).new BetSubOrder();
	public boolean isFirst = true;

	/**
	 * Passed unchanged to the header's setExchangeSwitch on each header bind.
	 */
	public String type = "";

	/**
	 * 比较器.
	 */
	private Comparator<PlayTypeBase> comparator = null;

	/**
	 * 缓存需要变化色的数据信息数组.
	 */
	private ArrayList<OddsChangeHolder> oddsCgArrs = new ArrayList<OddsChangeHolder>(
			2);

	/**
	 * 处理色变动画主题 handler.
	 */
	Handler handler = null;

	/**
	 * Header switch state. The header's click listener flips it, and the redraw that follows
	 * rebuilds row 0 with setSwitch and setSelected reading the new value.
	 */
	public boolean switchBtn = false;

	/**
	 * Host fragment. It supplies header data, gets isBlank from getCount and changePage on option
	 * taps, and has its Tag cleared before every tap.
	 */
	public BYItemFBRollFragment fragment;

	/**
	 * Needed for string resources and new row views. When it is null, initArrays is skipped, and
	 * rows that call setTypeName have no label arrays to read.
	 */
	Context context;

	/**
	 * Builds the sub-order from the empty default matchInfo, so the order's match ID and start
	 * time are only real after setMatchData runs fillMatchInfo. Passing data here only stores it;
	 * nothing is grouped or shown until setMatchData.
	 */
	public BY_LB_FB_RollForReuseAdapter(BYItemFBRollFragment fragment,
			Context context, RollMatchData data) {
		this.fragment = fragment;
		this.context = context;
		this.matchData = data;
		initSubOrder();
		// 初始化数据变换状态处理处理器
		initHanlder();

		if (context != null) {
			initArrays();
		}

	}

	/**
	 * Replaces the pending sub-order with a fresh one marked rollType "2" with no bet detail,
	 * stamps the current match, and clears both bet-change flags. setViewInBetting and initBetInfo
	 * also call it, so each call discards fields that an earlier tap set.
	 */
	public void initSubOrder() {
		subOrder = (new BetOrderProtocol()).new BetSubOrder();
		subOrder.rollType = "2";
		subOrder.betDetail = null;
		subOrder.beginTime = matchInfo.beginTime; // 开赛时间
		subOrder.matchId = matchInfo.matchId; // 赛事ID
		isHasThisType = false;
		isHasThisMatch = false;
	}

	/**
	 * 初始化小玩法数组.
	 */
	private void initArrays() {
		// 让球
		ftrfsfStrArray = new String[] {
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_000")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_001")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_002")) };
		// 大小球
		ftdxqStrArray = new String[] {
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_003")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_004")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_005")) };
		// 胜平负
		ftspfStrArray = new String[] {
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_006")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_007")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_008")) };
		// 双方球队进球
		ftbtsStrArray = new String[] {
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_009")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_010")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_play_type_name_fb_011")) };
	}

	/**
	 * Refreshes the adapter with a new round, and the order matters. Old change markers must be
	 * cleared before fillData compares against them. fillMatchInfo must set isHasThisMatch before
	 * fillData reads it. onSelectResult must run last, because it copies the freshly sorted lists
	 * and calls notifyDataSetChanged.
	 */
	public void setMatchData(RollMatchData matchData) {
		this.matchData = matchData;
		playTypeListWhole.clear();
		playTypeListHalf.clear();
		playTypeListSection.clear();

		// Holders from the previous binding point at views that may now show other data. They are
		// cleared here, and getView refills the list when the rows are redrawn.
		oddsCgArrs.clear();
		// 操作HashMap中，赔率保持的数据。
		initChangeInMap();
		// 填充赛事信息
		fillMatchInfo();
		// 填充小玩法信息。
		fillData();
		onSelectResult();
	}

	/**
	 * 清除map中上一轮数据的盘口和赔率变化标记.
	 */
	private void initChangeInMap() {
		// Clears markers on the previous round's objects. Entries that this round does not replace
		// therefore lose their icons, so only play types compared again in fillData show a change.
		Iterator it = map.values().iterator();
		while (it.hasNext()) {
			PlayTypeBase playTypeBase = (PlayTypeBase) it.next();
			playTypeBase.letCC = null;
			playTypeBase.oddsCC.clear();
		}
	}

	private void fillMatchInfo() {
		// Keeps the previous matchInfo when the round carries none.
		if (matchData.matchInfo != null) {
			matchInfo = matchData.matchInfo;
		}
		// Restamps the pending order with this round's match, since the constructor built it from
		// an empty MatchInfo.
		subOrder.beginTime = matchInfo.beginTime; // 开赛时间
		subOrder.matchId = matchInfo.matchId; // 赛事ID
		// Reset each round and raised again in fillData only if the bet option's odds or handicap
		// moved.
		isHasThisType = false;
		// Only ever raises isHasThisMatch; initSubOrder is what clears it.
		if (isBetting) {
			if (bettingInfoMap != null && bettingInfoMap.size() > 0) {
				// The match is matched by key. The value side holds the tag and is checked per
				// play type in fillData.
				if (bettingInfoMap.containsKey(matchInfo.matchId)) {
					isHasThisMatch = true;
				}
			}
		}
	}

	/**
	 * 填充小玩法分组数据.
	 */
	private void fillData() {
		// Only the sorted and raw group lists are cleared. map keeps everything from earlier
		// rounds, which is what makes the comparison below possible.
		playTypeListWhole.clear();
		playTypeListHalf.clear();
		playTypeListSection.clear();
		playTypeListWhole3.clear();
		playTypeListHalf3.clear();
		playTypeListSection3.clear();

		if (matchData != null) {
			// Whole-match play types get a W_ tag chosen by class. Tags must differ per class
			// because map holds one object per tag.
			if (matchData.wholeData != null && matchData.wholeData.playTypeList != null
					&& matchData.wholeData.playTypeList.size() > 0) {
				for (Iterator<Object> iterator = matchData.wholeData.playTypeList
						.iterator(); iterator.hasNext();) {
					Object o = iterator.next();
					// Entries that are not PlayTypeBase are skipped and get no tag.
					if (o instanceof PlayTypeBase) {
						PlayTypeBase playTypeBase = (PlayTypeBase) o;
						if (playTypeBase instanceof PlayType_ftrfsf) {
							playTypeBase.Tag = "W_FTRFSF";
						}
						if (playTypeBase instanceof PlayType_ftdxq) {
							playTypeBase.Tag = "W_FTDXQ";
						}
						if (playTypeBase instanceof PlayType_ftspf) {
							playTypeBase.Tag = "W_FTSPF";
						}
						if (playTypeBase instanceof PlayType_ftbf) {
							playTypeBase.Tag = "W_FTBF";
						}
						if (playTypeBase instanceof PlayType_ftssc) {
							playTypeBase.Tag = "W_FTSSC";
						}
						if (playTypeBase instanceof PlayType_ftsf) {
							playTypeBase.Tag = "W_FTSF";
						}
						if (playTypeBase instanceof PlayType_ftbqc) {
							playTypeBase.Tag = "W_FTBQC";
						}
						if (playTypeBase instanceof PlayType_ftbts) {
							playTypeBase.Tag = "W_FTBTS";
						}
						if (playTypeBase instanceof PlayType_ftacs) {
							playTypeBase.Tag = "W_FTACS";
						}
						if (playTypeBase instanceof PlayType_fttng) {
							playTypeBase.Tag = "W_FTTNG";
						}
						if (playTypeBase instanceof PlayType_ftfps) {
							playTypeBase.Tag = "W_FTFPS";
						}
						if (playTypeBase instanceof PlayType_ftjqjo) {
							playTypeBase.Tag = "W_FTJQJO";
						}
						// map中是否有上一轮的数据
						PlayTypeBase lastPlayTypeBase = null;
						// Looked up before the new object replaces it, so lastPlayTypeBase is the
						// previous round's object for the same tag, or null the first time the tag
						// appears.
						if (map.containsKey(playTypeBase.Tag)) {
							lastPlayTypeBase = map.get(playTypeBase.Tag);
						}
						// 两轮都可投注时比较赔率变化
						if (lastPlayTypeBase != null
								&& lastPlayTypeBase.status == 2
								&& playTypeBase.status == 2) {
							// A comparison happens only when both rounds have status 2, so a play
							// type that reopens is shown without change icons. The call writes
							// letCC and oddsCC onto the new object and returns it.
							playTypeBase = initPlayTypeChanges(
									lastPlayTypeBase, playTypeBase);
						}

						// 处理投注情况
						if (lastPlayTypeBase != null
								&& lastPlayTypeBase.betLimit.size() > 0
								&& playTypeBase.betLimit.size() == 0) {
							// Keeps the previous bet limits when this round's object arrives
							// without any, so setBetLimit still finds them. Example: if last round
							// had limits for three options and the new object has none, all three
							// are copied over.
							playTypeBase.betLimit.addAll(lastPlayTypeBase.betLimit);
						}
						// Reached only when fillMatchInfo found the bet's match and the bet's tag
						// is this play type's. Only the bet option is compared: with bettingSP 1,
						// an old sp "1.85" and a new "1.90" raise isHasThisType, and so does any
						// handicap change.
						if (isHasThisMatch)
							if (bettingInfoMap.containsValue(playTypeBase.Tag)) {
								if (bettingInfoMap.containsValue(playTypeBase.Tag)
										&& lastPlayTypeBase != null
										&& bettingSP != -1) {
									// Both sp lists must hold at least bettingSP entries; a
									// shorter list throws out of fillData, since no catch
									// surrounds this comparison.
									if (!playTypeBase.sp.get(bettingSP - 1)
											.equals(lastPlayTypeBase.sp
													.get(bettingSP - 1))
											|| playTypeBase.let != lastPlayTypeBase.let) {
										// 赔率和盘口有一个不相同，显示提示
										isHasThisType = true;
									}
								}
								// A bet on a play type that now has status 0 ends the betting
								// state. initBetInfo clears the map, so later tags in this loop no
								// longer match.
								if (playTypeBase.status == 0)
									initBetInfo();
							}
						// Removing before put gives the same result as put alone: map ends up with
						// this round's object under the tag.
						if (map.containsKey(playTypeBase.Tag)) {
							map.remove(playTypeBase.Tag);
						}
						// 保存数据到HashMap
						map.put(playTypeBase.Tag, playTypeBase);
					}
				}
			}
			// Half-time play types get H_ tags, for four classes only. Unlike the whole-match
			// loop, this loop neither copies bet limits nor checks for status 0.
			if (matchData.halfData != null && matchData.halfData.playTypeList != null
					&& matchData.halfData.playTypeList.size() > 0) {
				for (Iterator<Object> iterator = matchData.halfData.playTypeList
						.iterator(); iterator.hasNext();) {
					Object o = iterator.next();
					if (o instanceof PlayTypeBase) {
						PlayTypeBase playTypeBase = (PlayTypeBase) o;
						if (playTypeBase instanceof PlayType_ftrfsf) {
							playTypeBase.Tag = "H_FTRFSF";
						}
						if (playTypeBase instanceof PlayType_ftdxq) {
							playTypeBase.Tag = "H_FTDXQ";
						}
						if (playTypeBase instanceof PlayType_ftspf) {
							playTypeBase.Tag = "H_FTSPF";
						}
						if (playTypeBase instanceof PlayType_ftbts) {
							playTypeBase.Tag = "H_FTBTS";
						}
						// map中是否有上一轮的数据
						PlayTypeBase lastPlayTypeBase = null;
						if (map.containsKey(playTypeBase.Tag)) {
							lastPlayTypeBase = map.get(playTypeBase.Tag);
						}
						// 两轮都可投注时比较赔率变化
						if (lastPlayTypeBase != null
								&& lastPlayTypeBase.status == 2
								&& playTypeBase.status == 2) {

							playTypeBase = initPlayTypeChanges(
									lastPlayTypeBase, playTypeBase);
						}
						// The same bet-option check as in the whole-match loop, applied to
						// half-time tags.
						if (isHasThisMatch)
							// 处理投注
							if (bettingInfoMap.containsValue(playTypeBase.Tag)) {
								if (bettingInfoMap.containsValue(playTypeBase.Tag)) {
									if (bettingInfoMap
											.containsValue(playTypeBase.Tag)
											&& lastPlayTypeBase != null
											&& bettingSP != -1) {
										if (!playTypeBase.sp.get(bettingSP - 1)
												.equals(lastPlayTypeBase.sp
														.get(bettingSP - 1))
												|| playTypeBase.let != lastPlayTypeBase.let) {
											// 赔率和盘口有一个不相同，显示提示
											isHasThisType = true;
										}
									}
								}
							}

						if (map.containsKey(playTypeBase.Tag)) {
							map.remove(playTypeBase.Tag);
						}
						map.put(playTypeBase.Tag, playTypeBase);
					}
				}
			}
			// Section play types get S_ tags. Any tag not starting with W or H falls into the
			// section group below.
			if (matchData.sectionData != null && matchData.sectionData.playTypeList != null
					&& matchData.sectionData.playTypeList.size() > 0) {
				for (Iterator<Object> iterator = matchData.sectionData.playTypeList
						.iterator(); iterator.hasNext();) {
					Object o = iterator.next();
					if (o instanceof PlayTypeBase) {
						PlayTypeBase playTypeBase = (PlayTypeBase) o;
						if (playTypeBase instanceof PlayType_fts) {
							playTypeBase.Tag = "S_FTS";
						}
						if (playTypeBase instanceof PlayType_ftst) {
							playTypeBase.Tag = "S_FTST";
						}
						if (playTypeBase instanceof PlayType_ftsm) {
							playTypeBase.Tag = "S_FTSM";
						}
						// map中是否有上一轮的数据
						PlayTypeBase lastPlayTypeBase = null;
						if (map.containsKey(playTypeBase.Tag)) {
							lastPlayTypeBase = map.get(playTypeBase.Tag);
						}
						// 两轮都可投注时比较赔率变化
						if (lastPlayTypeBase != null
								&& lastPlayTypeBase.status == 2
								&& playTypeBase.status == 2) {

							playTypeBase = initPlayTypeChanges(
									lastPlayTypeBase, playTypeBase);
						}
						if (isHasThisMatch)
							if (bettingInfoMap.containsValue(playTypeBase.Tag)) {
								if (bettingInfoMap.containsValue(playTypeBase.Tag)) {
									if (bettingInfoMap
											.containsValue(playTypeBase.Tag)
											&& lastPlayTypeBase != null
											&& bettingSP != -1) {
										if (!playTypeBase.sp.get(bettingSP - 1)
												.equals(lastPlayTypeBase.sp
														.get(bettingSP - 1))
												|| playTypeBase.let != lastPlayTypeBase.let) {
											// 赔率和盘口有一个不相同，显示提示
											isHasThisType = true;
										}
									}
								}

							}
						if (map.containsKey(playTypeBase.Tag)) {
							map.remove(playTypeBase.Tag);
						}
						map.put(playTypeBase.Tag, playTypeBase);
					}
				}
			}
		}

		// Grouping reads the whole map, not just this round's data. An entry whose tag this round
		// did not send is still grouped, with its older values. Keys starting with W go to whole,
		// H to half, and all others to section.
		Iterator iter = map.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			// 只显示状态不为0的玩法
			if (((PlayTypeBase) entry.getValue()).status != 0) {

				if (((String) entry.getKey()).startsWith("W")) {
					playTypeListWhole3.add((PlayTypeBase) entry.getValue());
				} else {
					if (((String) entry.getKey()).startsWith("H"))
						playTypeListHalf3.add((PlayTypeBase) entry.getValue());
					else
						playTypeListSection3.add((PlayTypeBase) entry
								.getValue());
				}
			}
		}

		// HashMap iteration order is unspecified, so the sort inside fillArrFromIndex is what
		// fixes the on-screen order of rows.
		fillArrFromIndex();
	}

	/**
	 * 填充小玩法列表数据.
	 */
	@SuppressWarnings("unchecked")
	private void fillArrFromIndex() {
		// Sorts by ascending infoType. Example: infoType 4 against 1 gives 3, so the infoType 1
		// entry comes first. A null on either side compares as equal.
		comparator = new Comparator<PlayTypeBase>() {
			@Override
			public int compare(PlayTypeBase o1, PlayTypeBase o2) {
				if (o1 != null && o2 != null) {
					return o1.infoType - o2.infoType;
				}
				return 0;
			}
		};
		// The plain lists were cleared at the start of fillData, so after this copy they hold
		// exactly this round's grouping.
		playTypeListWhole.addAll(playTypeListWhole3);
		playTypeListHalf.addAll(playTypeListHalf3);
		playTypeListSection.addAll(playTypeListSection3);
		Collections.sort(playTypeListWhole, comparator);
		Collections.sort(playTypeListHalf, comparator);
		Collections.sort(playTypeListSection, comparator);
	}

	/**
	 * 设置赔率变换的内容.
	 * 
	 * @param lastPlayTypeBase
	 *            上轮赛事当前玩法数据
	 * @param currentPlayTypeBase
	 *            新数据
	 * @return 有赔率的变化的赛事新数据
	 */
	private PlayTypeBase initPlayTypeChanges(PlayTypeBase lastPlayTypeBase,
			PlayTypeBase currentPlayTypeBase) {
		// The handicap is compared first, with index -1 and isRemain false, which stores any
		// change in letCC. The odds are then compared slot by slot into oddsCC.
		float lastLet = lastPlayTypeBase.let;
		float currentLet = currentPlayTypeBase.let;
		// 盘口
		CompareOddsChange(lastLet, currentLet, false, -1, currentPlayTypeBase);

		if (lastPlayTypeBase.sp != null && lastPlayTypeBase.sp.size() > 0
				&& currentPlayTypeBase.sp != null
				&& currentPlayTypeBase.sp.size() > 0) {
			// 赔率变化
			for (int i = 0; i < currentPlayTypeBase.sp.size(); i++) {
				// The loop runs over the new list's length. If the old list is shorter, get throws
				// inside the try, the exception is caught and lastSp stays 0, so that slot is
				// skipped. An unparseable value is skipped the same way.
				float lastSp = 0;
				float currSp = 0;
				try {
					lastSp = Float.parseFloat(lastPlayTypeBase.sp
							.get(i));
					currSp = Float.parseFloat(currentPlayTypeBase.sp
							.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Zero here means no usable value, so a slot that failed to parse in either round
				// never gets a marker.
				if (lastSp != 0 && currSp != 0) {
					CompareOddsChange(lastSp, currSp, true, i,
							currentPlayTypeBase);
				}
			}
			// Both return paths give back the same object, which was changed in place.
			return currentPlayTypeBase;
		}
		return currentPlayTypeBase;
	}

	/**
	 * 比较两个float类型赔率数据,设置赔率变换的数据对象值.
	 * 
	 * @param lastOdds
	 *            上轮赔率数值
	 * @param currOdds
	 *            当前赔率数值
	 * @param isRemain
	 *            true为赔率变化，false为盘口变化
	 * @param index
	 *            赔率的位置
	 */
	private void CompareOddsChange(float lastOdds, float currOdds,
			boolean isRemain, int index, PlayTypeBase currentPlayTypeBase) {
		PlayTypeChageBean oddsChange = null;

		// Nothing is stored when the two values are equal, so a missing oddsCC key or a null letCC
		// means unchanged. Trend 2 marks a fall and 1 a rise. Example: last 1.90 and current 1.85
		// give trend 2.
		if (lastOdds != currOdds) {
			// A fresh bean for each change, so markers are never shared between slots or rounds.
			oddsChange = new PlayTypeChageBean();
			oddsChange.changed = true;
			oddsChange.trend = lastOdds > currOdds ? 2 : 1;
			// letChange is raised only for handicap comparisons on ftfps and ftdxq play types,
			// whose handicap setPlayTypeCommon shows in the middle text. The flag is copied into
			// the holder.
			if (!isRemain
					&& (currentPlayTypeBase instanceof PlayType_ftfps || currentPlayTypeBase instanceof PlayType_ftdxq)) {
				oddsChange.letChange = true;
			}
			// Odds changes are keyed by sp index, and setPlayTypeCommon looks them up with that
			// same index.
			if (isRemain) {
				currentPlayTypeBase.oddsCC.put(index, oddsChange);
			} else {
				currentPlayTypeBase.letCC = oddsChange;
			}
		}
	}

	/**
	 * 填充数据变换的持有数据对象.
	 * 
	 * @param oddsChange
	 *            赔率变换对象
	 * @param tv
	 *            赔率TextView
	 * @param iv
	 *            赔率变换图片背景
	 */
	private void fillOddsCgArrs(PlayTypeChageBean oddsChange, TextView tv, ImageView iv) {
		// Only a changed entry creates a holder. The holder keeps references to the bound views,
		// so a later message acts on whatever those views show by then.
		if (oddsChange != null && oddsChange.changed) {
			OddsChangeHolder oddsChangeHolder = new OddsChangeHolder();
			oddsChangeHolder.textView = tv;
			oddsChangeHolder.imageView = iv;
			oddsChangeHolder.trend = oddsChange.trend;
			oddsChangeHolder.letChange = oddsChange.letChange;
			oddsCgArrs.add(oddsChangeHolder);
		}
	}

	/**
	 * 延时发送消息，播放赔率变换动画.
	 */
	public void ChangingOdds() {
		// Posts one message per holder, each delayed by 0x64 milliseconds from the moment it is
		// posted, so the icons appear together rather than one after another. Call it after rows
		// are bound, since before that the list is empty. With handler null nothing is posted and
		// the holders stay.
		if (oddsCgArrs.size() > 0) {
			for (int i = 0; i < oddsCgArrs.size(); i++) {

				if (handler != null) {
					// Message.obtain takes a message from the shared pool; each message carries
					// one holder as obj.
					Message msgSplit = Message.obtain();
					msgSplit.what = 1;
					msgSplit.obj = oddsCgArrs.get(i);
					handler.sendMessageDelayed(msgSplit, 0x64);
				}
			}
		}
	}

	/**
	 * 初始化handler对象.
	 */
	private void initHanlder() {
		// The no-argument Handler binds to the looper of the thread running the constructor. That
		// thread must have a looper, or construction throws.
		if (handler == null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// what 1 is the only message handled. It only makes the change icon visible
					// and does not read trend or letChange.
					if (msg.what == 1) {
						// The cast holds because ChangingOdds is the only place in this class that
						// sends what 1.
						OddsChangeHolder oddsChangeHolder = (OddsChangeHolder) msg.obj;
						// 显示赔率变化图标
						oddsChangeHolder.imageView
								.setVisibility(android.view.View.VISIBLE);
					}
				}

			};
		}
	}

	/**
	 * Only drops the reference. Messages already queued still arrive, and ChangingOdds posts
	 * nothing afterwards because it checks for null.
	 */
	public void closeHandler() {
		if (handler != null) {
			handler = null;
		}
	}

	/**
	 * 适配器加载ListView的行数.
	 * 
	 */
	@Override
	public int getCount() {
		// With no match ID there are no rows at all, not even the header. Otherwise the count is 1
		// for the header plus all displayed lists. Example: top 0, whole 3, half 2 and section 1
		// give 7.
		if (!TextUtils.isEmpty(matchInfo.matchId)) {// 有比赛
			count = playTypeListTop.size() + playTypeListWhole2.size()
					+ playTypeListHalf2.size() + playTypeListSection2.size();

			if (count == 0) {
				// The fragment is told on every count request, so its empty state follows the
				// displayed lists even when only the header remains.
				fragment.isBlank(true);
			} else
				fragment.isBlank(false);

			return 1 + count;
		}
		return 0;
	}

	/**
	 * 数据对象.
	 * 
	 * @return null
	 */
	@Override
	public Object getItem(int position) {
		// Rows are not exposed as items; every position returns null.
		return null;
	}

	/**
	 * id.
	 * 
	 * @return 0
	 */
	@Override
	public long getItemId(int position) {
		// Every row has id 0, so ids cannot tell rows apart.
		return 0;
	}

	/**
	 * 填充各位置行数据信息.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout layout = null;

		// Row 0 ignores convertView and is rebuilt on every bind, so the header always takes fresh
		// state from the fragment and from switchBtn.
		if (position == 0) {
			layout = new FbSingleMatchItem2LinearLayout(context);
			FbSingleMatchItem2LinearLayout setItem2 = (FbSingleMatchItem2LinearLayout) layout;

			// Observer, login flag, live data, money and order strings are all pulled from the
			// fragment on each header bind.
			setItem2.setObserver(fragment.getObserver());
			setItem2.setLogin(fragment.isLogin);
			setItem2.setSwitch(switchBtn, context);
			setItem2.switchRL.setSelected(switchBtn);
			fragment.fillLiveData(setItem2);
			setItem2.setLogin(fragment.isLogin);
			setItem2.setExchangeSwitch(type);
			setItem2.setMoneyStr(fragment.moneyStr);
			setItem2.setOrderStr(fragment.orderStr);
			// The listener sits on a view that is rebuilt every bind. It flips the selected state,
			// stores it in switchBtn and asks for a redraw, which builds a new header from that
			// value.
			setItem2.switchRL.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					v.setSelected(!v.isSelected());
					if (v.isSelected())
						switchBtn = true;
					else
						switchBtn = false;
					BY_LB_FB_RollForReuseAdapter.this.notifyDataSetChanged();

				}
			});

		} else {
			// Rows after the header are numbered from 0 through the whole list first, then through
			// the half list.
			int index = position - 1;
			BYLBPlayTypeFBLinearLayout typeLayout = null;
			// The instanceof check matters because row 0 uses another class and getItemViewType is
			// not overridden here, so the list can hand the header back as convertView; in that
			// case a new play row is built. A reused play row goes through initView(6) before
			// binding.
			if (convertView != null
					&& convertView instanceof BYLBPlayTypeFBLinearLayout) {
				typeLayout = (BYLBPlayTypeFBLinearLayout) convertView;
				typeLayout.initView(6);
			} else {
				typeLayout = new BYLBPlayTypeFBLinearLayout(context);
			}
			// Every group is hidden until a play type shows its own, so a row that setPlayTypeCommon
			// does not bind (the section types, W_FTBF, W_FTTNG) is empty, not a recycled row.
			typeLayout.setMode(0);
			layout = typeLayout;
			try {
				// Names are refreshed for each row so that mode labels show the current match.
				if (matchInfo != null) {
					hostName = (matchInfo.hostName);
					guestName = (matchInfo.guestName);
				}
				// Example with three whole and two half entries: position 2 gives index 1, which
				// is whole entry 1; position 5 gives index 4, which is half entry 4 - 3 = 1. An
				// index past both lists binds nothing.
				if (playTypeListWhole2 != null && playTypeListWhole2.size() > 0
						&& index < playTypeListWhole2.size()) {
					// The index passed on is the row's place across both lists, not within its own
					// list; setBetLimit turns it into a one-based position.
					typeLayout = setPlayTypeCommon(typeLayout,
							playTypeListWhole2.get(index), 0, index);
				} else if (playTypeListHalf2 != null
						&& playTypeListHalf2.size() > 0
						&& index - playTypeListWhole2.size() < playTypeListHalf2
								.size()) {
					typeLayout = setPlayTypeCommon(typeLayout,
							playTypeListHalf2.get(index
									- playTypeListWhole2.size()), 1, index);
				}
				// Set after binding and again in the catch, so a row whose binding threw still
				// knows its adapter, match and fragment. An exception from binding, for example an
				// sp list shorter than the slots a mode reads, stops the row part-way and is only
				// printed.
				typeLayout.adapter = this;
				typeLayout.matchInfo = matchInfo;
				typeLayout.fragment = this.fragment;
			} catch (Exception e) {
				e.printStackTrace();
				typeLayout.adapter = this;
				typeLayout.matchInfo = matchInfo;
				typeLayout.fragment = this.fragment;
			}

		}
		return layout;
	}

	/**
	 * 设置赔您可接受item是否可点击.
	 * 
	 * @param item
	 *            item view
	 * @param tv0
	 *            title textview
	 * @param tv1
	 *            content1 textview
	 * @param tv2
	 *            content2 textview
	 * @param enable
	 *            item是否可点击
	 */
	private void setItemEnable(RelativeLayout item, TextView tv0, TextView tv1,
			TextView tv2, boolean enable) {
		// Disabling changes both clickability and colours: enabled items get the light background
		// and dark title, disabled ones the grey background and greyed text. tv1 and tv2 may be
		// null when the mode has no second label.
		item.setEnabled(enable);
		if (enable) {
			item.setBackgroundColor(Color.parseColor("#ffffff"));
			tv0.setTextColor(Color.parseColor("#333333"));
			if (tv1 != null)
				tv1.setTextColor(Color.parseColor("#666666"));
			if (tv2 != null)
				tv2.setTextColor(Color.parseColor("#666666"));
		} else {
			item.setBackgroundColor(Color.parseColor("#f6f6f6"));
			tv0.setTextColor(Color.parseColor("#999999"));
			if (tv1 != null)
				tv1.setTextColor(Color.parseColor("#999999"));
			if (tv2 != null)
				tv2.setTextColor(Color.parseColor("#999999"));
		}
	}

	protected void setPriceView(TextView price) {
		// Colours the text from the full-width opening bracket through the closing one. Example:
		// for "XYZ（1）" the brackets sit at 3 and 5, so the span covers 3 up to 6. The text must
		// contain both brackets, opening first; otherwise setSpan gets an invalid range and
		// throws.
		String showText = price.getText().toString().trim();
		SpannableString span_price = new SpannableString(showText);
		int start = showText.indexOf("（");
		int end = showText.indexOf("）");
		span_price.setSpan(new ForegroundColorSpan(Color.parseColor("#eb2a22")), start,
				end + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		price.setText(span_price);
	}

	/**
	 * 设置小盘各个小玩法的内容.
	 * 
	 * @param layout
	 *            设置BYLBPlayTypeFBLinearLayout布局对象
	 * @param currPlayTypeBase
	 *            当前小玩法数据
	 * @param requestOrderType
	 *            0:全场 1:半场
	 * @param position
	 *            玩法在小盘中的位置
	 * @return 当前BYLBPlayTypeFBLinearLayout对象
	 */
	private BYLBPlayTypeFBLinearLayout setPlayTypeCommon(
			BYLBPlayTypeFBLinearLayout layout, PlayTypeBase currPlayTypeBase,
			int requestOrderType, int position) {
		// Picks a layout mode from the tag. For each odds slot, it shows the value when the value
		// parses to at least 1.01 and the play type has status 2, and queues a change icon;
		// otherwise it shows "-" and disables the option. The tag tests are separate ifs, but tags
		// are distinct, so one block runs per call; a tag matching none leaves the row as
		// getView's setMode(0) left it.
		if (currPlayTypeBase.Tag.equals("W_FTRFSF")
				|| currPlayTypeBase.Tag.equals("H_FTRFSF")) {
			// 让球
			layout.setMode(6);

			// Status 1 disables betting on the mode and may end a bet in progress. Any other
			// status enables it and, when the handicap changed, queues change icons on both
			// handicap labels.
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(6, false, 1);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 6);
			} else {
				layout.isBettingEnable(6, true, 1);
				// letCC is set only by a comparison between two status-2 rounds, so this icon
				// appears only when both rounds were open.
				if (currPlayTypeBase.letCC != null
						&& currPlayTypeBase.letCC.changed) {
					// 盘口变化
					fillOddsCgArrs(currPlayTypeBase.letCC,
							layout.m5_let1, layout.m5_img_let_1);
					fillOddsCgArrs(currPlayTypeBase.letCC,
							layout.m5_let2, layout.m5_img_let_2);
				}
			}
			// Once the list is non-empty, sp.get(0) and sp.get(1) are both read, so this mode
			// needs at least two odds.
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					// Odds are shown as the received string, not the parsed number, so "1.90"
					// keeps its trailing zero.
					layout.m5_odds1.setText(currPlayTypeBase.sp.get(0));
					// Keys in oddsCC are the sp indexes used in initPlayTypeChanges, so slot 0
					// looks up key 0.
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m5_odds1, layout.m5_img_odds_1);
					setItemEnable(layout.m5_item1, layout.m5_odds1,
							layout.m5_content1, layout.m5_let1, true);
				} else {
					layout.m5_odds1.setText("-");
					setItemEnable(layout.m5_item1, layout.m5_odds1,
							layout.m5_content1, layout.m5_let1, false);

					// Unusable odds end a bet on this play type only when its odds or handicap
					// moved, as initBettingUnable decides.
					initBettingUnable(layout, currPlayTypeBase, 2, 5);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					layout.m5_odds2.setText(currPlayTypeBase.sp.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m5_odds2, layout.m5_img_odds_2);
					setItemEnable(layout.m5_item2, layout.m5_odds2,
							layout.m5_content2, layout.m5_let2, true);
				} else {
					layout.m5_odds2.setText("-");
					setItemEnable(layout.m5_item2, layout.m5_odds2,
							layout.m5_content2, layout.m5_let2, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 5);
				}
			}
			// Each option tap clears the fragment's Tag, fills the sub-order with bet type "3", a
			// play type code and this tag, then hands the play type and option number to the
			// fragment. The listener captures this bind's object, so a tap before the next bind
			// uses these values.
			layout.m5_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 11;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "1", bettingSP);

				}

			});

			layout.m5_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 11;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "2", bettingSP);
				}

			});

			layout.m5_content1.setText(hostName);
			layout.m5_content2.setText(guestName);
			// Host gets the handicap as signed and guest gets its negation. Example: let 0.5 shows
			// "+0.5" and "-0.5"; let -1.0 shows "-1.0" and "+1.0".
			layout.m5_let1.setText(formatLetString(currPlayTypeBase.let));
			layout.m5_let2.setText(formatLetString(-currPlayTypeBase.let));
			setTypeName(layout.m5_typeName, requestOrderType, ftrfsfStrArray,
					currPlayTypeBase.half);
			// Applied after setTypeName so that the span covers the label just set.
			setPriceView(layout.m5_typeName);
			setViewInBetting(layout, currPlayTypeBase, position);
		}
		// Mode 1 with the two sides taking sp 0 and 1 and the handicap shown in the middle item.
		if (currPlayTypeBase.Tag.equals("W_FTDXQ")
				|| currPlayTypeBase.Tag.equals("H_FTDXQ")) {
			// 大小
			layout.setMode(1);
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(1, false, 1);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 1);
			} else {
				layout.isBettingEnable(1, true, 1);
				// A handicap change here queues one icon, on the middle text.
				if (currPlayTypeBase.letCC != null
						&& currPlayTypeBase.letCC.changed) {
					// 盘口变化
					fillOddsCgArrs(currPlayTypeBase.letCC,
							layout.m1_middle_text1, layout.m1_img_middle);
				}
			}
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					layout.m1_odds1.setText(currPlayTypeBase.sp.get(0));
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m1_odds1, layout.m1_img_odds_1);
					setItemEnable(layout.m1_item1, layout.m1_odds1,
							layout.m1_content1, null, true);
				} else {
					layout.m1_odds1.setText("-");
					setItemEnable(layout.m1_item1, layout.m1_odds1,
							layout.m1_content1, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 1);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					layout.m1_odds2.setText(currPlayTypeBase.sp.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m1_odds2, layout.m1_img_odds_2);
					setItemEnable(layout.m1_item2, layout.m1_odds2,
							layout.m1_content2, null, true);
				} else {
					layout.m1_odds2.setText("-");
					setItemEnable(layout.m1_item2, layout.m1_odds2,
							layout.m1_content2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 1);
				}
			}
			layout.m1_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 2; // 大小球
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "1", bettingSP);
				}

			});

			layout.m1_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 2; // 大小球
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "2", bettingSP);
				}

			});
			setTypeName(layout.m1_typeName, requestOrderType, ftdxqStrArray,
					currPlayTypeBase.half);
			// String.valueOf prints the handicap without the plus sign that formatLetString adds,
			// so 2.5 shows as "2.5".
			layout.m1_middle_text1.setText(String
					.valueOf(currPlayTypeBase.let));
			// Disabled unconditionally, so the middle item is never tappable in this mode,
			// whatever the odds.
			setItemEnable(layout.m1_item_p, layout.m1_middle_text1,
					layout.m1_middle_text2, null, false);
			layout.m1_middle_text2.setText(context
					.getString(ResourceUtil.getStringId(context,
							"by_lb_fb_homepage_006")));
			layout.m1_content1.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_fb_homepage_008")));
			layout.m1_content2.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_fb_homepage_009")));
			setViewInBetting(layout, currPlayTypeBase, position);
		}
		// Three outcomes on mode 1: sp 0 on the first item, sp 1 in the middle item and sp 2 on
		// the second item, so the list needs three entries. No handicap change is shown here.
		if (currPlayTypeBase.Tag.equals("W_FTSPF")
				|| currPlayTypeBase.Tag.equals("H_FTSPF")) {
			// 胜平负
			layout.setMode(1);
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(1, false, 3);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 3);
			} else {
				layout.isBettingEnable(1, true, 3);
			}
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					layout.m1_odds1.setText(currPlayTypeBase.sp.get(0));
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m1_odds1, layout.m1_img_odds_1);
					setItemEnable(layout.m1_item1, layout.m1_odds1,
							layout.m1_content1, null, true);
				} else {
					layout.m1_odds1.setText("-");
					setItemEnable(layout.m1_item1, layout.m1_odds1,
							layout.m1_content1, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					// The middle outcome uses the same middle text and icon that other mode-1 play
					// types use for their handicap.
					layout.m1_middle_text1.setText(currPlayTypeBase.sp
							.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m1_middle_text1, layout.m1_img_middle);
					setItemEnable(layout.m1_item_p, layout.m1_middle_text1,
							layout.m1_middle_text2, null, true);
				} else {
					layout.m1_middle_text1.setText("-");
					setItemEnable(layout.m1_item_p, layout.m1_middle_text1,
							layout.m1_middle_text2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(2))
						&& isCanFillNumber(currPlayTypeBase.sp.get(2))
						&& currPlayTypeBase.status == 2) {
					layout.m1_odds2.setText(currPlayTypeBase.sp.get(2));
					if (currPlayTypeBase.oddsCC.containsKey(2))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(2),
								layout.m1_odds2, layout.m1_img_odds_2);
					setItemEnable(layout.m1_item2, layout.m1_odds2,
							layout.m1_content2, null, true);
				} else {
					layout.m1_odds2.setText("-");
					setItemEnable(layout.m1_item2, layout.m1_odds2,
							layout.m1_content2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
			}
			layout.m1_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 6; // 胜平负
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "1", bettingSP);
				}

			});

			layout.m1_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 6; // 胜平负
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "2", bettingSP);
				}

			});

			// The middle option is sent as option "3".
			layout.m1_item_p.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 6;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "3", bettingSP);
				}

			});
			setTypeName(layout.m1_typeName, requestOrderType, ftspfStrArray,
					currPlayTypeBase.half);
			layout.m1_content1.setText(hostName
					+ " "
					+ context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType001")));
			layout.m1_content2.setText(guestName
					+ " "
					+ context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType001")));
			layout.m1_middle_text2.setText(context
					.getString(ResourceUtil.getStringId(context,
							"by_lb_fb_homepage_007")));
			setViewInBetting(layout, currPlayTypeBase, position);
		}
		// Mode 4 with three options, sp 0 to 2, sent as options "1" to "3". No labels are set
		// here, so the layout's own labels remain.
		if (currPlayTypeBase.Tag.equals("W_FTSSC")) {
			layout.setMode(4);
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(4, false, 1);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 4);
			} else {
				layout.isBettingEnable(4, true, 1);
			}
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					layout.m4_odds1.setText(currPlayTypeBase.sp.get(0));
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m4_odds1, layout.m4_img_odds_1);
					setItemEnable(layout.m4_item1, layout.m4_odds1,
							layout.m4_content1, null, true);
				} else {
					layout.m4_odds1.setText("-");
					setItemEnable(layout.m4_item1, layout.m4_odds1,
							layout.m4_content1, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 4);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					layout.m4_odds2.setText(currPlayTypeBase.sp.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m4_odds2, layout.m4_img_odds_2);
					setItemEnable(layout.m4_item2, layout.m4_odds2,
							layout.m4_content2, null, true);
				} else {
					layout.m4_odds2.setText("-");
					setItemEnable(layout.m4_item2, layout.m4_odds2,
							layout.m4_content2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 4);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(2))
						&& isCanFillNumber(currPlayTypeBase.sp.get(2))
						&& currPlayTypeBase.status == 2) {
					layout.m4_odds3.setText(currPlayTypeBase.sp.get(2));
					if (currPlayTypeBase.oddsCC.containsKey(2))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(2),
								layout.m4_odds3, layout.m4_img_odds_3);
					setItemEnable(layout.m4_item3, layout.m4_odds3,
							layout.m4_content3, null, true);
				} else {
					layout.m4_odds3.setText("-");
					setItemEnable(layout.m4_item3, layout.m4_odds3,
							layout.m4_content3, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 4);
				}
			}
			layout.m4_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 4;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "1", bettingSP);
				}

			});

			layout.m4_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 4;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "2", bettingSP);
				}

			});

			layout.m4_item3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 4;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "3", bettingSP);
				}

			});
			setViewInBetting(layout, currPlayTypeBase, position);
		}
		// Mode 5 with two options labelled with the team names. Slot 1 is bound before slot 0, so
		// an sp list with one entry throws before sp 0 is shown.
		if (currPlayTypeBase.Tag.equals("W_FTSF")) {
			// 获胜球队
			layout.setMode(5);
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(5, false, 2);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 5);
			} else {
				layout.isBettingEnable(5, true, 2);
			}
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					layout.m5_odds2.setText(currPlayTypeBase.sp.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m5_odds2, layout.m5_img_odds_2);
					setItemEnable(layout.m5_item2, layout.m5_odds2,
							layout.m5_content2, null, true);
				} else {
					layout.m5_odds2.setText("-");
					setItemEnable(layout.m5_item2, layout.m5_odds2,
							layout.m5_content2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 5);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					layout.m5_odds1.setText(currPlayTypeBase.sp.get(0));
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m5_odds1, layout.m5_img_odds_1);
					setItemEnable(layout.m5_item1, layout.m5_odds1,
							layout.m5_content1, null, true);
				} else {
					layout.m5_odds1.setText("-");
					setItemEnable(layout.m5_item1, layout.m5_odds1,
							layout.m5_content1, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 5);
				}
			}

			layout.m5_content1.setText(hostName);
			layout.m5_content2.setText(guestName);
			layout.m5_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 5; // 获胜球队
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "1", bettingSP);
				}

			});

			layout.m5_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 5; // 获胜球队
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "2", bettingSP);
				}

			});
			layout.m5_typeName.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_play_type_fb_015")));
			setViewInBetting(layout, currPlayTypeBase, position);
		}
		// Mode 3 with nine options, sp 0 to 8, sent as options "1" to "9", so the list needs nine
		// entries.
		if (currPlayTypeBase.Tag.equals("W_FTBQC")) {
			// 半场/全场
			layout.setMode(3);
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(3, false, 1);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 3);
			} else {
				layout.isBettingEnable(3, true, 1);
			}
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					layout.m3_odds1.setText(currPlayTypeBase.sp.get(0));
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m3_odds1, layout.m3_img_odds_1);
					setItemEnable(layout.m3_item1, layout.m3_odds1,
							layout.m3_content1, null, true);
				} else {
					layout.m3_odds1.setText("-");
					setItemEnable(layout.m3_item1, layout.m3_odds1,
							layout.m3_content1, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					layout.m3_odds2.setText(currPlayTypeBase.sp.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m3_odds2, layout.m3_img_odds_2);
					setItemEnable(layout.m3_item2, layout.m3_odds2,
							layout.m3_content2, null, true);
				} else {
					layout.m3_odds2.setText("-");
					setItemEnable(layout.m3_item2, layout.m3_odds2,
							layout.m3_content2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(2))
						&& isCanFillNumber(currPlayTypeBase.sp.get(2))
						&& currPlayTypeBase.status == 2) {
					layout.m3_odds3.setText(currPlayTypeBase.sp.get(2));
					if (currPlayTypeBase.oddsCC.containsKey(2))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(2),
								layout.m3_odds3, layout.m3_img_odds_3);
					setItemEnable(layout.m3_item3, layout.m3_odds3,
							layout.m3_content3, null, true);
				} else {
					layout.m3_odds3.setText("-");
					setItemEnable(layout.m3_item3, layout.m3_odds3,
							layout.m3_content3, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(3))
						&& isCanFillNumber(currPlayTypeBase.sp.get(3))
						&& currPlayTypeBase.status == 2) {
					layout.m3_odds4.setText(currPlayTypeBase.sp.get(3));
					if (currPlayTypeBase.oddsCC.containsKey(3))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(3),
								layout.m3_odds4, layout.m3_img_odds_4);
					setItemEnable(layout.m3_item4, layout.m3_odds4,
							layout.m3_content4, null, true);
				} else {
					layout.m3_odds4.setText("-");
					setItemEnable(layout.m3_item4, layout.m3_odds4,
							layout.m3_content4, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(4))
						&& isCanFillNumber(currPlayTypeBase.sp.get(4))
						&& currPlayTypeBase.status == 2) {
					layout.m3_odds5.setText(currPlayTypeBase.sp.get(4));
					if (currPlayTypeBase.oddsCC.containsKey(4))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(4),
								layout.m3_odds5, layout.m3_img_odds_5);
					setItemEnable(layout.m3_item5, layout.m3_odds5,
							layout.m3_content5, null, true);
				} else {
					layout.m3_odds5.setText("-");
					setItemEnable(layout.m3_item5, layout.m3_odds5,
							layout.m3_content5, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(5))
						&& isCanFillNumber(currPlayTypeBase.sp.get(5))
						&& currPlayTypeBase.status == 2) {
					layout.m3_odds6.setText(currPlayTypeBase.sp.get(5));
					if (currPlayTypeBase.oddsCC.containsKey(5))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(5),
								layout.m3_odds6, layout.m3_img_odds_6);
					setItemEnable(layout.m3_item6, layout.m3_odds6,
							layout.m3_content6, null, true);
				} else {
					layout.m3_odds6.setText("-");
					setItemEnable(layout.m3_item6, layout.m3_odds6,
							layout.m3_content6, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(6))
						&& isCanFillNumber(currPlayTypeBase.sp.get(6))
						&& currPlayTypeBase.status == 2) {
					layout.m3_odds7.setText(currPlayTypeBase.sp.get(6));
					if (currPlayTypeBase.oddsCC.containsKey(6))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(6),
								layout.m3_odds7, layout.m3_img_odds_7);
					setItemEnable(layout.m3_item7, layout.m3_odds7,
							layout.m3_content7, null, true);
				} else {
					layout.m3_odds7.setText("-");
					setItemEnable(layout.m3_item7, layout.m3_odds7,
							layout.m3_content7, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(7))
						&& isCanFillNumber(currPlayTypeBase.sp.get(7))
						&& currPlayTypeBase.status == 2) {
					layout.m3_odds8.setText(currPlayTypeBase.sp.get(7));
					if (currPlayTypeBase.oddsCC.containsKey(7))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(7),
								layout.m3_odds8, layout.m3_img_odds_8);
					setItemEnable(layout.m3_item8, layout.m3_odds8,
							layout.m3_content8, null, true);
				} else {
					layout.m3_odds8.setText("-");
					setItemEnable(layout.m3_item8, layout.m3_odds8,
							layout.m3_content8, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(8))
						&& isCanFillNumber(currPlayTypeBase.sp.get(8))
						&& currPlayTypeBase.status == 2) {
					layout.m3_odds9.setText(currPlayTypeBase.sp.get(8));
					if (currPlayTypeBase.oddsCC.containsKey(8))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(8),
								layout.m3_odds9, layout.m3_img_odds_9);
					setItemEnable(layout.m3_item9, layout.m3_odds9,
							layout.m3_content9, null, true);
				} else {
					layout.m3_odds9.setText("-");
					setItemEnable(layout.m3_item9, layout.m3_odds9,
							layout.m3_content9, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 3);
				}
			}
			layout.m3_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 3;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "1", bettingSP);
				}

			});

			layout.m3_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 3;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "2", bettingSP);
				}

			});

			layout.m3_item3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 3;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "3", bettingSP);
				}

			});

			layout.m3_item4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 3;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "4", bettingSP);
				}

			});

			layout.m3_item5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 3;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "5", bettingSP);
				}

			});

			layout.m3_item6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 3;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "6", bettingSP);
				}

			});

			layout.m3_item7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 3;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "7", bettingSP);
				}

			});

			layout.m3_item8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 3;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "8", bettingSP);
				}

			});

			layout.m3_item9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 3;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "9", bettingSP);
				}

			});
			layout.m3_typeName.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_play_type_fb_016")));
			setViewInBetting(layout, currPlayTypeBase, position);
		}
		// Shares mode 5 with W_FTSF and W_FTJQJO but sends options "5" and "6" rather than "1" and
		// "2".
		if (currPlayTypeBase.Tag.equals("W_FTBTS")
				|| currPlayTypeBase.Tag.equals("H_FTBTS")) {
			// 双方球队进球
			layout.setMode(5);
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(5, false, 5);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 5);
			} else {
				layout.isBettingEnable(5, true, 5);
			}
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					layout.m5_odds2.setText(currPlayTypeBase.sp.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m5_odds2, layout.m5_img_odds_2);
					setItemEnable(layout.m5_item2, layout.m5_odds2,
							layout.m5_content2, null, true);
				} else {
					layout.m5_odds2.setText("-");
					setItemEnable(layout.m5_item2, layout.m5_odds2,
							layout.m5_content2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 5);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					layout.m5_odds1.setText(currPlayTypeBase.sp.get(0));
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m5_odds1, layout.m5_img_odds_1);
					setItemEnable(layout.m5_item1, layout.m5_odds1,
							layout.m5_content1, null, true);
				} else {
					layout.m5_odds1.setText("-");
					setItemEnable(layout.m5_item1, layout.m5_odds1,
							layout.m5_content1, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 5);
				}
			}

			layout.m5_content1.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_activity_playType013")));
			layout.m5_content2.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_activity_playType014")));
			setTypeName(layout.m5_typeName, requestOrderType, ftbtsStrArray,
					currPlayTypeBase.half);
			layout.m5_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 10; // 双方球队进球
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "5", bettingSP);
				}

			});

			layout.m5_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();
					subOrder.betType = "3";
					subOrder.playTypeCode = 10; // 双方球队进球
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "6", bettingSP);
				}

			});
			// For whole-match rows, the label that setTypeName set is replaced by a separate
			// resource.
			if (requestOrderType == 0)
				layout.m5_typeName.setText(context.getString(ResourceUtil
						.getStringId(context, "by_lb_play_type_fb_017")));
			setViewInBetting(layout, currPlayTypeBase, position);
		}
		// Mode 2 with eight options, sp 0 to 7: four for each team, labelled from the current
		// score.
		if (currPlayTypeBase.Tag.equals("W_FTACS")) {
			layout.setMode(2);
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(2, false, 1);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 2);
			} else {
				layout.isBettingEnable(2, true, 1);
			}
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					layout.m2_odds1.setText(currPlayTypeBase.sp.get(0));
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m2_odds1, layout.m2_img_odds_1);
					setItemEnable(layout.m2_item1, layout.m2_odds1,
							layout.m2_content1, null, true);
				} else {
					layout.m2_odds1.setText("-");
					setItemEnable(layout.m2_item1, layout.m2_odds1,
							layout.m2_content1, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 2);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					layout.m2_odds2.setText(currPlayTypeBase.sp.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m2_odds2, layout.m2_img_odds_2);
					setItemEnable(layout.m2_item2, layout.m2_odds2,
							layout.m2_content2, null, true);
				} else {
					layout.m2_odds2.setText("-");
					setItemEnable(layout.m2_item2, layout.m2_odds2,
							layout.m2_content2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 2);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(2))
						&& isCanFillNumber(currPlayTypeBase.sp.get(2))
						&& currPlayTypeBase.status == 2) {
					layout.m2_odds3.setText(currPlayTypeBase.sp.get(2));
					if (currPlayTypeBase.oddsCC.containsKey(2))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(2),
								layout.m2_odds3, layout.m2_img_odds_3);
					setItemEnable(layout.m2_item3, layout.m2_odds3,
							layout.m2_content3, null, true);
				} else {
					layout.m2_odds3.setText("-");
					setItemEnable(layout.m2_item3, layout.m2_odds3,
							layout.m2_content3, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 2);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(3))
						&& isCanFillNumber(currPlayTypeBase.sp.get(3))
						&& currPlayTypeBase.status == 2) {
					layout.m2_odds4.setText(currPlayTypeBase.sp.get(3));
					if (currPlayTypeBase.oddsCC.containsKey(3))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(3),
								layout.m2_odds4, layout.m2_img_odds_4);
					setItemEnable(layout.m2_item4, layout.m2_odds4,
							layout.m2_content4, null, true);
				} else {
					layout.m2_odds4.setText("-");
					setItemEnable(layout.m2_item4, layout.m2_odds4,
							layout.m2_content4, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 2);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(4))
						&& isCanFillNumber(currPlayTypeBase.sp.get(4))
						&& currPlayTypeBase.status == 2) {
					layout.m2_odds5.setText(currPlayTypeBase.sp.get(4));
					if (currPlayTypeBase.oddsCC.containsKey(4))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(4),
								layout.m2_odds5, layout.m2_img_odds_5);
					setItemEnable(layout.m2_item5, layout.m2_odds5,
							layout.m2_content5, null, true);
				} else {
					layout.m2_odds5.setText("-");
					setItemEnable(layout.m2_item5, layout.m2_odds5,
							layout.m2_content5, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 2);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(5))
						&& isCanFillNumber(currPlayTypeBase.sp.get(5))
						&& currPlayTypeBase.status == 2) {
					layout.m2_odds6.setText(currPlayTypeBase.sp.get(5));
					if (currPlayTypeBase.oddsCC.containsKey(5))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(5),
								layout.m2_odds6, layout.m2_img_odds_6);
					setItemEnable(layout.m2_item6, layout.m2_odds6,
							layout.m2_content6, null, true);
				} else {
					layout.m2_odds6.setText("-");
					setItemEnable(layout.m2_item6, layout.m2_odds6,
							layout.m2_content6, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 2);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(6))
						&& isCanFillNumber(currPlayTypeBase.sp.get(6))
						&& currPlayTypeBase.status == 2) {
					layout.m2_odds7.setText(currPlayTypeBase.sp.get(6));
					if (currPlayTypeBase.oddsCC.containsKey(6))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(6),
								layout.m2_odds7, layout.m2_img_odds_7);
					setItemEnable(layout.m2_item7, layout.m2_odds7,
							layout.m2_content7, null, true);
				} else {
					layout.m2_odds7.setText("-");
					setItemEnable(layout.m2_item7, layout.m2_odds7,
							layout.m2_content7, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 2);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(7))
						&& isCanFillNumber(currPlayTypeBase.sp.get(7))
						&& currPlayTypeBase.status == 2) {
					layout.m2_odds8.setText(currPlayTypeBase.sp.get(7));
					if (currPlayTypeBase.oddsCC.containsKey(7))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(7),
								layout.m2_odds8, layout.m2_img_odds_8);
					setItemEnable(layout.m2_item8, layout.m2_odds8,
							layout.m2_content8, null, true);
				} else {
					layout.m2_odds8.setText("-");
					setItemEnable(layout.m2_item8, layout.m2_odds8,
							layout.m2_content8, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 2);
				}
			}
			// Labels count up from the score. Example: score[1] "2" gives 2, 3, 4 and 5+ on items
			// 1 to 4, and score[0] fills items 5 to 8 the same way. An unparseable score counts
			// from 0, an empty one leaves the labels as they were, and score must hold at least
			// two entries.
			int host = 0;
			int gest = 0;
			if (!TextUtils.isEmpty(matchInfo.score[1])) {
				try {
					host = Integer.parseInt(matchInfo.score[1]);
				} catch (Exception e) {
				}
				layout.m2_content1.setText(host + "");
				layout.m2_content2.setText((host + 1) + "");
				layout.m2_content3.setText((host + 2) + "");
				layout.m2_content4.setText((host + 3) + "" + "+");
			}

			if (!TextUtils.isEmpty(matchInfo.score[0])) {
				try {
					gest = Integer.parseInt(matchInfo.score[0]);
				} catch (Exception e) {
				}
				layout.m2_content5.setText(gest + "");
				layout.m2_content6.setText((gest + 1) + "");
				layout.m2_content7.setText((gest + 2) + "");
				layout.m2_content8.setText((gest + 3) + "" + "+");
			}

			layout.m2_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 1;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "1", bettingSP);
				}

			});

			layout.m2_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 1;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "2", bettingSP);
				}

			});

			layout.m2_item3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 1;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "3", bettingSP);
				}

			});

			layout.m2_item4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 1;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "4", bettingSP);
				}

			});

			layout.m2_item5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 1;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "5", bettingSP);
				}

			});

			layout.m2_item6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 1;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "6", bettingSP);
				}

			});

			layout.m2_item7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 1;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "7", bettingSP);
				}

			});

			layout.m2_item8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 1;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "8", bettingSP);
				}

			});

			layout.m2_hostName.setText(hostName);
			layout.m2_guestName.setText(guestName);

			setViewInBetting(layout, currPlayTypeBase, position);
		}
		// Mode 1 with two options and a disabled middle item that shows the handicap; a handicap
		// change queues an icon there.
		if (currPlayTypeBase.Tag.equals("W_FTFPS")) {
			layout.setMode(1);
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(1, false, 2);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 1);
			} else {
				layout.isBettingEnable(1, true, 2);
				if (currPlayTypeBase.letCC != null
						&& currPlayTypeBase.letCC.changed) {
					// 盘口变化
					fillOddsCgArrs(currPlayTypeBase.letCC,
							layout.m1_middle_text1, layout.m1_img_middle);
				}
			}
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					layout.m1_odds1.setText(currPlayTypeBase.sp.get(0));
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m1_odds1, layout.m1_img_odds_1);
					setItemEnable(layout.m1_item1, layout.m1_odds1,
							layout.m1_content1, null, true);
				} else {
					layout.m1_odds1.setText("-");
					setItemEnable(layout.m1_item1, layout.m1_odds1,
							layout.m1_content1, null, false);
					initBettingUnable(layout, currPlayTypeBase, 2, 1);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					layout.m1_odds2.setText(currPlayTypeBase.sp.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m1_odds2, layout.m1_img_odds_2);
					setItemEnable(layout.m1_item2, layout.m1_odds2,
							layout.m1_content2, null, true);
				} else {
					layout.m1_odds2.setText("-");
					setItemEnable(layout.m1_item2, layout.m1_odds2,
							layout.m1_content2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 1);
				}
			}
			layout.m1_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 8;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "1", bettingSP);
				}

			});

			layout.m1_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 8;
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "2", bettingSP);
				}

			});

			// The same unsigned handicap text and disabled middle item as the W_FTDXQ block.
			layout.m1_middle_text1.setText(String
					.valueOf(currPlayTypeBase.let));
			setItemEnable(layout.m1_item_p, layout.m1_middle_text1,
					layout.m1_middle_text2, null, false);
			layout.m1_middle_text2.setText(context
					.getString(ResourceUtil.getStringId(context,
							"by_lb_fb_homepage_006")));
			layout.m1_typeName.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_play_type_fb_018")));
			layout.m1_content1.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_play_type_fb_030")));
			layout.m1_content2.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_play_type_fb_031")));
			setViewInBetting(layout, currPlayTypeBase, position);
		}
		// Mode 5 with two options, sent as "1" and "2", labelled from fixed resources.
		if (currPlayTypeBase.Tag.equals("W_FTJQJO")) {
			// 进球单/双
			layout.setMode(5);
			if (currPlayTypeBase.status == 1) {
				layout.isBettingEnable(5, false, 4);
				// 投注中
				initBettingUnable(layout, currPlayTypeBase, 1, 5);
			} else {
				layout.isBettingEnable(5, true, 4);
			}
			if (currPlayTypeBase.sp != null && currPlayTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(1))
						&& isCanFillNumber(currPlayTypeBase.sp.get(1))
						&& currPlayTypeBase.status == 2) {
					layout.m5_odds2.setText(currPlayTypeBase.sp.get(1));
					if (currPlayTypeBase.oddsCC.containsKey(1))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(1),
								layout.m5_odds2, layout.m5_img_odds_2);
					setItemEnable(layout.m5_item2, layout.m5_odds2,
							layout.m5_content2, null, true);
				} else {
					layout.m5_odds2.setText("-");
					setItemEnable(layout.m5_item2, layout.m5_odds2,
							layout.m5_content2, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 5);
				}
				if (!TextUtils.isEmpty(currPlayTypeBase.sp.get(0))
						&& isCanFillNumber(currPlayTypeBase.sp.get(0))
						&& currPlayTypeBase.status == 2) {
					layout.m5_odds1.setText(currPlayTypeBase.sp.get(0));
					if (currPlayTypeBase.oddsCC.containsKey(0))
						fillOddsCgArrs(currPlayTypeBase.oddsCC.get(0),
								layout.m5_odds1, layout.m5_img_odds_1);
					setItemEnable(layout.m5_item1, layout.m5_odds1,
							layout.m5_content1, null, true);
				} else {
					layout.m5_odds1.setText("-");
					setItemEnable(layout.m5_item1, layout.m5_odds1,
							layout.m5_content1, null, false);

					initBettingUnable(layout, currPlayTypeBase, 2, 5);
				}
			}

			layout.m5_item1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 9; // 进球单/双
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "1", bettingSP);
				}

			});

			layout.m5_item2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setFragmentNullValues();

					subOrder.betType = "3";
					subOrder.playTypeCode = 9; // 进球单/双
					subOrder.playTypeTag = currPlayTypeBase.Tag;
					fragment.changePage(BY_LB_FB_RollForReuseAdapter.this,
							currPlayTypeBase, "2", bettingSP);
				}

			});

			layout.m5_content1.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_play_type_fb_032")));
			layout.m5_content2.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_play_type_fb_033")));
			layout.m5_typeName.setText(context.getString(ResourceUtil
					.getStringId(context, "by_lb_play_type_fb_019")));
			setViewInBetting(layout, currPlayTypeBase, position);
		}

		return layout;

	}

	/**
	 * Maps section codes "1" and "2" to their labels. Any other code gives an empty string, and
	 * null throws.
	 */
	public String getSectionName(String section) {
		if (section.equals("1")) {
			return context
					.getString(ResourceUtil.getStringId(context, "by_lb_activity_fb_001"));
		}
		if (section.equals("2")) {
			return context
					.getString(ResourceUtil.getStringId(context, "by_lb_activity_fb_002"));
		}
		return "";
	}

	/**
	 * Whole-match rows take index 0, and half rows take index 1 or 2 by half. Any other half or
	 * order type leaves the text unchanged. half must be non-null for half rows, and stringArray
	 * must have been filled by initArrays.
	 */
	private TextView setTypeName(TextView textView, int requestOrderType,
			String[] stringArray, String half) {
		switch (requestOrderType) {
		case 0: // 滚球全场
			textView.setText(stringArray[0]);
			break;
		case 1: // 滚球半场
			if (half.equals("1")) {
				textView.setText(stringArray[1]);
			} else if (half.equals("2")) {
				textView.setText(stringArray[2]);
			}
			break;

		default:
			break;
		}
		return textView;
	}

	/**
	 * Rebuilds the displayed lists from the sorted groups. This is the one call in the data path
	 * that triggers notifyDataSetChanged, so setMatchData shows nothing new until it gets here.
	 */
	private void onSelectResult() {
		playTypeListWhole2.clear();
		playTypeListHalf2.clear();
		playTypeListSection2.clear();
		// With halfBtnState false, for example, getCount drops the half rows and getView maps no
		// index to half entries.
		if (wholeBtnState) {
			playTypeListWhole2.addAll(playTypeListWhole);
		}
		if (halfBtnState) {
			playTypeListHalf2.addAll(playTypeListHalf);
		}
		if (sectionBtnState) {
			playTypeListSection2.addAll(playTypeListSection);
		}
		notifyDataSetChanged();
	}

	/**
	 * Accepts a value only if it parses and is not below 1.01. Example: "1.00" gives false, "1.01"
	 * gives true, and "abc" or null throws inside the try and gives false.
	 */
	public boolean isCanFillNumber(String value) {
		boolean flag = false;
		try {
			// 数据小于1.01，或者数据异常时，不显示赔率。
			double number = Double.parseDouble(value);
			if (!(number < 1.01)) {
				flag = true;
			}
		} catch (Exception e) {
			flag = false;
		}
		return flag;
	}

	/**
	 * Zero counts as non-positive, so 0 shows as "0.0" with no sign.
	 */
	private String formatLetString(float let) {
		if (let <= 0.f) {
			return String.valueOf(let);
		}
		return "+" + String.valueOf(let);
	}

	/**
	 * Ends the bet in progress. isBetting is set true, but the cleared map means no tag matches,
	 * so setViewInBetting and initBettingUnable do nothing until a new bet is recorded.
	 */
	final void initBetInfo() {
		isBetting = true;
		bettingInfoMap.clear();
		initSubOrder();
		bettingSP = -1;
		// The shared StringBuffer on the base layout is replaced only when one already exists.
		if (BYLBPlayTypeBaseLinearLayout.sb != null)
			BYLBPlayTypeBaseLinearLayout.sb = new StringBuffer();
	}

	/**
	 * Takes the limit at index, which setViewInBetting passes as bettingSP - 1. Example: with
	 * three limits, index 1 gives the second; index 3 leaves the limit empty. A position of 3 is
	 * stored as 4.
	 */
	final void setBetLimit(ArrayList<String> betLimit, int index, int position) {
		subOrder.betLimit = "";
		if (betLimit != null && betLimit.size() > index)
			subOrder.betLimit = betLimit.get(index);
		// 玩法在小盘中的位置从1开始
		subOrder.position = position + 1;
	}

	/**
	 * 边框，注入购物车，好友投注等显示
	 */
	private void setViewInBetting(BYLBPlayTypeFBLinearLayout layout,
			PlayTypeBase item, int position) {
		// Runs only for the play type named in the bet.
		if (isBetting && bettingInfoMap.containsValue(item.Tag)) {
			BY_LB_FB_RollForReuseAdapter adapter = BY_LB_FB_RollForReuseAdapter.this;
			// Read before initSubOrder, which clears the field.
			boolean isHasThisType = adapter.isHasThisType;
			initSubOrder();
			setBetLimit(item.betLimit, bettingSP - 1, position);
			// j is bettingSP shifted by a fixed offset per play type class. Example: with
			// bettingSP 2, an ftspf gives 6 and an ftbqc gives 22. Classes not listed leave j at
			// 0.
			int j = 0;
			if (item instanceof PlayType_ftrfsf) {
				j = bettingSP;
			} else if (item instanceof PlayType_ftdxq) {
				j = bettingSP + 2;
			} else if (item instanceof PlayType_ftspf) {
				j = bettingSP + 4;
			} else if (item instanceof PlayType_ftssc) {
				j = bettingSP + 7;
			} else if (item instanceof PlayType_ftbts) {
				j = bettingSP + 10;
			} else if (item instanceof PlayType_ftsf) {
				j = bettingSP + 12;
			} else if (item instanceof PlayType_ftjqjo) {
				j = bettingSP + 14;
			} else if (item instanceof PlayType_ftfps) {
				j = bettingSP + 16;
			} else if (item instanceof PlayType_ftbqc) {
				j = bettingSP + 20;
			} else if (item instanceof PlayType_ftacs) {
				j = bettingSP + 30;
			}

			// Redraws the row's betting state with the fresh sub-order, the change flag, and the
			// play type's half, section and handicap.
			layout.changeBettingInfo(context, j, isHasThisType, item.Tag,
					subOrder, item.half, item.section, item.let + "", "1");
		}
	}

	/**
	 * 是否投注中，基于listview的控件的显示
	 */
	private void initBettingUnable(BYLBPlayTypeFBLinearLayout layout,
			PlayTypeBase item, int how, int type) {
		// how 1 comes from a status-1 play type and ends the bet outright; how 2 comes from an
		// unusable odds slot and ends it only when isHasThisType is set. type is the mode given to
		// initView before the whole-bet view is hidden.
		if (isBetting) {
			if (bettingInfoMap.containsValue(item.Tag)) {
				if (how == 1 || (how == 2 && isHasThisType)) {
					initBetInfo();
					layout.initView(type);

					// 隐藏全盘
					layout.wholeBetView.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Called first in every option tap, so changePage always starts with the fragment's Tag
	 * cleared.
	 */
	private void setFragmentNullValues() {
		fragment.Tag = null;
	}
}
