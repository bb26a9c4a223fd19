/*
 * Feeds a list with one football match found by search: row 0 is a header with match and live
 * data, an auto-switch toggle and two mode buttons, and every later row shows one betting play
 * type. setData copies the response's play sets into whole, first-half, second-half, section and
 * early lists, and fillData decides which buttons are available and which mode starts selected.
 * onSelectResult then copies the lists of available modes into the "ForSelect" lists and refreshes
 * the list. getCount and getView read isBefore and isLive to take rows either from the early list
 * or from whole, first half and second half in that order. setPlayTypeCommon picks a layout mode,
 * odds and labels from the runtime class of each play type.
 */
package com.valvavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.oblaVia.MatchResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Half;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Section;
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
import com.valvavio.fragment.BYItemFBSearchFragment;
import com.valvavio.utils.ResourceUtil;
import com.valvavio.views.BYLBPlayTypeFBLinearLayout;
import com.valvavio.views.FbSingleMatchItem2LinearLayout;

import java.util.ArrayList;

//搜索相关赛程列表
public class BY_LB_FB_SearchForReuseAdapter extends BaseAdapter{
	/**
	 * Last response given to setData; while it is null getCount reports zero rows, so getView is
	 * never asked for the header.
	 */
	private MatchResponse data = null;
	// 全场玩法集列表
	private ArrayList<Object> playTypeListWhole = new ArrayList<Object>();
	// 上半场玩法集列表
	private ArrayList<Object> playTypeListHalf1 = new ArrayList<Object>();
	// 下半场玩法集列表
	private ArrayList<Object> playTypeListHalf2 = new ArrayList<Object>();
	//节 玩法集列表 目前没用到
	private ArrayList<Object> playTypeListSection = new ArrayList<Object>();
	// 选中的全场玩法集列表
	private ArrayList<Object> playTypeListWholeForSelect = new ArrayList<Object>();
	//选中的 上半场玩法集列表
	private ArrayList<Object> playTypeListHalfForSelect1 = new ArrayList<Object>();
	//选中的 下半场玩法集列表
	private ArrayList<Object> playTypeListHalfForSelect2 = new ArrayList<Object>();
	//选中的 节玩法
	private ArrayList<Object> playTypeListSectionForSelect = new ArrayList<Object>();
	// 早盘玩法集
	private ArrayList<PlayTypeBase> beforeWholePlay = new ArrayList<PlayTypeBase>();
	// 选中的 早盘玩法集
	private ArrayList<PlayTypeBase> beforeWholePlayForSelect = new ArrayList<PlayTypeBase>();
	/**
	 * Replaced only when a response carries match info, so an earlier match stays in place
	 * otherwise; the goal-count rows also read its score.
	 */
	public MatchInfo matchInfo = null;
	/**
	 * Passed unchanged to the header's setExchangeSwitch; nothing in this adapter assigns it.
	 */
	public String type = "";
	private String hostName = "";
	private String guestName = "";
	/**
	 * Recomputed on every getCount call; it holds no state between calls.
	 */
	private int count = 0;
	boolean liveBtnState = false;// 滚球按钮是否可点
	boolean beforeBtnState = false;// 早盘按钮是否可点
	/**
	 * isBefore and isLive are cleared against each other by the header buttons, but both can be
	 * false at once, and then only the header row is counted.
	 */
	boolean isBefore = false;// 是否点击了早盘按钮
	boolean isLive = false;// 是否点击了滚球按钮
	/**
	 * Kept here because the header view is rebuilt on every getView, so the toggle state must
	 * survive outside it.
	 */
	boolean autoSwitch = true;// 自动开盘开关状态
	Context context;
	private BYItemFBSearchFragment fragment;
	
	/**
	 * The fragment supplies the observer, login flag, money and order strings and fillLiveData
	 * used when the header is built.
	 */
	public BY_LB_FB_SearchForReuseAdapter(BYItemFBSearchFragment fragment, Context context) {
		super();
		this.context = context;
		this.fragment = fragment;
	}
	
	/**
	 * The four live lists are cleared before fillData appends into them, so repeated calls do not
	 * pile up rows; the early list is replaced only when the new response has a non-empty early
	 * list.
	 */
	public void setData(MatchResponse data) {
		this.data = data;
		playTypeListWhole.clear();
		playTypeListHalf1.clear();
		playTypeListHalf2.clear();
		playTypeListSection.clear();
		if (data != null && data.matchInfo != null) {
			matchInfo = data.matchInfo;
			// Team names are cached for the play-type rows, which print them in their labels.
			this.hostName = matchInfo.hostName;
			this.guestName = matchInfo.guestName;
		}
		if (data != null && data.beforePlayTypes != null && data.beforePlayTypes.size() > 0) {
			beforeWholePlay.clear();
			beforeWholePlay.addAll(data.beforePlayTypes);
		}
		fillData();
	}
	
	/**
	 * Rebuilds what the rows show: each source list is copied into its ForSelect list only when
	 * its button is available, so a mode without data contributes no rows. notifyDataSetChanged
	 * makes the list call getCount and getView again.
	 */
	private void onSelectResult() {
		playTypeListWholeForSelect.clear();
		playTypeListHalfForSelect1.clear();
		playTypeListHalfForSelect2.clear();
		beforeWholePlayForSelect.clear();

		if (liveBtnState) {
			playTypeListWholeForSelect.addAll(playTypeListWhole);
			playTypeListHalfForSelect1.addAll(playTypeListHalf1);
			playTypeListHalfForSelect2.addAll(playTypeListHalf2);
		}
		if (beforeBtnState) {
			beforeWholePlayForSelect.addAll(beforeWholePlay);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Appends from the response into the cleared lists, sets the button availability and default
	 * selection, then ends in onSelectResult so the screen matches the new data.
	 */
	private void fillData() {
		if (data != null) {
			if (data.wholePlaySet != null && data.wholePlaySet.playTypeList != null&& data.wholePlaySet.playTypeList.size() > 0) {
				playTypeListWhole.addAll(data.wholePlaySet.playTypeList);
			}
			if (data.halfPlaySets != null && data.halfPlaySets.size() > 0) {
				for (PlaySet_Half playSet_Half : data.halfPlaySets) {
					// Half sets are routed by their half value, "1" to the first-half list and "2"
					// to the second; sets with any other value are left out.
					if (playSet_Half.half.equals("1")&& playSet_Half.playTypeList != null
							&& playSet_Half.playTypeList.size() > 0) {
						playTypeListHalf1.addAll(playSet_Half.playTypeList);
					}
					if (playSet_Half.half.equals("2")&& playSet_Half.playTypeList != null
							&& playSet_Half.playTypeList.size() > 0) {
						playTypeListHalf2.addAll(playSet_Half.playTypeList);
					}
				}
			}
			if (data.sectionPlaySets != null && data.sectionPlaySets.size() > 0) {
				for (PlaySet_Section playSet_Section : data.sectionPlaySets) {
					playTypeListSection.addAll(playSet_Section.playTypeList);
				}
			}
		}
		// Live is available when the whole set has play types or when any half or section set
		// exists, and it then becomes the selected mode, taking precedence over early.
		if (data != null && ((data.wholePlaySet != null && data.wholePlaySet.playTypeList != null&& data.wholePlaySet.playTypeList.size() > 0)
				|| (data.halfPlaySets != null && data.halfPlaySets.size() > 0)
				|| (data.sectionPlaySets != null && data.sectionPlaySets.size() > 0))) {
			liveBtnState = true;
			isLive = true;
			isBefore = false;
		}
		// Early is marked available, but it is selected at the start only when live is
		// unavailable; for example, a response with only three early play types gives isBefore
		// true and getCount 4.
		if (data != null && data.beforePlayTypes != null && data.beforePlayTypes.size() > 0) {
			beforeBtnState = true;
			if (!liveBtnState) {
				isBefore = true;
			}
		}
		onSelectResult();// 填充数据
	}
	
	/**
	 * Lets the caller override availability; the selected mode is left as is and only the shown
	 * lists are rebuilt.
	 */
	public void setBtnState(boolean liveBtnState, boolean beforeBtnState) {
		this.liveBtnState = liveBtnState;
		this.beforeBtnState = beforeBtnState;
		onSelectResult();
	}
	
	/**
	 * Counts the header plus the rows of the selected mode. Example: live selected with 3 whole, 2
	 * first-half and 1 second-half play types gives 1 + 3 + 2 + 1 = 7; early selected with 4 early
	 * play types gives 5; neither selected gives 1.
	 */
	@Override
	public int getCount() {
		if(data == null){
			count = 0;
		}else{
			if(isBefore){
				count = beforeWholePlayForSelect.size()+1;
			}else{
				
				count = 1;
				if(isLive){
					count += + playTypeListWholeForSelect.size() + playTypeListHalfForSelect1.size() + playTypeListHalfForSelect2.size();
				}
			}
		}
		return count;
	}

	/**
	 * Rows are addressed by position alone, so no item object or stable id is exposed.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}



	/**
	 * Position 0 is the header and later positions map into the play-type lists. The header is
	 * created new on each call and convertView is not reused for it, so its state is restored from
	 * the adapter fields each time.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		LinearLayout ll = null;
		
		if (position == 0) {
			// 实例化相应View
			final FbSingleMatchItem2LinearLayout singleLayout = new FbSingleMatchItem2LinearLayout(context);
			// Login is set both before and after fillLiveData, so whatever that call changes, the
			// final state follows the fragment's login flag.
			singleLayout.setObserver(fragment.getObserver());
			singleLayout.setLogin(fragment.isLogin);
			singleLayout.setSwitch(autoSwitch,context);// 默认是自动开盘的开关
			singleLayout.switchRL.setSelected(autoSwitch);
			
			// The fragment fills the header's live score area from the current response's match
			// info and live data.
			fragment.fillLiveData(singleLayout,data.matchInfo, data.liveData);
			singleLayout.setLogin(fragment.isLogin);
			singleLayout.setExchangeSwitch(type);
			singleLayout.setMoneyStr(fragment.moneyStr);
			singleLayout.setOrderStr(fragment.orderStr);
			singleLayout.forSearchLL.setVisibility(View.VISIBLE);//work in search
			// 设置按钮状态
			singleLayout.setBtnDisplay(singleLayout.btn_before, isBefore,
					beforeBtnState);
			singleLayout.setBtnDisplay(singleLayout.btn_live, isLive,
					liveBtnState);

			// 实例化按钮
			singleLayout.switchRL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Flips the toggle and copies the result into autoSwitch, so the next rebuilt
					// header starts in the same state.
					view.setSelected(!view.isSelected());
					autoSwitch = view.isSelected();
					singleLayout.setSwitch(view.isSelected(),context);
				}
			});
			singleLayout.btn_before.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Pressing early flips it and deselects live. Both buttons are redrawn, and
					// notifyDataSetChanged changes the row count through getCount.
					isBefore = !isBefore;
					isLive = false;
					// 设置btn状态
					singleLayout.setBtnDisplay(singleLayout.btn_before,
							isBefore, beforeBtnState);
					singleLayout.setBtnDisplay(singleLayout.btn_live, isLive, liveBtnState);
					notifyDataSetChanged();
				}
			});
			singleLayout.btn_live.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Mirror of the early button: flips live and clears early, and the list is
					// then refreshed.
					isLive = !isLive;
					isBefore = false;
					// 设置btn状态
					singleLayout.setBtnDisplay(singleLayout.btn_before,
							isBefore, beforeBtnState);
					singleLayout.setBtnDisplay(singleLayout.btn_live, isLive, liveBtnState);
					notifyDataSetChanged();
				}
			});
			
			ll = singleLayout;
		} else {
			BYLBPlayTypeFBLinearLayout playTypeLinearLayout = null;

			// Index into the play-type rows, one less than position because row 0 is the header.
			int currentPosition = position - 1;
			// The instanceof check stops the header, a different class, from being reused as a
			// play-type row when the list hands it back as convertView.
			if (convertView != null && convertView instanceof BYLBPlayTypeFBLinearLayout) {
				playTypeLinearLayout = (BYLBPlayTypeFBLinearLayout) convertView;
				ll = playTypeLinearLayout;
			} else {
				playTypeLinearLayout = new BYLBPlayTypeFBLinearLayout(context);
				ll = playTypeLinearLayout;
			}
			
			if(isBefore){
				// In early mode rows come straight from the early list, rendered as whole-match
				// play types (type 0).
				playTypeLinearLayout = setPlayTypeCommon(playTypeLinearLayout, beforeWholePlayForSelect.get(currentPosition),0,0);
			}else{
				// 全场玩法
				if (playTypeListWholeForSelect != null&& playTypeListWholeForSelect.size() > 0) {
					// Each block either renders and returns, or subtracts its size and passes the
					// remainder on. Example: 3 whole and 2 first-half items, position 5 gives
					// index 4, then 4 - 3 = 1, so first-half item 1 is drawn.
					if(currentPosition<playTypeListWholeForSelect.size()){
						playTypeLinearLayout = setPlayTypeCommon(playTypeLinearLayout,(PlayTypeBase) playTypeListWholeForSelect.get(currentPosition),0,0);
						return ll;
					}
				}
				currentPosition = currentPosition -playTypeListWholeForSelect.size();
				// 上半场玩法
				if (playTypeListHalfForSelect1 != null && playTypeListHalfForSelect1.size() > 0) {
					if(currentPosition<playTypeListHalfForSelect1.size()){
						// Half rows pass type 1 with section 1 or 2, which setPlayTypeCommon uses
						// to pick the first- or second-half label.
						playTypeLinearLayout = setPlayTypeCommon(playTypeLinearLayout,(PlayTypeBase) playTypeListHalfForSelect1.get(currentPosition),1,1);
						return ll;
					}
				}
				currentPosition = currentPosition -playTypeListHalfForSelect1.size();
				// 下半场玩法
				if (playTypeListHalfForSelect2 != null && playTypeListHalfForSelect2.size() > 0) {
					if(currentPosition<playTypeListHalfForSelect2.size()){
						playTypeLinearLayout = setPlayTypeCommon(playTypeLinearLayout,(PlayTypeBase) playTypeListHalfForSelect2.get(currentPosition),1,2);
						return ll;
					}
				}
			}
		}
		// Reached for the header and for any index past the three live lists, returning the layout
		// as it stands.
		return ll;
	}
	
	/**
	 * Colors the part of the label from the full-width "（" to its matching "）", inclusive, using
	 * the parsed color. It relies on the label containing both brackets, since indexOf returns -1
	 * when one is absent.
	 */
	protected void setPriceView(TextView textView){
		String text = textView.getText().toString().trim();
		SpannableString msp2 = new SpannableString(text);
		int start1 = text.indexOf("（");
		int end1 = text.indexOf("）")+1;
		msp2.setSpan(new ForegroundColorSpan(Color.parseColor("#eb2a22")), start1, end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		textView.setText(msp2);
	}
	
	// type 0全场 1半场，section 1上半场 2下半场
	private BYLBPlayTypeFBLinearLayout setPlayTypeCommon(BYLBPlayTypeFBLinearLayout playTypeLinearLayout, PlayTypeBase obj, int type,int section) {
		// Each instanceof block stands alone and sets the layout mode, the betting state through
		// isBettingEnable, "-" placeholders for every odds slot, then real odds and labels. Only
		// the views of the chosen mode are written, and the same layout is returned.
		final BYLBPlayTypeFBLinearLayout playTypeFBLinearLayout = playTypeLinearLayout;
		
		// Two-odds row (mode 5). The label is picked from type and section, and its bracket part
		// is then colored by setPriceView.
		if (obj instanceof PlayType_ftrfsf) {// 让分胜负 半场，滚球胜负 5
			playTypeFBLinearLayout.setMode(5);
			playTypeFBLinearLayout.isBettingEnable(5, false, 1);
			// A missing or empty odds string shows "-", so a recycled row does not keep the odds
			// it last showed.
			playTypeFBLinearLayout.m5_odds1.setText("-");
			playTypeFBLinearLayout.m5_odds2.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m5_odds1
							.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m5_odds2
							.setText(obj.sp.get(1));
				}
			}
			if (type==1) {
				if(section == 1){
					playTypeFBLinearLayout.m5_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_001")));
				}else{
					playTypeFBLinearLayout.m5_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_002")));
				}
			} else {
				playTypeFBLinearLayout.m5_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_000")));
			}
			setPriceView(playTypeFBLinearLayout.m5_typeName);
			// Host shows the handicap and guest its negation in gray. Example: let 0.5 gives
			// "+0.5" for host and "-0.5" for guest; let -1 gives "-1.0" and "+1.0".
			playTypeFBLinearLayout.m5_content1.setText(Html
					.fromHtml(hostName+ " <font size=1 color =#999999>"
							+ formatLetString(obj.let)+ "</font>"));
			playTypeFBLinearLayout.m5_content2.setText(Html
					.fromHtml(guestName+ " <font size=1 color =#999999>"
							+ formatLetString(-obj.let)+ "</font>"));
		}

		// Mode 1 with two odds; the middle text carries the line value as String.valueOf(let), for
		// example 2.5 gives "2.5", with label, middle caption and both sides taken from resources.
		if (obj instanceof PlayType_ftdxq) {// 大小盘口 0/1/2/3
			playTypeFBLinearLayout.setMode(1);
			playTypeFBLinearLayout.isBettingEnable(1, false, 1);
			playTypeFBLinearLayout.m1_odds1.setText("-");
			playTypeFBLinearLayout.m1_odds2.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m1_odds1.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m1_odds2.setText(obj.sp.get(1));
				}
			}
			// The gray color is applied here and again after the text is set; a recycled mode-1
			// row may carry other text colors.
			playTypeFBLinearLayout.m1_middle_text1.setTextColor(Color
					.parseColor("#999999"));
			if (type==1) {
				if(section == 1){
					playTypeFBLinearLayout.m1_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_004")));
				}else{
					playTypeFBLinearLayout.m1_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_005")));
				}
			} else {
				playTypeFBLinearLayout.m1_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_003")));
			}
			playTypeFBLinearLayout.m1_middle_text1.setText(String
					.valueOf(obj.let));
			playTypeFBLinearLayout.m1_middle_text1.setTextColor(Color
					.parseColor("#999999"));
			playTypeFBLinearLayout.m1_middle_text2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_006")));
			playTypeFBLinearLayout.m1_content1.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_008")));
			playTypeFBLinearLayout.m1_content2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_009")));
		}
		// Three outcomes in mode 1: sp[0] goes to the left odds, sp[1] into the middle text slot
		// and sp[2] to the right odds. Both side labels join a team name with the same resource
		// suffix.
		if (obj instanceof PlayType_ftspf) {// 全场胜平负
			playTypeFBLinearLayout.setMode(1);
			playTypeFBLinearLayout.isBettingEnable(1, false, 3);
			playTypeFBLinearLayout.m1_odds1.setText("-");
			playTypeFBLinearLayout.m1_middle_text1.setText("-");
			playTypeFBLinearLayout.m1_odds2.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m1_odds1.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m1_middle_text1
							.setText(obj.sp.get(1));
				}
				if (!TextUtils.isEmpty(obj.sp.get(2))) {
					playTypeFBLinearLayout.m1_odds2.setText(obj.sp.get(2));
				}
			}
			if (type==1) {
				if(section == 1){
					playTypeFBLinearLayout.m1_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_007")));
				}else{
					playTypeFBLinearLayout.m1_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_008")));
				}
			} else {
				playTypeFBLinearLayout.m1_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_006")));
			}
			playTypeFBLinearLayout.m1_content1.setText(hostName+" "+context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType001")));
			playTypeFBLinearLayout.m1_content2.setText(guestName+" "+context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType001")));
			playTypeFBLinearLayout.m1_middle_text2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_007")));
		}

		// Three-odds row (mode 4); only the odds are written, so no label or team text is set
		// here.
		if (obj instanceof PlayType_ftssc) {// 全场波胆 3球
			playTypeFBLinearLayout.setMode(4);
			playTypeFBLinearLayout.isBettingEnable(4, false, 1);
			playTypeFBLinearLayout.m4_odds1.setText("-");
			playTypeFBLinearLayout.m4_odds2.setText("-");
			playTypeFBLinearLayout.m4_odds3.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m4_odds1
							.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m4_odds2
							.setText(obj.sp.get(1));
				}
				if (!TextUtils.isEmpty(obj.sp.get(2))) {
					playTypeFBLinearLayout.m4_odds3
							.setText(obj.sp.get(2));
				}
			}
			
		}
		// Two-odds row with team names as sides; the label is one fixed resource whatever the type
		// or section.
		if (obj instanceof PlayType_ftsf) {	//滚球胜负
			playTypeFBLinearLayout.setMode(5);
			playTypeFBLinearLayout.isBettingEnable(5, false, 2);
			playTypeFBLinearLayout.m5_odds1.setText("-");
			playTypeFBLinearLayout.m5_odds2.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m5_odds1
							.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m5_odds2
							.setText(obj.sp.get(1));
				}
			}
			playTypeFBLinearLayout.m5_content1.setText(hostName);
			playTypeFBLinearLayout.m5_content2.setText(guestName);
			playTypeFBLinearLayout.m5_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_015")));
		}
		// Nine-odds grid (mode 3) filled from sp[0] to sp[8]; no labels are set.
		if (obj instanceof PlayType_ftbqc) {	//滚球全场赢半场赢
			playTypeFBLinearLayout.setMode(3);
			playTypeFBLinearLayout.isBettingEnable(3, false, 1);
			playTypeFBLinearLayout.m3_odds1.setText("-");
			playTypeFBLinearLayout.m3_odds2.setText("-");
			playTypeFBLinearLayout.m3_odds3.setText("-");
			playTypeFBLinearLayout.m3_odds4.setText("-");
			playTypeFBLinearLayout.m3_odds5.setText("-");
			playTypeFBLinearLayout.m3_odds6.setText("-");
			playTypeFBLinearLayout.m3_odds7.setText("-");
			playTypeFBLinearLayout.m3_odds8.setText("-");
			playTypeFBLinearLayout.m3_odds9.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m3_odds1
							.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m3_odds2
							.setText(obj.sp.get(1));
				}
				if (!TextUtils.isEmpty(obj.sp.get(2))) {
					playTypeFBLinearLayout.m3_odds3.setText(obj.sp.get(2));
				}
				if (!TextUtils.isEmpty(obj.sp.get(3))) {
					playTypeFBLinearLayout.m3_odds4.setText(obj.sp.get(3));
				}
				if (!TextUtils.isEmpty(obj.sp.get(4))) {
					playTypeFBLinearLayout.m3_odds5.setText(obj.sp.get(4));
				}
				if (!TextUtils.isEmpty(obj.sp.get(5))) {
					playTypeFBLinearLayout.m3_odds6.setText(obj.sp.get(5));
				}
				if (!TextUtils.isEmpty(obj.sp.get(6))) {
					playTypeFBLinearLayout.m3_odds7.setText(obj.sp.get(6));
				}
				if (!TextUtils.isEmpty(obj.sp.get(7))) {
					playTypeFBLinearLayout.m3_odds8.setText(obj.sp.get(7));
				}
				if (!TextUtils.isEmpty(obj.sp.get(8))) {
					playTypeFBLinearLayout.m3_odds9.setText(obj.sp.get(8));
				}
			}
		}
		// Two-odds row whose label follows type and section while both sides show the same
		// resource text.
		if (obj instanceof PlayType_ftbts) {	//滚球全场双方进球
			playTypeFBLinearLayout.setMode(5);
			playTypeFBLinearLayout.isBettingEnable(5, false, 5);
			playTypeFBLinearLayout.m5_odds1.setText("-");
			playTypeFBLinearLayout.m5_odds2.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m5_odds1
							.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m5_odds2
							.setText(obj.sp.get(1));
				}
			}
			if (type==1) {
				if(section == 1){
					playTypeFBLinearLayout.m5_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_010")));
				}else{
					playTypeFBLinearLayout.m5_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_011")));
				}
			} else {
				playTypeFBLinearLayout.m5_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_name_fb_009")));
			}
			playTypeFBLinearLayout.m5_content1.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType013")));
			playTypeFBLinearLayout.m5_content2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType013")));
		}
		// Eight-odds row (mode 2). The side captions are goal counts that start from the current
		// score.
		if (obj instanceof PlayType_ftacs) {	//滚球进球数
			playTypeFBLinearLayout.setMode(2);
			playTypeFBLinearLayout.isBettingEnable(2, false, 1);
			playTypeFBLinearLayout.m2_odds1.setText("-");
			playTypeFBLinearLayout.m2_odds2.setText("-");
			playTypeFBLinearLayout.m2_odds3.setText("-");
			playTypeFBLinearLayout.m2_odds4.setText("-");
			playTypeFBLinearLayout.m2_odds5.setText("-");
			playTypeFBLinearLayout.m2_odds6.setText("-");
			playTypeFBLinearLayout.m2_odds7.setText("-");
			playTypeFBLinearLayout.m2_odds8.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m2_odds1
							.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m2_odds2
							.setText(obj.sp.get(1));
				}
				if (!TextUtils.isEmpty(obj.sp.get(2))) {
					playTypeFBLinearLayout.m2_odds3.setText(obj.sp.get(2));
				}
				if (!TextUtils.isEmpty(obj.sp.get(3))) {
					playTypeFBLinearLayout.m2_odds4.setText(obj.sp.get(3));
				}
				if (!TextUtils.isEmpty(obj.sp.get(4))) {
					playTypeFBLinearLayout.m2_odds5.setText(obj.sp.get(4));
				}
				if (!TextUtils.isEmpty(obj.sp.get(5))) {
					playTypeFBLinearLayout.m2_odds6.setText(obj.sp.get(5));
				}
				if (!TextUtils.isEmpty(obj.sp.get(6))) {
					playTypeFBLinearLayout.m2_odds7.setText(obj.sp.get(6));
				}
				if (!TextUtils.isEmpty(obj.sp.get(7))) {
					playTypeFBLinearLayout.m2_odds8.setText(obj.sp.get(7));
				}
			}
			// 以当前比分为起点显示进球数
			if (matchInfo != null && !TextUtils.isEmpty(matchInfo.score[1])) {
				int temp1 = 0;
				try {
					temp1 = Integer.parseInt(matchInfo.score[1]);
				} catch (Exception e) {
				}
				
				playTypeFBLinearLayout.m2_content1.setText(String.valueOf(temp1));
				playTypeFBLinearLayout.m2_content2.setText(String.valueOf(temp1+1));
				playTypeFBLinearLayout.m2_content3.setText(String.valueOf(temp1+2));
				playTypeFBLinearLayout.m2_content4.setText(String.valueOf(temp1+3)+"+");
			}
			
			if (matchInfo != null && !TextUtils.isEmpty(matchInfo.score[0])) {
				int temp2 = 0;
				try {
					temp2 = Integer.parseInt(matchInfo.score[0]);
				} catch (Exception e) {
				}
				playTypeFBLinearLayout.m2_content5.setText(String.valueOf(temp2));
				playTypeFBLinearLayout.m2_content6.setText(String.valueOf(temp2+1));
				playTypeFBLinearLayout.m2_content7.setText(String.valueOf(temp2+2));
				playTypeFBLinearLayout.m2_content8.setText(String.valueOf(temp2+3)+"+");
			}

			playTypeFBLinearLayout.m2_hostName.setText(hostName);
			playTypeFBLinearLayout.m2_guestName.setText(guestName);
		}
		// Mode 1 with two odds and the let value in gray in the middle; label and both sides are
		// fixed resource strings.
		if (obj instanceof PlayType_ftfps) {	//滚球全场最多进球胜负盘
			playTypeFBLinearLayout.setMode(1);
			playTypeFBLinearLayout.isBettingEnable(1, false, 2);
			playTypeFBLinearLayout.m1_odds1.setText("-");
			playTypeFBLinearLayout.m1_odds2.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m1_odds1.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m1_odds2.setText(obj.sp.get(1));
				}
			}
			playTypeFBLinearLayout.m1_middle_text1.setText(String
					.valueOf(obj.let));
			playTypeFBLinearLayout.m1_middle_text1.setTextColor(Color
					.parseColor("#999999"));
			playTypeFBLinearLayout.m1_middle_text2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_006")));
			playTypeFBLinearLayout.m1_typeName.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_018")));
			playTypeFBLinearLayout.m1_content1.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_030")));
			playTypeFBLinearLayout.m1_content2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_fb_homepage_031")));
		}
		
		// Two-odds row with fixed label and side texts. Here the label gets the resource id passed
		// directly, not the string resolved through getString.
		if (obj instanceof PlayType_ftjqjo) {	//滚球单双
			playTypeFBLinearLayout.setMode(5);
			playTypeFBLinearLayout.isBettingEnable(5, false, 4);
			playTypeFBLinearLayout.m5_odds1.setText("-");
			playTypeFBLinearLayout.m5_odds2.setText("-");
			if (obj.sp != null && obj.sp.size() > 0) {
				if (!TextUtils.isEmpty(obj.sp.get(0))) {
					playTypeFBLinearLayout.m5_odds1
							.setText(obj.sp.get(0));
				}
				if (!TextUtils.isEmpty(obj.sp.get(1))) {
					playTypeFBLinearLayout.m5_odds2
							.setText(obj.sp.get(1));
				}
			}
			
			playTypeFBLinearLayout.m5_typeName.setText(ResourceUtil.getStringId(context, "by_lb_play_type_fb_019"));
			playTypeFBLinearLayout.m5_content1.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_032")));
			playTypeFBLinearLayout.m5_content2.setText(context.getString(ResourceUtil.getStringId(context, "by_lb_play_type_fb_033")));
		}

		return playTypeLinearLayout;
	}
	

	/**
	 * Maps "1" to "10" to localized period names through ResourceUtil, and any other value to the
	 * empty string. sectionNum must be non-null, because equals is called on it.
	 */
	public String getSectionName(String sectionNum) {
		if (sectionNum.equals("1")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm001"));// 一节
		}
		if (sectionNum.equals("2")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm002"));// 二节
		}
		if (sectionNum.equals("3")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm004"));// 三节
		}
		if (sectionNum.equals("4")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm005"));// 四节
		}
		if (sectionNum.equals("5")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm006"));// 上半场
		}
		if (sectionNum.equals("6")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm007"));// 下半场
		}
		if (sectionNum.equals("7")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm008"));// 第1个加时
		}
		if (sectionNum.equals("8")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm009"));// 第2个加时
		}
		if (sectionNum.equals("9")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm010"));// 第3个加时
		}
		if (sectionNum.equals("10")) {
			return context.getString(ResourceUtil.getStringId(context, "by_lb_basketballScoreForm011"));// 第4个加时
		}
		return "";
	}
	
	/**
	 * Adds a plus sign only to positive values; zero and negatives keep String.valueOf output.
	 * Example: 0.5 gives "+0.5", 0 gives "0.0", and -0.25 gives "-0.25".
	 */
	private String formatLetString(float let) {
		if (let <= 0) {
			return String.valueOf(let);
		} else {
			return "+" + String.valueOf(let);
		}
	}
	
}
