/*
 * Shows the betting options of one football match as a list. Row 0 is a match-info header and each
 * later row is one play type, such as handicap, over/under or half-time/full-time, with its odds
 * and tap targets. setMatchData merges a fresh MatchData into a Tag-keyed map, compares old and
 * new odds of open play types to record rises and falls, and rebuilds the sorted row list that
 * getCount and getView read. While rows are bound, setPlayTypeCommon lays out each play type,
 * disables unusable odds, wires tap handlers and queues changed odds into oddsCgArrs; ChangingOdds
 * then posts those to the Handler, which colours the affected views. Tap handlers and the refresh
 * path share bettingSP, subOrder, bettingInfoMap and the betting flags, so a refresh can cancel a
 * pending selection whose play type closed or whose chosen odds moved. setMatchData must run
 * before rows are bound, and ChangingOdds only has work after getView has filled the queue.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol;
import com.OblaVia.protocal.protocalProcess.oblaVia.MatchData;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeChageBean;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.OddsChangeHolder;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftacs;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftbqc;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftbts;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftdxq;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftfps;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftjqjo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftrfsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftspf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_ftssc;
import com.valvavio.fragment.BYItemFBBeforeFragment;
import com.valvavio.utils.ResourceUtil;
import com.valvavio.views.BYLBPlayTypeBaseLinearLayout;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;
import com.valvavio.views.BeforeLSInfoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BY_LB_FB_BeforeAdapter extends BaseAdapter {

	/**
	 * Team names shown in the rows. They stay empty until a MatchData with a non-null matchInfo
	 * arrives, and they keep the last names if later data lacks matchInfo.
	 */
	private String hostName = "";
	private String guestName = "";
	/**
	 * Rows after the header, in display order; list position p maps to index p - 1 here. Rebuilt
	 * from map on each setMatchData, it holds only entries whose status is not 0.
	 */
	private ArrayList<PlayTypeBase> playTypeList = new ArrayList<PlayTypeBase>();//每个rowList的数据源
	/**
	 * Latest PlayTypeBase per play type, keyed by the Tag string fillMap assigns from its
	 * subclass. Entries survive refreshes that omit their type, and the entry from the previous
	 * refresh is what new odds are compared against.
	 */
	private HashMap<String, PlayTypeBase> map = new HashMap<String, PlayTypeBase>();
	/**
	 * Starts as an empty instance so getCount and initSubOrder can read it before data arrives;
	 * fillMatchInfo replaces it with the MatchData's own object.
	 */
	MatchInfo matchInfo = new MatchInfo();// 赛事信息
	/**
	 * 是否是投注状态
	 */
	public boolean isBetting = false;
	// 盘口的投注标记
	public HashMap<String, String> bettingInfoMap = new HashMap<String, String>();
	
	// 判断是否有这场投注的记录(可能改变了盘口)
	private boolean isHasThisMatch = false;

	//是否已经投同一个比赛调小的改变了
	private boolean isHasThisType = false;
	/**
	 * 选中的SP
	 */
	public int bettingSP = -1;

	/**
	 * Order draft for the current selection. initSubOrder replaces it on every tap and whenever a
	 * pending selection is redrawn; setBetLimit fills its betLimit and playTypeIndex, and
	 * setViewInBetting hands it to the row view.
	 */
	public BetOrderProtocol.BetSubOrder subOrder = null;
	Context context;
	/**
	 * Passed unchanged to the header row's setExchangeSwitch each time the header is built.
	 */
	public String type = "";

	private MatchData matchData;
	/**
	 * Queue of odds views to highlight. Rows fill it while they are bound, and it is emptied only
	 * at the start of setMatchData, so it refers to views bound since the last refresh.
	 */
	private ArrayList<OddsChangeHolder> oddsCgArrs = new ArrayList<>(2);
	/**
	 * Created in the constructor and set to null by closeHandler, after which ChangingOdds posts
	 * nothing.
	 */
	Handler handler = null;
	/**
	 * 是否是第一次进入
	 */
	public boolean isFirst = true;
	public BYItemFBBeforeFragment fragment;

	/**
	 * initSubOrder runs while matchInfo is still the empty default, so subOrder gets a real
	 * beginTime and matchId only once fillMatchInfo copies them. The map and row list stay empty
	 * until setMatchData.
	 */
	public BY_LB_FB_BeforeAdapter(BYItemFBBeforeFragment fragment,Context mcontext, MatchData matchData){
		this.fragment = fragment;
		this.context = mcontext;
		this.matchData = matchData;
		initSubOrder();
		initHanlder();
	}

	public void initSubOrder(){
		// BetSubOrder is an inner class, so an outer BetOrderProtocol instance is built just to
		// qualify its creation.
		subOrder = (new BetOrderProtocol()).new BetSubOrder();
		subOrder.orderType = "1";
		subOrder.beginTime = matchInfo.beginTime;
		subOrder.matchId = matchInfo.matchId;

		// Clearing both flags here means every tap and every redraw of a pending selection starts
		// with no recorded change; fillMatchInfo and fillMap set them again on the next refresh.
		isHasThisType = false;
		isHasThisMatch = false;
	}

	/**
	 * 返回赛事数据 并做数据基本整理
	 */
	public void setMatchData(MatchData matchData) {
		this.matchData = matchData;

		// Held views belong to the previous binding; clearing first means only views bound after
		// this refresh get highlighted.
		oddsCgArrs.clear();
		// Clears change markers on entries kept from the previous refresh, so a play type missing
		// from the new data stops showing an old rise or fall.
		initChangeInMap();
		// Must run before fillMap, which reads isHasThisMatch to decide whether to check a pending
		// selection for moved odds.
		fillMatchInfo();

		fillMap();
		// Runs last because the row list is built from the map that fillMap has just updated.
		fillArrayList();
	}

	private void initChangeInMap() {
		for (PlayTypeBase base : map.values()) {
			base.letCC = null;
			base.oddsCC.clear();
		}
	}

	/**
	 * 填充赛事基础信息
	 */
	private void fillMatchInfo() {
		// A null matchInfo keeps the previous one, so the order still carries the last known match
		// id and start time.
		if (matchData.matchInfo != null) {
			matchInfo = matchData.matchInfo;
			hostName = matchInfo.hostName;
			guestName = matchInfo.guestName;
		}
		// Copied on every refresh so the order carries the current match even when no tap has
		// happened since.
		subOrder.beginTime = matchInfo.beginTime;
		subOrder.matchId = matchInfo.matchId;

		//判断是否已经投注了这一场比赛
		isHasThisMatch = false;
		// A match counts as already selected only in betting state and only when its matchId is a
		// key of bettingInfoMap; Tags are checked later against the map's values.
		if (isBetting && bettingInfoMap != null && bettingInfoMap.size()>0){
			if (bettingInfoMap.containsKey(matchInfo.matchId)) isHasThisMatch = true;
		}
		
	}

	/**
	 * 填充ArrList
	 * 排序
	 */
	private void fillArrayList() {
		playTypeList.clear();

		// The list is cleared first, so a play type dropped to status 0 disappears from the rows
		// on this refresh.
		fillArrFromIndex();
	}

	/**
	 * 牌位显示
	 */
	private void fillArrFromIndex() {
		// HashMap iteration order is unspecified, so only the sort below fixes the display order.
		Set<Map.Entry<String, PlayTypeBase>> set = map.entrySet();
		Iterator<Map.Entry<String, PlayTypeBase>> iter = set.iterator();
		while (iter.hasNext()){
			Map.Entry<String, PlayTypeBase> entry = iter.next();
			PlayTypeBase base = entry.getValue();
			// Status 0 types get no row, though they stay in the map for later comparisons.
			if (base.status != 0) playTypeList.add(base);
		}
		Comparator<PlayTypeBase> comparator = new Comparator<PlayTypeBase>() {
			@Override
			public int compare(PlayTypeBase lhs, PlayTypeBase rhs) {
				// Weight 0 counts as the largest weight, so unweighted types sort last; for
				// weights 3, 0 and 1 the order is 1, 3, then the 0-weight type. Collections.sort
				// is stable, so equal weights keep the map's iteration order.
				int s1 = Integer.MAX_VALUE;
				int s2 = Integer.MAX_VALUE;
				if (lhs.weight != 0) s1 = lhs.weight;
				if (rhs.weight != 0) s2 = rhs.weight;
				return s1 - s2;
			}
		};
		Collections.sort(playTypeList,comparator);
	}

	/**
	 * 填充Map并切判断是否有同一场比赛被修改了
	 */
	private void fillMap() {

		// Cleared on each refresh and set below only when a pending selection's odds or handicap
		// line moved.
		isHasThisType = false;
		// With no play-type list the map is left as it was, so rows from the previous data remain.
		if (matchData != null && matchData.playTypeData != null && matchData.playTypeData.playTypeList != null && matchData.playTypeData.playTypeList.size() > 0) {
			for (Object playTypeObj : matchData.playTypeData.playTypeList) {
				// Elements that are not PlayTypeBase are skipped.
				if (playTypeObj instanceof PlayTypeBase) {
					PlayTypeBase base = (PlayTypeBase) playTypeObj;

					// Each subclass gets a fixed Tag. The same string is the map key and the value
					// bettingInfoMap stores for a pending selection.
					if (base instanceof PlayType_ftrfsf) {
						base.Tag = "B_FTRFSF";
					}
					if (base instanceof PlayType_ftdxq) {
						base.Tag = "B_FTDXQ";
					}
					if (base instanceof PlayType_ftspf) {
						base.Tag = "B_FTSPF";
					}
					if (base instanceof PlayType_ftssc) {
						base.Tag = "B_FTSSC";
					}
					if (base instanceof PlayType_ftsf) {
						base.Tag = "B_FTSF";
					}
					if (base instanceof PlayType_ftbqc) {
						base.Tag = "B_FTBQC";
					}
					if (base instanceof PlayType_ftbts) {
						base.Tag = "B_FTBTS";
					}
					if (base instanceof PlayType_ftacs) {
						base.Tag = "B_FTACS";
					}
					if (base instanceof PlayType_ftfps) {
						base.Tag = "B_FTFPS";
					}
					if (base instanceof PlayType_ftjqjo) {
						base.Tag = "B_FTJQJO";
					}
					
					// Previous object for this play type, or null the first time the Tag is seen.
					PlayTypeBase itembase = null;
					if (map.containsKey(base.Tag)) {
						itembase = map.get(base.Tag);
					}

					//检查哪些赔率和让球发生了改变
					if (itembase != null && (itembase.status == 2) && (base.status == 2)) {
						// Returns the same new object with its markers set.
						base = initPlayTypeChanges(itembase, base);
					}
					//如果某些数据更新之后不在需要此值  该属性为空 但是如果有投注  则需要此属性的值来确定最低投注额
					if (itembase != null && itembase.betLimit.size() > 0 && base.betLimit.size() == 0) {
						base.betLimit.addAll(itembase.betLimit);
					}

					//判断在已投注的活动中 有没有被改变的盘口
					if (isHasThisMatch && bettingInfoMap.containsValue(base.Tag)) {
						if (bettingInfoMap.containsValue(base.Tag) && (itembase != null)) {
							// bettingSP is 1-based, so a pending second option compares sp index
							// 1. Odds are compared as text, so "1.8" against "1.80" counts as a
							// move, and so does any change of the handicap line.
							if (bettingSP != -1){
								if ((!base.sp.get(bettingSP - 1).equals(itembase.sp.get(bettingSP-1)) || base.let != itembase.let)) {
									isHasThisType = true;
								}
							}
						}
						// A status 0 update for the pending play type drops the whole betting
						// state.
						if (base.status == 0) initBetInfo();
					}

					// The new object replaces the old one under the same Tag.
					if (map.containsKey(base.Tag)) map.remove(base.Tag);
					map.put(base.Tag, base);
				}
			}
		}
	}

	/**
	 * 判断每个盘口对应的赔率有没有被改变
	 * @param itembase  老的盘口
	 * @param base	新的盘口
	 * @return 新的盘口
	 */
	private PlayTypeBase initPlayTypeChanges(PlayTypeBase itembase,PlayTypeBase base) {
		// The handicap lines are compared first, and any difference sets letCC on the new object.
		float leg1 = itembase.let;
		float leg2 = base.let;
		CompareOddsChange(leg1, leg2, false, -1, base);

		//判断比较的时候 如果两个赔率队列的尺寸不一样 所以数据有误 搁浅
		if (itembase.sp != null && itembase.sp.size() > 0
				&& base.sp != null && base.sp.size() > 0){
			for (int i = 0 ; i < base.sp.size() ; i++){
				float sp1 = 0.0f;
				float sp2 = 0.0f;
				// An unparsable value stays 0.0 and is skipped below.
				try {
					sp1 = Float.parseFloat(itembase.sp.get(i));
					sp2 = Float.parseFloat(base.sp.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Zero odds on either side are not compared, so odds moving to or from zero, or
				// from unparsable text, never show a change.
				if (sp1 == 0.0f || sp2 == 0.0f)continue;
				CompareOddsChange(sp1, sp2, true, i, base);
			}
		}
		
		return base;
	}

	/**
	 * f is the old value and d the new one, and equal values leave no marker. For old 1.95 and new
	 * 1.80 the marker gets changeType 2 (fall); for old 1.80 and new 1.95 it gets changeType 1
	 * (rise). isSPPos decides where the marker goes: oddsCC under index i for odds, letCC for the
	 * handicap line.
	 */
	private void CompareOddsChange(float f, float d, boolean isSPPos,int i,PlayTypeBase base){
		if (f != d){
			PlayTypeChageBean oddsChange = new PlayTypeChageBean();
			oddsChange.isChanged = true;
			if (f > d){
				oddsChange.changeType = 2;//调整下降 显示绿盒子
			}else{
				oddsChange.changeType = 1;//调整上升 显示红盒子
			}
			// Only line markers of the two line-based types are flagged reversed; odds markers
			// never are.
			if (!isSPPos && (base instanceof PlayType_ftfps || base instanceof PlayType_ftdxq))
				oddsChange.isReversed = true;//比较大小 逻辑调转
			if (isSPPos){
				base.oddsCC.put(i, oddsChange);
			}else{
				base.letCC = oddsChange;
			}
		}
	}

	/**
	 * 填充数组
	 */
	private void fillOddsCgArrs(PlayTypeChageBean base, TextView textView, ImageView redBox) {
		// Null or unchanged markers add nothing. Each holder added pairs the marker's direction
		// with the row's text view and arrow image.
		if (base != null &&(base.isChanged)) {
			OddsChangeHolder model = new OddsChangeHolder();
			model.textView = textView;
			model.imageView = redBox;
			model.changeType = base.changeType;
			model.isReversed = base.isReversed;
			oddsCgArrs.add(model);
		}
	}


	/**
	 * 通过handler依次处理 写在oddsCgArrs 中的元素
	 */
	public void ChangingOdds(){
		// Each queued holder gets its own message with the same 100 ms delay, so all highlights
		// land together shortly after the call. The queue is not emptied here, so a second call
		// posts the same holders again.
		if (oddsCgArrs.size() > 0) {
			for (int i = 0; i < oddsCgArrs.size(); i++) {
				if (handler != null) {
					Message message = Message.obtain();
					message.what = 1;
					message.obj = oddsCgArrs.get(i);
					// what 1 selects the highlight branch of the Handler.
					handler.sendMessageDelayed(message, 100);
				}
			}
		}
	}

	/**
	 * 初始化handler
	 */
	private void initHanlder(){
		// Built only once. The no-argument Handler binds to the Looper of the thread that builds
		// the adapter, so construction must happen on a thread with a Looper, normally the UI
		// thread where the views are changed.
		if(handler == null){
			handler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					switch (msg.what) {
						// changeType 1 (rise) gets a red-tinted background and 2 (fall) a
						// green-tinted one, and both show the arrow image; other values only
						// darken the text.
						case 1:// 赔率变化提示
							OddsChangeHolder holder = (OddsChangeHolder)msg.obj;
							holder.textView.setTextColor(Color.parseColor("#333333"));
							if (holder.changeType == 1) {
								holder.textView.setBackgroundColor(Color.parseColor("#fca897"));
								holder.imageView.setVisibility(View.VISIBLE);
							} else if (holder.changeType == 2) {
								holder.textView.setBackgroundColor(Color.parseColor("#beeb99"));
								holder.imageView.setVisibility(View.VISIBLE);
							}
							break;
						// Restores the plain look: arrow hidden, grey text and a white background.
						case 2:
							OddsChangeHolder oddsChangeModel = (OddsChangeHolder) msg.obj;
							oddsChangeModel.imageView.setVisibility(View.INVISIBLE);
							oddsChangeModel.textView.setTextColor(Color.parseColor("#666666"));
							oddsChangeModel.textView.setBackgroundColor(Color.parseColor("#ffffff"));
							break;
					}
				}
			};
		}
	}

	/**
	 * 关闭handler
	 */
	public void closeHandler(){
		if (handler != null){
			handler = null;
		}
	}

	/**
	 * Returns the size of the row list plus one for the header, or 0 when there is no match id or
	 * no row. Each call also tells the fragment whether to show its empty state, so that state
	 * follows every list refresh.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (TextUtils.isEmpty(matchInfo.matchId)){
			fragment.isBlank(true);
		}else{
			if (playTypeList != null && playTypeList.size()>0){
				fragment.isBlank(false);
				// Plus one for the header row at position 0.
				count = playTypeList.size()+1;
			}else{
				fragment.isBlank(true);
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// getView resolves rows by position, so no item objects or ids are provided.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header row is built anew on every call and never recycled. It takes the observer,
		// login state, money and order strings from the fragment.
		LinearLayout template = null;
		if (position == 0) {//赛事基本信息布局
			BeforeLSInfoView beforeLSInfoView = new BeforeLSInfoView(context);
			template = beforeLSInfoView;
			beforeLSInfoView.setObserver(fragment.getObserver());
			beforeLSInfoView.setLogin(fragment.isLogin);
			beforeLSInfoView.setExchangeSwitch(type);
			beforeLSInfoView.setMoneyStr(fragment.moneyStr);
			beforeLSInfoView.setOrderStr(fragment.orderStr);
		} else {
			BYLBPlayTypeFBLinearLayout playTypeView = null;
			// Only a recycled play-type view is reused, and initView(6) resets it before it is
			// bound again; a recycled header is ignored.
			if (convertView != null && (convertView instanceof BYLBPlayTypeFBLinearLayout)) {
				playTypeView = (BYLBPlayTypeFBLinearLayout) convertView;
				playTypeView.initView(6);
			} else {
				playTypeView = new BYLBPlayTypeFBLinearLayout(context);
			}
			//控件根据类型显示
			template = setPlayTypeCommon(playTypeView,playTypeList.get(position - 1),0);
			// The view gets back-references to this adapter, the match and the fragment so its own
			// code can reach them.
			playTypeView.adapter = this;
			playTypeView.matchInfo = matchInfo;
			playTypeView.fragment = fragment;
		}
		return template;
	}

	/**
	 * Colours the text from the full-width opening parenthesis through the closing one in red;
	 * endStr + 1 makes the closing parenthesis part of the span. For the handicap title set below,
	 * the span covers indices 3 to 11.
	 */
	protected void setPriceView(TextView priceLabel){
		String text = priceLabel.getText().toString().trim();
		SpannableString spannableStr = new SpannableString(text);
		int startStr = text.indexOf("（");
		int endStr = text.indexOf("）");
		spannableStr.setSpan(new ForegroundColorSpan(Color.parseColor("#eb2a22")), startStr, endStr+1,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceLabel.setText(spannableStr);
	}
	
	/**
	 * Each block handles one PlayTypeBase subclass and follows the same pattern. setMode picks the
	 * layout, status 1 (sealed) disables betting and may cancel a pending selection, and each odds
	 * slot is either shown and enabled or replaced by "-" and disabled. Tap handlers and labels
	 * follow, and setViewInBetting redraws any pending selection. A slot is unusable when its text
	 * is empty, not a number, below 1.01, or the status is not 2. When sp is non-empty it must
	 * hold as many entries as the block reads, or get throws IndexOutOfBoundsException.
	 */
	private BYLBPlayTypeFBLinearLayout setPlayTypeCommon(BYLBPlayTypeFBLinearLayout templateLlt,final PlayTypeBase base,int type){
		//让球
		if (base instanceof PlayType_ftrfsf) {
			// The handicap win/lose type uses layout 6 and reads two odds.
			templateLlt.setMode(6);
			templateLlt.isBettingEnable(6, false, 1);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(6, false,1);
				initBettingUnable(templateLlt, base, 1,6);
			} else {
				templateLlt.isBettingEnable(6, true, 1);
				// A line change highlights both teams' line labels, since the one line is shown
				// once per side.
				if (base.letCC != null && base.letCC.isChanged) {
					fillOddsCgArrs(base.letCC, templateLlt.m5_let1, templateLlt.m5_img_let_1);
					fillOddsCgArrs(base.letCC, templateLlt.m5_let2, templateLlt.m5_img_let_2);
				}
			}
			if (base.sp != null && base.sp.size() > 0) {
				// The status test also blanks every slot of a type that is sealed or otherwise not
				// open.
				if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)) {
					templateLlt.m5_odds1.setText("-");
					setItemEnable(templateLlt.m5_item1,templateLlt.m5_odds1,templateLlt.m5_content1,templateLlt.m5_let1, false);
					// For a pending selection, an unusable slot cancels it only when a change has
					// been recorded.
					initBettingUnable(templateLlt, base, 2,5);
				} else {templateLlt.m5_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)) {
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m5_odds1, templateLlt.m5_img_odds_1);
					}
					setItemEnable(templateLlt.m5_item1,templateLlt.m5_odds1,templateLlt.m5_content1,templateLlt.m5_let1, true);
				}
				if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status!= 2)) {
					templateLlt.m5_odds2.setText("-");
					setItemEnable(templateLlt.m5_item2,templateLlt.m5_odds2,templateLlt.m5_content2,templateLlt.m5_let2, false);
					initBettingUnable(templateLlt, base, 2,5);
				} else {
					templateLlt.m5_odds2.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)) {
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m5_odds2, templateLlt.m5_img_odds_2);
					}
					setItemEnable(templateLlt.m5_item2,templateLlt.m5_odds2,templateLlt.m5_content2,templateLlt.m5_let2, true);
				}
			}

			// Each tap replaces the order, stores the 1-based option in bettingSP, copies the
			// matching minimum stake and row index into subOrder, and opens the fragment's popup
			// with this block's kind (3 here) and the current status.
			templateLlt.m5_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(3, base.status, false , null);
				}
			});

			templateLlt.m5_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(3, base.status, false , null);
				}
			});

			// setPriceView colours the parenthesized part of this title.
			templateLlt.m5_typeName.setText("让球猜（剩余比赛时间的）获胜队");
			setPriceView(templateLlt.m5_typeName);
			templateLlt.m5_content1.setText(hostName);
			templateLlt.m5_content2.setText(guestName);
			// The host shows the line and the guest its negation, both through formatLetString:
			// let 0.5 gives "+0.5" and "-0.5", and let -1.0 gives "-1.0" and "+1.0".
			templateLlt.m5_let1.setText(formatLetString(base.let));
			templateLlt.m5_let2.setText(formatLetString(-base.let));
			setViewInBetting(templateLlt, base);
		}

		// The over/under type uses layout 1 with two odds, and its middle slot shows only the
		// line.
		if(base instanceof PlayType_ftdxq){
			templateLlt.setMode(1);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(1, false,1);
				initBettingUnable(templateLlt, base, 1,1);
			} else {
				templateLlt.isBettingEnable(1, true, 1);
				// A line change highlights the middle text.
				if (base.letCC != null && base.letCC.isChanged) {
					fillOddsCgArrs(base.letCC, templateLlt.m1_middle_text1, templateLlt.m1_img_middle);
				}
			}
			if (base.sp != null && base.sp.size()>0) {
				if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)) {
					templateLlt.m1_odds1.setText("-");
					setItemEnable(templateLlt.m1_item1,templateLlt.m1_odds1,templateLlt.m1_content1,null, false);
					initBettingUnable(templateLlt, base, 2,1);
				} else {
					templateLlt.m1_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)){
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m1_odds1, templateLlt.m1_img_odds_1);
					}
					setItemEnable(templateLlt.m1_item1,templateLlt.m1_odds1,templateLlt.m1_content1,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status!= 2)) {
					templateLlt.m1_odds2.setText("-");
					setItemEnable(templateLlt.m1_item2,templateLlt.m1_odds2,templateLlt.m1_content2,null, false);
					initBettingUnable(templateLlt, base, 2,1);
				} else {
					templateLlt.m1_odds2.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)) {
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m1_odds2, templateLlt.m1_img_odds_2);
					}
					setItemEnable(templateLlt.m1_item2,templateLlt.m1_odds2,templateLlt.m1_content2,null, true);
				}
			}

			templateLlt.m1_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m1_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(2, base.status, false, null);
				}
			});

			templateLlt.m1_typeName.setText("总进球数猜大小");
			templateLlt.m1_middle_text1.setText(String.valueOf(base.let));
			// The middle item is always disabled because it carries the line, not an option.
			setItemEnable(templateLlt.m1_item_p,templateLlt.m1_middle_text1,templateLlt.m1_middle_text2,null, false);
			templateLlt.m1_middle_text2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_006")));
			templateLlt.m1_content1.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_008")));
			templateLlt.m1_content2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_009")));
			setViewInBetting(templateLlt, base);
		}

		//胜平负
		if (base instanceof PlayType_ftspf) {
			// Win/draw/lose: sp 0 is the host slot, sp 1 the middle (draw) slot and sp 2 the guest
			// slot.
			templateLlt.setMode(1);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(1, false,3);
				initBettingUnable(templateLlt, base, 1,1);
			} else {
				templateLlt.isBettingEnable(1, true,3);
			}
			if (base.sp != null && base.sp.size() > 0) {
				if(TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)){
					templateLlt.m1_odds1.setText("-");
					setItemEnable(templateLlt.m1_item1,templateLlt.m1_odds1,templateLlt.m1_content1,null, false);
					initBettingUnable(templateLlt, base, 2,1);
				}else{
					templateLlt.m1_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)){
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m1_odds1, templateLlt.m1_img_odds_1);
					}
					setItemEnable(templateLlt.m1_item1,templateLlt.m1_odds1,templateLlt.m1_content1,null, true);
				}

				if(TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status != 2)) {
					templateLlt.m1_middle_text1.setText("-");
					setItemEnable(templateLlt.m1_item_p,templateLlt.m1_middle_text1,templateLlt.m1_middle_text2,null, false);
					initBettingUnable(templateLlt, base, 2,1);
				}else{
					templateLlt.m1_middle_text1.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)){
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m1_middle_text1, templateLlt.m1_img_middle);
					}
					setItemEnable(templateLlt.m1_item_p,templateLlt.m1_middle_text1,templateLlt.m1_middle_text2,null, true);
				}

				if(TextUtils.isEmpty(base.sp.get(2)) || !isCanFillNumber(base.sp.get(2)) || (base.status!= 2)) {
					templateLlt.m1_odds2.setText("-");
					setItemEnable(templateLlt.m1_item2,templateLlt.m1_odds2,templateLlt.m1_content2,null, false);
					initBettingUnable(templateLlt, base, 2,1);
				}else{
					templateLlt.m1_odds2.setText(base.sp.get(2));
					if (base.oddsCC.containsKey(2)){
						fillOddsCgArrs(base.oddsCC.get(2), templateLlt.m1_odds2, templateLlt.m1_img_odds_2);
					}
					setItemEnable(templateLlt.m1_item2,templateLlt.m1_odds2,templateLlt.m1_content2,null, true);
				}
			}

			// bettingSP follows sp order rather than view order: host is 1, middle is 2 and guest
			// is 3. All three use popup kind 1.
			templateLlt.m1_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(1, base.status, false , null);
				}
			});

			templateLlt.m1_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 3) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 3;
					setBetLimit(base, 2);
					fragment.showPopupWindow(1, base.status, false , null);
				}
			});

			templateLlt.m1_item_p.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(1, base.status, false , null);
				}
			});

			templateLlt.m1_typeName.setText("猜比赛结果");
			templateLlt.m1_content1.setText(hostName+ " " + context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType001")));
			templateLlt.m1_content2.setText(guestName+ " " + context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType001")));
			templateLlt.m1_middle_text2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_007")));
			setViewInBetting(templateLlt, base);
		}


		// Layout 4 with three odds; bettingSP 1 to 3 map to sp 0 to 2, and this block sets no
		// labels.
		if (base instanceof PlayType_ftssc) {
			templateLlt.setMode(4);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(4, false,1);
				initBettingUnable(templateLlt, base, 1,4);
			} else {
				templateLlt.isBettingEnable(4, true,1);
			}
			if (base.sp != null && base.sp.size() > 0) {
				if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)) {
					templateLlt.m4_odds1.setText("-");
					setItemEnable(templateLlt.m4_item1,templateLlt.m4_odds1,templateLlt.m4_content1,null, false);
					initBettingUnable(templateLlt, base, 2,4);
				} else {
					templateLlt.m4_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)){
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m4_odds1, templateLlt.m4_img_odds_1);
					}
					setItemEnable(templateLlt.m4_item1,templateLlt.m4_odds1,templateLlt.m4_content1,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status!= 2)) {
					templateLlt.m4_odds2.setText("-");
					setItemEnable(templateLlt.m4_item2,templateLlt.m4_odds2,templateLlt.m4_content2,null, false);
					initBettingUnable(templateLlt, base, 2,4);
				} else {
					templateLlt.m4_odds2.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)){
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m4_odds2, templateLlt.m4_img_odds_2);
					}
					setItemEnable(templateLlt.m4_item2,templateLlt.m4_odds2,templateLlt.m4_content2,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(2)) || !isCanFillNumber(base.sp.get(2)) || (base.status!= 2)) {
					templateLlt.m4_odds3.setText("-");
					setItemEnable(templateLlt.m4_item3,templateLlt.m4_odds3,templateLlt.m4_content3,null, false);
					initBettingUnable(templateLlt, base, 2,4);
				} else {
					templateLlt.m4_odds3.setText(base.sp.get(2));
					if (base.oddsCC.containsKey(2)){
						fillOddsCgArrs(base.oddsCC.get(2), templateLlt.m4_odds3, templateLlt.m4_img_odds_3);
					}
					setItemEnable(templateLlt.m4_item3,templateLlt.m4_odds3,templateLlt.m4_content3,null, true);
				}
			}
			templateLlt.m4_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m4_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m4_item3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 3) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 3;
					setBetLimit(base, 2);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			setViewInBetting(templateLlt, base);
		}

		//独赢
		if (base instanceof PlayType_ftsf) {
			// Layout 5 with two odds and the host and guest names as labels; taps use popup kind
			// 3.
			templateLlt.setMode(5);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(5, false,2);
				initBettingUnable(templateLlt, base, 1,5);
			} else {
				templateLlt.isBettingEnable(5, true,2);
			}

			if (base.sp != null && base.sp.size() > 0) {
				if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status!= 2)) {
					templateLlt.m5_odds2.setText("-");
					setItemEnable(templateLlt.m5_item2,templateLlt.m5_odds2,templateLlt.m5_content2,null, false);
					initBettingUnable(templateLlt, base, 2,5);
				} else {
					templateLlt.m5_odds2.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)){
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m5_odds2, templateLlt.m5_img_odds_2);
					}
					setItemEnable(templateLlt.m5_item2,templateLlt.m5_odds2,templateLlt.m5_content2,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)) {
					templateLlt.m5_odds1.setText("-");
					setItemEnable(templateLlt.m5_item1,templateLlt.m5_odds1,templateLlt.m5_content1,null, false);
					initBettingUnable(templateLlt, base, 2,5);
				} else {
					templateLlt.m5_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)){
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m5_odds1, templateLlt.m5_img_odds_1);
					}
					setItemEnable(templateLlt.m5_item1,templateLlt.m5_odds1,templateLlt.m5_content1,null, true);
				}
			}
			templateLlt.m5_content1.setText(hostName);
			templateLlt.m5_content2.setText(guestName);

			templateLlt.m5_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(3, base.status, false , null);
				}
			});

			templateLlt.m5_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(3, base.status, false , null);
				}
			});

			templateLlt.m5_typeName.setText("猜胜负(若平局则退还游戏币)");
			setViewInBetting(templateLlt, base);
		}
		//半场，全场
		if (base instanceof PlayType_ftbqc) {
			// Layout 3 with nine odds, sp 0 to 8 in slots 1 to 9.
			templateLlt.setMode(3);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(3, false,1);
				initBettingUnable(templateLlt, base, 1,3);
			} else {
				templateLlt.isBettingEnable(3, true,1);
			}
			if (base.sp != null && base.sp.size() > 0) {
				if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)) {
					templateLlt.m3_odds1.setText("-");
					setItemEnable(templateLlt.m3_item1,templateLlt.m3_odds1,templateLlt.m3_content1,null, false);
					initBettingUnable(templateLlt, base, 2,3);
				} else {
					templateLlt.m3_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)){
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m3_odds1, templateLlt.m3_img_odds_1);
					}
					setItemEnable(templateLlt.m3_item1,templateLlt.m3_odds1,templateLlt.m3_content1,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status!= 2)) {
					templateLlt.m3_odds2.setText("-");
					setItemEnable(templateLlt.m3_item2,templateLlt.m3_odds2,templateLlt.m3_content2,null, false);
					initBettingUnable(templateLlt, base, 2,3);
				} else {
					templateLlt.m3_odds2.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)){
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m3_odds2, templateLlt.m3_img_odds_2);
					}
					setItemEnable(templateLlt.m3_item2,templateLlt.m3_odds2,templateLlt.m3_content2,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(2)) || !isCanFillNumber(base.sp.get(2)) || (base.status!= 2)) {
					templateLlt.m3_odds3.setText("-");
					setItemEnable(templateLlt.m3_item3,templateLlt.m3_odds3,templateLlt.m3_content3,null, false);
					initBettingUnable(templateLlt, base, 2,3);
				} else {
					templateLlt.m3_odds3.setText(base.sp.get(2));
					if (base.oddsCC.containsKey(2)){
						fillOddsCgArrs(base.oddsCC.get(2), templateLlt.m3_odds3, templateLlt.m3_img_odds_3);
					}
					setItemEnable(templateLlt.m3_item3,templateLlt.m3_odds3,templateLlt.m3_content3,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(3)) || !isCanFillNumber(base.sp.get(3)) || (base.status!= 2)) {
					templateLlt.m3_odds4.setText("-");
					setItemEnable(templateLlt.m3_item4,templateLlt.m3_odds4,templateLlt.m3_content4,null, false);
					initBettingUnable(templateLlt, base, 2,3);
				} else {
					templateLlt.m3_odds4.setText(base.sp.get(3));
					if (base.oddsCC.containsKey(3)){
						fillOddsCgArrs(base.oddsCC.get(3), templateLlt.m3_odds4, templateLlt.m3_img_odds_4);
					}
					setItemEnable(templateLlt.m3_item4,templateLlt.m3_odds4,templateLlt.m3_content4,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(4)) || !isCanFillNumber(base.sp.get(4)) || (base.status!= 2)) {
					templateLlt.m3_odds5.setText("-");
					setItemEnable(templateLlt.m3_item5,templateLlt.m3_odds5,templateLlt.m3_content5,null, false);
					initBettingUnable(templateLlt, base, 2,3);
				} else {
					templateLlt.m3_odds5.setText(base.sp.get(4));
					if (base.oddsCC.containsKey(4)){
						fillOddsCgArrs(base.oddsCC.get(4), templateLlt.m3_odds5, templateLlt.m3_img_odds_5);
					}
					setItemEnable(templateLlt.m3_item5,templateLlt.m3_odds5,templateLlt.m3_content5,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(5)) || !isCanFillNumber(base.sp.get(5)) || (base.status!= 2)) {
					templateLlt.m3_odds6.setText("-");
					setItemEnable(templateLlt.m3_item6,templateLlt.m3_odds6,templateLlt.m3_content6,null, false);
					initBettingUnable(templateLlt, base, 2,3);
				} else {
					templateLlt.m3_odds6.setText(base.sp.get(5));
					if (base.oddsCC.containsKey(5)){
						fillOddsCgArrs(base.oddsCC.get(5), templateLlt.m3_odds6, templateLlt.m3_img_odds_6);
					}
					setItemEnable(templateLlt.m3_item6,templateLlt.m3_odds6,templateLlt.m3_content6,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(6)) || !isCanFillNumber(base.sp.get(6)) || (base.status!= 2)) {
					templateLlt.m3_odds7.setText("-");
					setItemEnable(templateLlt.m3_item7,templateLlt.m3_odds7,templateLlt.m3_content7,null, false);
					initBettingUnable(templateLlt, base, 2,3);
				} else {
					templateLlt.m3_odds7.setText(base.sp.get(6));
					if (base.oddsCC.containsKey(6)){
						fillOddsCgArrs(base.oddsCC.get(6), templateLlt.m3_odds7, templateLlt.m3_img_odds_7);
					}
					setItemEnable(templateLlt.m3_item7,templateLlt.m3_odds7,templateLlt.m3_content7,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(7)) || !isCanFillNumber(base.sp.get(7)) || (base.status!= 2)) {
					templateLlt.m3_odds8.setText("-");
					setItemEnable(templateLlt.m3_item8,templateLlt.m3_odds8,templateLlt.m3_content8,null, false);
					initBettingUnable(templateLlt, base, 2,3);
				} else {
					templateLlt.m3_odds8.setText(base.sp.get(7));
					if (base.oddsCC.containsKey(7)){
						fillOddsCgArrs(base.oddsCC.get(7), templateLlt.m3_odds8, templateLlt.m3_img_odds_8);
					}
					setItemEnable(templateLlt.m3_item8,templateLlt.m3_odds8,templateLlt.m3_content8,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(8)) || !isCanFillNumber(base.sp.get(8)) || (base.status!= 2)) {
					templateLlt.m3_odds9.setText("-");
					setItemEnable(templateLlt.m3_item9,templateLlt.m3_odds9,templateLlt.m3_content9,null, false);
					initBettingUnable(templateLlt, base, 2,3);
				} else {
					templateLlt.m3_odds9.setText(base.sp.get(8));
					if (base.oddsCC.containsKey(8)){
						fillOddsCgArrs(base.oddsCC.get(8), templateLlt.m3_odds9, templateLlt.m3_img_odds_9);
					}
					setItemEnable(templateLlt.m3_item9,templateLlt.m3_odds9,templateLlt.m3_content9,null, true);
				}
			}

			// Slot n sets bettingSP n and reads betLimit index n - 1; all nine use popup kind 2.
			templateLlt.m3_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m3_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m3_item3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 3) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 3;
					setBetLimit(base, 2);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m3_item4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 4) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 4;
					setBetLimit(base, 3);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m3_item5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 5) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 5;
					setBetLimit(base, 4);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m3_item6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 6) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 6;
					setBetLimit(base, 5);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m3_item7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 7) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 7;
					setBetLimit(base, 6);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m3_item8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 8) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 8;
					setBetLimit(base, 7);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m3_item9.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 9) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 9;
					setBetLimit(base, 8);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m3_typeName.setText("猜半场及全场胜平负");
			setViewInBetting(templateLlt, base);
		}

		//两队都进球
		if (base instanceof PlayType_ftbts) {
			// Layout 5 with two odds; taps use popup kind 3.
			templateLlt.setMode(5);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(5, false,5);
				initBettingUnable(templateLlt, base, 1, 5);
			} else {
				templateLlt.isBettingEnable(5, true,5);
			}
			if (base.sp != null && base.sp.size() > 0) {
				if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status!= 2)) {
					templateLlt.m5_odds2.setText("-");
					setItemEnable(templateLlt.m5_item2,templateLlt.m5_odds2,templateLlt.m5_content2,null, false);
					initBettingUnable(templateLlt, base, 2,5);
				} else {
					templateLlt.m5_odds2.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)){
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m5_odds2, templateLlt.m5_img_odds_2);
					}
					setItemEnable(templateLlt.m5_item2,templateLlt.m5_odds2,templateLlt.m5_content2,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)) {
					templateLlt.m5_odds1.setText("-");
					setItemEnable(templateLlt.m5_item1,templateLlt.m5_odds1,templateLlt.m5_content1,null, false);
					initBettingUnable(templateLlt, base, 2,5);
				} else {
					templateLlt.m5_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)) {
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m5_odds1, templateLlt.m5_img_odds_1);
					}
					setItemEnable(templateLlt.m5_item1,templateLlt.m5_odds1,templateLlt.m5_content1,null, true);
				}
			}
			templateLlt.m5_content1.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType013")));
			templateLlt.m5_content2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType014")));

			// A later line in this block sets the title again, so the later text is what shows.
			templateLlt.m5_typeName.setText("猜两队能否都进球");
			templateLlt.m5_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(3, base.status, false , null);
				}
			});

			templateLlt.m5_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(3, base.status, false , null);
				}
			});

			templateLlt.m5_typeName.setText("全场两队都进球");
			setViewInBetting(templateLlt, base);
		}

		//全场总入球(总进球)盘口
		if (base instanceof PlayType_ftacs) {
			// Layout 2 with eight odds, four per team row, and popup kind 2.
			templateLlt.setMode(2);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(2, false,1);
				initBettingUnable(templateLlt, base, 1,2);
			} else {
				templateLlt.isBettingEnable(2, true,1);
			}
			if (base.sp != null && base.sp.size() > 0) {
				if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)) {
					templateLlt.m2_odds1.setText("-");
					setItemEnable(templateLlt.m2_item1,templateLlt.m2_odds1,templateLlt.m2_content1,null, false);
					initBettingUnable(templateLlt, base, 2,2);
				} else {
					templateLlt.m2_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)) {
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m2_odds1, templateLlt.m2_img_odds_1);
					}
					setItemEnable(templateLlt.m2_item1,templateLlt.m2_odds1,templateLlt.m2_content1,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status!= 2)) {
					templateLlt.m2_odds2.setText("-");
					setItemEnable(templateLlt.m2_item2,templateLlt.m2_odds2,templateLlt.m2_content2,null, false);
					initBettingUnable(templateLlt, base, 2,2);
				} else {
					templateLlt.m2_odds2.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)) {
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m2_odds2, templateLlt.m2_img_odds_2);
					}
					setItemEnable(templateLlt.m2_item2,templateLlt.m2_odds2,templateLlt.m2_content2,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(2)) || !isCanFillNumber(base.sp.get(2)) || (base.status!= 2)) {
					templateLlt.m2_odds3.setText("-");
					setItemEnable(templateLlt.m2_item3,templateLlt.m2_odds3,templateLlt.m2_content3,null, false);
					initBettingUnable(templateLlt, base, 2,2);
				} else {
					templateLlt.m2_odds3.setText(base.sp.get(2));
					if (base.oddsCC.containsKey(2)) {
						fillOddsCgArrs(base.oddsCC.get(2), templateLlt.m2_odds3, templateLlt.m2_img_odds_3);
					}
					setItemEnable(templateLlt.m2_item3,templateLlt.m2_odds3,templateLlt.m2_content3,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(3)) || !isCanFillNumber(base.sp.get(3)) || (base.status!= 2)) {
					templateLlt.m2_odds4.setText("-");
					setItemEnable(templateLlt.m2_item4,templateLlt.m2_odds4,templateLlt.m2_content4,null, false);
					initBettingUnable(templateLlt, base, 2,2);
				} else {
					templateLlt.m2_odds4.setText(base.sp.get(3));
					if (base.oddsCC.containsKey(3)) {
						fillOddsCgArrs(base.oddsCC.get(3), templateLlt.m2_odds4, templateLlt.m2_img_odds_4);
					}
					setItemEnable(templateLlt.m2_item4,templateLlt.m2_odds4,templateLlt.m2_content4,null, true);
				}

				if (TextUtils.isEmpty(base.sp.get(4)) || !isCanFillNumber(base.sp.get(4)) || (base.status!= 2)) {
					templateLlt.m2_odds5.setText("-");
					setItemEnable(templateLlt.m2_item5,templateLlt.m2_odds5,templateLlt.m2_content5,null, false);
					initBettingUnable(templateLlt, base, 2,2);
				} else {
					templateLlt.m2_odds5.setText(base.sp.get(4));
					if (base.oddsCC.containsKey(4)) {
						fillOddsCgArrs(base.oddsCC.get(4), templateLlt.m2_odds5, templateLlt.m2_img_odds_5);
					}
					setItemEnable(templateLlt.m2_item5,templateLlt.m2_odds5,templateLlt.m2_content5,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(5)) || !isCanFillNumber(base.sp.get(5)) || (base.status!= 2)) {
					templateLlt.m2_odds6.setText("-");
					setItemEnable(templateLlt.m2_item6,templateLlt.m2_odds6,templateLlt.m2_content6,null, false);
					initBettingUnable(templateLlt, base, 2,2);
				} else {
					templateLlt.m2_odds6.setText(base.sp.get(5));
					if (base.oddsCC.containsKey(5)) {
						fillOddsCgArrs(base.oddsCC.get(5), templateLlt.m2_odds6, templateLlt.m2_img_odds_6);
					}
					setItemEnable(templateLlt.m2_item6,templateLlt.m2_odds6,templateLlt.m2_content6,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(6)) || !isCanFillNumber(base.sp.get(6)) || (base.status!= 2)) {
					templateLlt.m2_odds7.setText("-");
					setItemEnable(templateLlt.m2_item7,templateLlt.m2_odds7,templateLlt.m2_content7,null, false);
					initBettingUnable(templateLlt, base, 2,2);
				} else {
					templateLlt.m2_odds7.setText(base.sp.get(6));
					if (base.oddsCC.containsKey(6)) {
						fillOddsCgArrs(base.oddsCC.get(6), templateLlt.m2_odds7, templateLlt.m2_img_odds_7);
					}
					setItemEnable(templateLlt.m2_item7,templateLlt.m2_odds7,templateLlt.m2_content7,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(7)) || !isCanFillNumber(base.sp.get(7)) || (base.status!= 2)) {
					templateLlt.m2_odds8.setText("-");
					setItemEnable(templateLlt.m2_item8,templateLlt.m2_odds8,templateLlt.m2_content8,null, false);
					initBettingUnable(templateLlt, base, 2,2);
				} else {
					templateLlt.m2_odds8.setText(base.sp.get(7));
					if (base.oddsCC.containsKey(7)) {
						fillOddsCgArrs(base.oddsCC.get(7), templateLlt.m2_odds8, templateLlt.m2_img_odds_8);
					}
					setItemEnable(templateLlt.m2_item8,templateLlt.m2_odds8,templateLlt.m2_content8,null, true);
				}
			}

			// The first four labels count up from score[1] and the last four from score[0], and an
			// unparsable score counts as 0. With score[1] "2" the labels read "2", "3", "4" and
			// "5+". matchInfo.score must have at least two entries.
			if (!TextUtils.isEmpty(matchInfo.score[1])) {
				int score1 = 0;
				try {
					score1 = Integer.parseInt(matchInfo.score[1]);
				} catch (Exception e) {
				}
				templateLlt.m2_content1.setText(String.valueOf(score1));
				templateLlt.m2_content2.setText(String.valueOf(score1 + 1));
				templateLlt.m2_content3.setText(String.valueOf(score1 + 2));
				templateLlt.m2_content4.setText(String.valueOf(score1 + 3) + "+");
			}
			if (!TextUtils.isEmpty(matchInfo.score[0])) {
				int score2 = 0;
				try {
					score2 = Integer.parseInt(matchInfo.score[0]);
				} catch (Exception e) {
				}
				templateLlt.m2_content5.setText(String.valueOf(score2));
				templateLlt.m2_content6.setText(String.valueOf(score2 + 1));
				templateLlt.m2_content7.setText(String.valueOf(score2 + 2));
				templateLlt.m2_content8.setText(String.valueOf(score2 + 3) + "+");
			}

			templateLlt.m2_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m2_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m2_item3.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 3) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 3;
					setBetLimit(base, 2);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m2_item4.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 4) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 4;
					setBetLimit(base, 3);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m2_item5.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 5) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 5;
					setBetLimit(base, 4);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m2_item6.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 6) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 6;
					setBetLimit(base, 5);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m2_item7.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 7) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 7;
					setBetLimit(base, 6);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m2_item8.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 8) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 8;
					setBetLimit(base, 7);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});
			templateLlt.m2_hostName.setText(hostName);
			templateLlt.m2_guestName.setText(guestName);

			setViewInBetting(templateLlt, base);
		}

		// Layout 1 with two odds and a disabled middle slot holding the line; all labels come from
		// string resources.
		if(base instanceof PlayType_ftfps){
			templateLlt.setMode(1);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(1, false,2);
				initBettingUnable(templateLlt, base, 1,1);
			} else {
				templateLlt.isBettingEnable(1, true,2);
			}
			if (base.sp != null && base.sp.size() > 0) {
				if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)) {
					templateLlt.m1_odds1.setText("-");
					setItemEnable(templateLlt.m1_item1,templateLlt.m1_odds1,templateLlt.m1_content1,null, false);
					initBettingUnable(templateLlt, base, 2,1);
				} else {
					templateLlt.m1_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)) {
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m1_odds1, templateLlt.m1_img_odds_1);
					}
					setItemEnable(templateLlt.m1_item1,templateLlt.m1_odds1,templateLlt.m1_content1,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status!= 2)) {
					templateLlt.m1_odds2.setText("-");
					setItemEnable(templateLlt.m1_item2,templateLlt.m1_odds2,templateLlt.m1_content2,null, false);
					initBettingUnable(templateLlt, base, 2,1);
				} else {
					templateLlt.m1_odds2.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)) {
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m1_odds2, templateLlt.m1_img_odds_2);
					}
					setItemEnable(templateLlt.m1_item2,templateLlt.m1_odds2,templateLlt.m1_content2,null, true);
				}
			}


			templateLlt.m1_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m1_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(2, base.status, false , null);
				}
			});

			templateLlt.m1_middle_text1.setText(String.valueOf(base.let));
			setItemEnable(templateLlt.m1_item_p,templateLlt.m1_middle_text1,templateLlt.m1_middle_text2,null, false);
			templateLlt.m1_middle_text2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_006")));
			templateLlt.m1_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_018")));
			templateLlt.m1_content1.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_030")));
			templateLlt.m1_content2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_031")));

			setViewInBetting(templateLlt, base);
		}

		// Layout 5 with two odds and resource labels; taps use popup kind 3.
		if(base instanceof PlayType_ftjqjo){
			templateLlt.setMode(5);
			if (base.status == 1) {//封盘
				templateLlt.isBettingEnable(5, false,4);
				initBettingUnable(templateLlt, base, 1,5);
			} else {
				templateLlt.isBettingEnable(5, true,4);
			}
			if (base.sp != null && base.sp.size() > 0) {
				if (TextUtils.isEmpty(base.sp.get(1)) || !isCanFillNumber(base.sp.get(1)) || (base.status!= 2)) {
					templateLlt.m5_odds2.setText("-");
					setItemEnable(templateLlt.m5_item2,templateLlt.m5_odds2,templateLlt.m5_content2,null, false);
					initBettingUnable(templateLlt, base, 2,5);
				} else {
					templateLlt.m5_odds2.setText(base.sp.get(1));
					if (base.oddsCC.containsKey(1)) {
						fillOddsCgArrs(base.oddsCC.get(1), templateLlt.m5_odds2, templateLlt.m5_img_odds_2);
					}
					setItemEnable(templateLlt.m5_item2,templateLlt.m5_odds2,templateLlt.m5_content2,null, true);
				}
				if (TextUtils.isEmpty(base.sp.get(0)) || !isCanFillNumber(base.sp.get(0)) || (base.status!= 2)) {
					templateLlt.m5_odds1.setText("-");
					setItemEnable(templateLlt.m5_item1,templateLlt.m5_odds1,templateLlt.m5_content1,null, false);
					initBettingUnable(templateLlt, base, 2,5);
				} else {
					templateLlt.m5_odds1.setText(base.sp.get(0));
					if (base.oddsCC.containsKey(0)) {
						fillOddsCgArrs(base.oddsCC.get(0), templateLlt.m5_odds1, templateLlt.m5_img_odds_1);
					}
					setItemEnable(templateLlt.m5_item1,templateLlt.m5_odds1,templateLlt.m5_content1,null, true);
				}
			}
			templateLlt.m5_item1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 1) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 1;
					setBetLimit(base, 0);
					fragment.showPopupWindow(3, base.status, false , null);
				}
			});

			templateLlt.m5_item2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (bettingSP != 2) {
						isHasThisType = true;
					}
					initSubOrder();
					bettingSP = 2;
					setBetLimit(base, 1);
					fragment.showPopupWindow(3, base.status, false , null);
				}
			});

			templateLlt.m5_content1.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_032")));
			templateLlt.m5_content2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_033")));
			templateLlt.m5_typeName.setText("总进球数猜单双");

			setViewInBetting(templateLlt, base);
		}
		
		// A base that matches no block comes back as the reset or freshly built layout with
		// nothing bound.
		return templateLlt;
	}

	/**
	 * 设置是否可选
	 */
	private void setItemEnable(RelativeLayout item,
			TextView text,TextView leftText,TextView centerText,boolean isCanBet) {
		// A disabled item does not fire its click handler, so a "-" slot cannot be tapped even
		// though a listener is attached afterwards. Enabled slots get a white background and dark
		// text; disabled ones get a grey background and grey text. centerText is non-null only in
		// handicap rows.
		item.setEnabled(isCanBet);
		if(isCanBet){
			item.setBackgroundColor(Color.parseColor("#ffffff"));
			text.setTextColor(Color.parseColor("#333333"));
			if(leftText != null) leftText.setTextColor(Color.parseColor("#666666"));
			if(centerText != null) centerText.setTextColor(Color.parseColor("#666666"));
		}else{
			item.setBackgroundColor(Color.parseColor("#f6f6f6"));
			text.setTextColor(Color.parseColor("#999999"));
			if(leftText != null) leftText.setTextColor(Color.parseColor("#999999"));
			if(centerText != null) centerText.setTextColor(Color.parseColor("#999999"));
		}
	}

	/**
	 * 初始化投注相关信息
	 */
	final void initBetInfo() {
		// Stays in betting state but forgets every pending selection. The map is cleared so no Tag
		// matches, the order is fresh and bettingSP returns to -1. The shared static buffer is
		// replaced only when it already exists.
		isBetting = true;
		bettingInfoMap.clear();
		initSubOrder();
		bettingSP = -1;
		if (BYLBPlayTypeBaseLinearLayout.sb != null) {
			BYLBPlayTypeBaseLinearLayout.sb = new StringBuffer();
		}
	}

	/**
	 * 设置最低投注
	 */
	final void setBetLimit(PlayTypeBase base, int pos) {
		// An option with no matching minimum-stake entry leaves betLimit empty.
		subOrder.betLimit = "";
		if (base != null && base.betLimit != null && base.betLimit.size() > pos ) {
			subOrder.betLimit = base.betLimit.get(pos);
		}
		// playTypeIndex is the 1-based row position, and a base not in the list gives 0. For the
		// third row and option index 1, the order gets betLimit.get(1) and playTypeIndex 3.
		if (base != null && playTypeList != null){
			subOrder.playTypeIndex = playTypeList.indexOf(base) + 1 ;
		}
	}

	/**
	 * 设置是否投注
	 * @param fbBettingView
	 * @param playTypeBase
	 */
	private void setViewInBetting(BYLBPlayTypeFBLinearLayout fbBettingView, PlayTypeBase playTypeBase) {
		// Only the row whose Tag is pending is redrawn; the change flag is captured before
		// initSubOrder clears it.
		if (isBetting && bettingInfoMap.containsValue(playTypeBase.Tag)) {
			// initSubOrder会重置isHasThisType，先保存
			boolean isShowCheat = isHasThisType;
			initSubOrder();
			// bettingSP is 1-based, so minus one gives the betLimit index.
			setBetLimit(playTypeBase, bettingSP - 1);
			// mark places the pending option in one shared numbering: handicap 1–2, over/under
			// 3–4, win/draw/lose 5–7, PlayType_ftssc 8–10, both-score 11–12, win/lose 13–14,
			// odd/even 15–16, PlayType_ftfps 17–18, half/full 21–29 and total goals 31–38. For
			// example, win/draw/lose with bettingSP 3 gives 7.
			int mark = 0;
			if (playTypeBase instanceof PlayType_ftrfsf) {//让球
				mark = bettingSP;
			} else if (playTypeBase instanceof PlayType_ftdxq) {//大小
				mark = bettingSP + 2;
			} else if (playTypeBase instanceof PlayType_ftspf) {
				mark = bettingSP + 4;
			} else if (playTypeBase instanceof PlayType_ftssc) {
				mark = bettingSP + 7;
			}else if (playTypeBase instanceof PlayType_ftbts) {
				mark = bettingSP + 10;
			}else if(playTypeBase instanceof PlayType_ftsf){//独赢
				mark = bettingSP + 12;
			}else if (playTypeBase instanceof PlayType_ftjqjo) {//单双
				mark = bettingSP + 14;
			}else if (playTypeBase instanceof PlayType_ftfps) {
				mark = bettingSP + 16;
			}else if(playTypeBase instanceof PlayType_ftbqc){//半场及全场
				mark = bettingSP + 20;
			}else if(playTypeBase instanceof PlayType_ftacs){//全场总入球
				mark = bettingSP + 30;
			}
			// The row redraws the pending selection from mark, the saved change flag and the fresh
			// order, along with the play type's half, section and line.
			fbBettingView.changeBettingInfo(context, mark, isShowCheat, playTypeBase.Tag, subOrder, 
					playTypeBase.half, playTypeBase.section, String.valueOf(playTypeBase.let),"1");
		}
	}

	/**
	 * 改变投注区的显示
	 * @param fbBettingView
	 * @param playTypeBase
	 * @param index
	 * @param mark
	 */
	private void initBettingUnable(BYLBPlayTypeFBLinearLayout fbBettingView,PlayTypeBase playTypeBase, int index,int mark) {
		// Acts only on a pending play type. index 1 means the type is sealed and always cancels
		// the selection; index 2 means an odds slot became unusable and cancels it only when
		// isHasThisType records a change. Cancelling clears all betting state, resets the row to
		// the given layout and hides its bet area.
		if (isBetting && bettingInfoMap.containsValue(playTypeBase.Tag)) {//在购物车里
			if (index == 1 || (index == 2 && isHasThisType)) {//封盘 或者  有修改[调小]
				initBetInfo();
				fbBettingView.initView(mark);
				fbBettingView.wholeBetView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Returns true only for numbers of at least 1.01: "1.00" and "abc" give false, and "1.01"
	 * gives true. Null input and parse errors are caught and give false.
	 */
	public boolean isCanFillNumber(String str) {
		boolean isCanFill = false;
		try {
			double temp = Double.parseDouble(str);
			if (temp < 1.01) {
				isCanFill = false;
			} else {
				isCanFill = true;
			}
		} catch (Exception e) {
		}
		return isCanFill;
	}
	
	/**
	 * Lines of zero or less print as they are, and positive ones get a "+". A zero line negated
	 * for the guest is -0.0f, which is not greater than 0 and prints "-0.0", while the host shows
	 * "0.0".
	 */
	private String formatLetString(float let){
		String result = "";
		if(let <= 0){
			result = String.valueOf(let);
		}else{
			result = "+" + String.valueOf(let);
		}
		return result;
	}
}
