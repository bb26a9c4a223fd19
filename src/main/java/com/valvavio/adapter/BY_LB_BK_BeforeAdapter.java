/*
 * Turns one match's play types into list rows and keeps them in step with repeated data updates
 * and the user's current bet selection. Each setMatchData call reads the match info, merges the
 * new play types into a map keyed by tag, and compares each with its previous snapshot to mark
 * odds and handicap moves. It then rebuilds a sorted list of the open play types. getView puts a
 * header at position 0 and one play-type row per list entry: it fills the odds, enables or greys
 * each option, wires click handlers that fill the shared subOrder, and queues changed values for
 * ChangingOdds to flash through the Handler. The betting fields are shared by every row, and
 * initBetInfo resets them.
 */
package com.valvavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.oblaVia.MatchData2;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeChageBean;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.OddsChangeHolder;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_dxf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_fjo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_mt;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_rfsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_sf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_zfjo;
import com.OblaVia.protocal.protocalProcess.order.BetOrderProtocol;
import com.valvavio.fragment.BYItemBKBeforeFragment;
import com.valvavio.utils.ResourceUtil;
import com.valvavio.views.BYLBPlayTypeBKLinearLayout;
import com.valvavio.views.BYLBPlayTypeBaseLinearLayout;
import com.valvavio.views.BeforeLSInfoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Adapter position 0 is always the header view, and position n (n ≥ 1) shows playTypeList.get(n -
 * 1). getCount, getView and setBetLimit's playTypeIndex all rely on this offset of one.
 */
public class BY_LB_BK_BeforeAdapter extends BaseAdapter {
	
	Context context;
	/**
	 * Copied from matchInfo in fillMatchInfo and written into row labels. They stay empty until an
	 * update arrives that carries match info.
	 */
	private String hostName = "", guestName = "";
	
	/**
	 * The rows actually shown: only entries whose status is not 0, sorted by their index field. It
	 * is rebuilt from map after every update.
	 */
	private ArrayList<PlayTypeBase> playTypeList = new ArrayList<PlayTypeBase>();
	/**
	 * Latest play type per tag. It also serves as the previous snapshot the next update is
	 * compared against, so entries are replaced but never removed.
	 */
	private HashMap<String, PlayTypeBase> map = new HashMap<String, PlayTypeBase>();

	private MatchData2 matchData;
	/**
	 * Starts as an empty object so getCount and initSubOrder can read matchId before any data
	 * arrives. When an update has no match info, the last one is kept.
	 */
	private MatchInfo matchInfo = new MatchInfo();
	
	/**
	 * Keys are match ids (checked with containsKey in fillMatchInfo), and values are play-type
	 * tags (checked with containsValue), for the selection in progress.
	 */
	public HashMap<String, String> bettingInfoMap = new HashMap<String, String>();
	public boolean isBetting = false;
	
	/**
	 * isHasThisMatch is set by fillMatchInfo and read by fillMap, so their call order matters.
	 * isHasThisType records that the bet option's odds or handicap changed. Both are cleared by
	 * every initSubOrder call.
	 */
	private boolean isHasThisMatch = false, isHasThisType = false;
	
	/**
	 * One-based position in the play type's sp list of the selected option, or -1 when nothing is
	 * selected. Code reads it as bettingSP - 1 for list access and adds it to a per-type base for
	 * the betting code.
	 */
	public int bettingSP = -1;
	
	/**
	 * The single order draft shared by every row. Each option click and each setViewInBetting call
	 * rebuilds it before filling in the limit and index.
	 */
	public BetOrderProtocol.BetSubOrder subOrder = null;
	
	/**
	 * Pending flash animations collected while rows bind in getView. It is cleared only in
	 * setMatchData, so a row bound more than once between updates adds its holders again.
	 */
	private ArrayList<OddsChangeHolder> oddsCgArrs = new ArrayList<OddsChangeHolder>(2);
	
	/**
	 * Created once in the constructor. Each animation step checks this field before posting the
	 * next, so nulling it ends the chains.
	 */
	Handler handler = null;
	
	/**
	 * Only passed to the header view's setExchangeSwitch.
	 */
	public String type = "0";
	
	public BYItemBKBeforeFragment fragment;
	
	public boolean isFirst = true;
	
	/**
	 * Stores the data but does not parse it, so the list stays empty until setMatchData is called.
	 * subOrder is built from the empty default matchInfo at this point.
	 */
	public BY_LB_BK_BeforeAdapter(BYItemBKBeforeFragment fragment, Context context, MatchData2 matchData) {
		super();
		this.context = context;
		this.matchData = matchData;
		this.fragment = fragment;
		
		initSubOrder();
		initHanlder();
	}
	
	/**
	 * Starts a fresh draft stamped with the current match's start time and id, with type "1". It
	 * also clears both match and type flags, so any caller that needs isHasThisType must read it
	 * before calling this.
	 */
	public void initSubOrder() {
		subOrder = (new BetOrderProtocol()).new BetSubOrder();
		subOrder.type = "1";
		subOrder.beginTime = matchInfo.beginTime;
		subOrder.matchId = matchInfo.matchId;
		
		isHasThisType = false;
		isHasThisMatch = false;
	}
	
	/**
	 * The order of steps matters. Markers are cleared and isHasThisMatch is computed before the
	 * merge reads them, and the list is rebuilt only after the map holds the new objects.
	 */
	public void setMatchData(MatchData2 matchData) {
		this.matchData = matchData;
		// Old holders point at views bound to the previous data, so they are dropped before the
		// rows are rebound.
		oddsCgArrs.clear();
		
		initChangeInMap();
		fillMatchInfo();
		fillMap();
		fillArrayList();
	}
	
	/**
	 * Clears the change markers on the previous objects. Any tag the update does not replace keeps
	 * its old object, and that row would otherwise keep flashing arrows from an earlier
	 * comparison.
	 */
	private void initChangeInMap() {
		for (PlayTypeBase playTypeBase : map.values()) {
			playTypeBase.letCC = null;
			playTypeBase.oddsCC.clear();
		}
	}
	
	private void fillMatchInfo() {
		// matchData itself is dereferenced without a check, so this method needs a non-null
		// matchData.
		if (matchData.matchInfo != null) {
			matchInfo = matchData.matchInfo;
			
			hostName = matchInfo.hostName;
			guestName = matchInfo.guestName;
		}
		// Done on every update so that a draft made before the match info arrived still ends up
		// with the right id and start time.
		subOrder.beginTime = matchInfo.beginTime;
		subOrder.matchId = matchInfo.matchId;
		
		isHasThisMatch = false;
		// This holds only when a bet is in progress and bettingInfoMap has this match id as a key.
		// An empty map or isBetting being false leaves it false.
		if (isBetting) {
			if (bettingInfoMap != null && bettingInfoMap.size() > 0) {
				if (bettingInfoMap.containsKey(matchInfo.matchId)) {
					isHasThisMatch = true;
				}
			}
		}
	}
	
	private void fillArrayList() {
		playTypeList.clear();// 重新塞数据
		fillArrFromIndex();
	}
	
	/**
	 * Walks the whole map rather than the latest update, so a tag missing from the update stays
	 * visible with its previous data unless its status is 0.
	 */
	private void fillArrFromIndex() {
		Iterator iter = map.entrySet().iterator();
		
		while (iter.hasNext()) {
			Map.Entry<String, PlayTypeBase> pairs = (Map.Entry<String, PlayTypeBase>) iter.next();
			PlayTypeBase playType = pairs.getValue();
			
			// Status 0 hides a play type entirely. Status 1 is still listed but shown closed by
			// the binding methods, and status 2 is the open state the odds checks require.
			if (playType.status != 0) {
				this.playTypeList.add(playType);
			}
		}
		
		// Sorts ascending by index. Collections.sort is stable, so entries with equal index keep
		// the unspecified HashMap iteration order.
		Collections.sort(playTypeList, new Comparator<PlayTypeBase>() {
			public int compare(PlayTypeBase o1, PlayTypeBase o2) {
				return Integer.valueOf(o1.index).compareTo(Integer.valueOf(o2.index));
			}
		});
		
	}
	
	/**
	 * Merges one update: each element that is a PlayTypeBase gets a tag from its concrete class
	 * and is compared with the stored entry of that tag. The stored entry is then replaced by the
	 * new object. Elements of other classes are ignored.
	 */
	private void fillMap() {
		isHasThisType = false;
		PlayTypeBase playType = null;
		
		// A null or empty play-type list leaves map untouched, so the previous rows are redrawn as
		// they were.
		if (matchData != null && matchData.playTypeData != null && matchData.playTypeData.playTypeList != null && matchData.playTypeData.playTypeList.size() > 0) {
			for (int i = 0; i < matchData.playTypeData.playTypeList.size(); i++) {
				Object obj = matchData.playTypeData.playTypeList.get(i);
				if (obj instanceof PlayTypeBase) {
					playType = (PlayTypeBase) obj;
					// Tags are assigned by subclass here, and the binding methods later read them
					// back as item.Tag. They are also the values stored in bettingInfoMap, so a
					// renamed tag would break bet matching.
					if (obj instanceof PlayType_sf) {
						playType.Tag = "B_SF";
					}
					if (obj instanceof PlayType_rfsf) {
						playType.Tag = "B_RFSF";
					}
					if (obj instanceof PlayType_dxf) {
						playType.Tag = "B_DXF";
					}
					if (obj instanceof PlayType_zfjo) {
						playType.Tag = "B_ZFJO";
					}
					if (obj instanceof PlayType_mt) {
						playType.Tag = "B_MT";
					}
					if (obj instanceof PlayType_fjo) {
						playType.Tag = "B_FJO";
					}
					PlayTypeBase value;
					if (map.containsKey(playType.Tag)) {
						value = map.get(playType.Tag);
					} else {
						value = null;
					}
					// Change markers are computed only when both old and new are open (status 2).
					// A play type that reopens from closed shows its odds without arrows.
					if (value != null && value.status == 2 && playType.status == 2) {
						playType = initPlayTypeChanges(value, playType);
					}
					// An update that arrives without bet limits inherits the previous ones, so
					// setBetLimit still finds a maximum for the options.
					if (value != null && value.betLimit.size() > 0 && playType.betLimit.size() == 0) {
						playType.betLimit.addAll(value.betLimit);
					}
					
					// For the selected bet, this compares the chosen odd (sp at bettingSP - 1) and
					// the handicap with the previous snapshot. Any difference sets isHasThisType,
					// which initBettingUnable and setViewInBetting use to react to the price
					// change.
					if (isHasThisMatch) {
						// 如果正在下注，且用户所在的玩法是该场比赛并且下注的玩法有当前玩法
						if (bettingInfoMap.containsValue(playType.Tag)) {
							if (bettingInfoMap.containsValue(playType.Tag) && value != null) {
								if (bettingSP != -1) {
									// 下注玩法的赔率或让分改变
									if (!playType.sp.get(bettingSP - 1).equals(value.sp.get(bettingSP - 1)) || playType.let != value.let) {
										isHasThisType = true;
									}
								}
							}
							// If the play type being bet on is turned off (status 0), the whole
							// selection is cleared, because the row will vanish from the list.
							if (playType.status == 0) {
								initBetInfo();// 玩法关闭就关闭所有注单组件
							}
						}
					}
					// The previous object is replaced by the new one, so the markers written by
					// initPlayTypeChanges live on the object that getView will bind.
					if (map.containsKey(playType.Tag)) {
						map.remove(playType.Tag);
					}
					map.put(playType.Tag, playType);
				}
			}
		}
	}
	
	/**
	 * Writes markers into the new object only. The handicap gets a single letCC marker, and each
	 * odds position gets an entry in oddsCC keyed by its index in sp.
	 */
	private PlayTypeBase initPlayTypeChanges(PlayTypeBase oldPlayType, PlayTypeBase newPlayType) {
		// 让球
		CompareOddsChange(oldPlayType.let, newPlayType.let, false, -1, newPlayType);
		// 赔率
		if (oldPlayType.sp != null && oldPlayType.sp.size() > 0 && newPlayType.sp != null && newPlayType.sp.size() > 0) {
			// Loops over the new list's length. An index missing from the old list throws inside
			// the try, and an unparsable value does the same.
			for (int i = 0; i < newPlayType.sp.size(); i++) {
				float let = 0, newlet = 0;
				try {
					let = Float.parseFloat(oldPlayType.sp.get(i));
					newlet = Float.parseFloat(newPlayType.sp.get(i));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Zero means "unparsed" after a failed parse, so such positions get no marker. For
				// example, old "-" against new "1.75" leaves let at 0 and is skipped.
				if (let != 0 && newlet != 0) {
					CompareOddsChange(let, newlet, true, i, newPlayType);
				}
			}
		}
		return newPlayType;
	}
	
	//index: 赔率在sp中的索引值
	private void CompareOddsChange(float oldVal, float newVal, boolean isArray, int index, PlayTypeBase playType) {
		// Direction 1 means the value rose and 2 means it fell; equal values record nothing. For
		// example, 1.85 → 1.90 gives direction 1, and 1.90 → 1.85 gives direction 2.
		if (newVal != oldVal) {
			PlayTypeChageBean oc = new PlayTypeChageBean();
			oc.changed = true;
			oc.direction = oldVal > newVal ? 2 : 1;
			if (isArray) {
				playType.oddsCC.put(index, oc);
			} else {
				playType.letCC = oc;
			}
		}
	}
	
	/**
	 * Pairs a change marker with the text and arrow views it should animate. A null or unchanged
	 * marker adds nothing.
	 */
	private void fillOddsCgArrs(PlayTypeChageBean oc, TextView v1, ImageView img) {
		if (oc != null && oc.changed) {
			OddsChangeHolder och = new OddsChangeHolder();
			och.text = v1;
			och.image = img;
			och.direction = oc.direction;
			oddsCgArrs.add(och);
		}
	}
	
	/**
	 * This only has work to do after getView has bound the changed rows, because that is when
	 * holders are queued. Each holder starts its own chain 100 ms later.
	 */
	public void ChangingOdds() {
		if (oddsCgArrs.size() > 0) {
			for (int i = 0; i < oddsCgArrs.size(); i++) {
				if (handler != null) {
					Message msg = Message.obtain();
					msg.what = 1;
					msg.obj = oddsCgArrs.get(i);
					handler.sendMessageDelayed(msg, 100);
				}
			}
		}
	}
	
	/**
	 * Runs one chain per holder: 1 colours the text and shows an arrow, and 2 restores dark text
	 * and loops back to 1 while remaining is above 0. When remaining runs out, 2 schedules 3 to
	 * hide the arrow 5000 ms later (1500 × 3 + 500). For example, with remaining at 3 there are
	 * three colour/reset cycles 100 ms apart, then the arrow disappears.
	 */
	private void initHanlder() {
		if (handler == null) {
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					OddsChangeHolder och = (OddsChangeHolder) msg.obj;
					
					switch (msg.what) {
						case 1:
							// remaining is decremented before the check in case 2, so a holder
							// starting at 1 flashes once.
							och.remaining--;
							if (och.direction == 1) {
								och.text.setVisibility(View.VISIBLE);
								// A rise shows red with the up arrow, and a fall shows teal with
								// the down arrow.
								och.text.setTextColor(Color.parseColor("#ff0000"));
								och.image.setBackgroundResource(ResourceUtil.getDrawableId(context, "by_lb_trend_up"));
								och.image.setVisibility(View.VISIBLE);
							} else {
								och.text.setVisibility(View.VISIBLE);
								och.text.setTextColor(Color.parseColor("#29c4c6"));
								och.image.setBackgroundResource(ResourceUtil.getDrawableId(context, "by_lb_trend_down"));
								och.image.setVisibility(View.VISIBLE);
							}
							
							if (handler != null) {
								Message message = Message.obtain();
								message.what = 2;
								message.obj = och;
								handler.sendMessageDelayed(message, 100);
							}
							break;
						case 2:
							if (och.direction == 1) {
								och.text.setVisibility(View.VISIBLE);
								och.text.setTextColor(Color.parseColor("#333333"));
							} else {
								och.text.setVisibility(View.VISIBLE);
								och.text.setTextColor(Color.parseColor("#333333"));
							}
							
							if (och.remaining > 0 && handler != null) {
								Message message = Message.obtain();
								message.what = 1;
								message.obj = och;
								handler.sendMessageDelayed(message, 100);
							} else {
								if (handler != null) {
									Message message = Message.obtain();
									message.what = 3;
									message.obj = och;
									handler.sendMessageDelayed(message, 1500 * 3 + 500);
								}
							}
							break;
						case 3:
							// Only the arrow is hidden. The text stays visible in the dark colour
							// set by case 2.
							och.image.setVisibility(View.GONE);
							break;
					}
				}
			};
		}
	}
	
	/**
	 * Clearing the field stops new steps from being posted. Messages already queued still reach
	 * the Handler object, and each then runs its current step without posting a follow-up.
	 */
	public void closeHandler() {
		if (handler != null) {
			handler = null;
		}
	}
	
	/**
	 * Also tells the fragment whether to show its blank view. It returns 0 when there is no match
	 * id or no open play type; otherwise it returns one header row plus one row per play type.
	 */
	@Override
	public int getCount() {
		int i = 0;
		if (TextUtils.isEmpty(matchInfo.matchId)) {
			fragment.isBlank(true);// 显示空白view
		} else {
			if (null != playTypeList && playTypeList.size() > 0) {
				fragment.isBlank(false);// 隐藏空白view
				i = 1 + playTypeList.size();
			} else {
				fragment.isBlank(true);
			}
		}
		return i;
	}
	
	/**
	 * Rows are not looked up by item or id, so these return constant placeholders.
	 */
	@Override
	public Object getItem(int i) {
		return null;
	}
	
	@Override
	public long getItemId(int i) {
		return 0;
	}
	
	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		LinearLayout itemLl;
		// A new header is built on every call and the recycled view is ignored. It takes the
		// observer, login state, switch type and money and order strings from the fragment.
		if (i == 0) {
			itemLl = new BeforeLSInfoView(context);
			((BeforeLSInfoView) itemLl).setObserver(fragment.getObserver());
			((BeforeLSInfoView) itemLl).setLogin(fragment.isLogin);
			((BeforeLSInfoView) itemLl).setExchangeSwitch(type);
			
			((BeforeLSInfoView) itemLl).setMoneyStr(fragment.moneyStr);
			((BeforeLSInfoView) itemLl).setOrderStr(fragment.orderStr);
		} else {
			// A recycled play-type row is reset with initView before it is rebound, so selection
			// state from the play type it showed before does not carry over.
			if (view != null && view instanceof BYLBPlayTypeBKLinearLayout) {
				itemLl = (BYLBPlayTypeBKLinearLayout) view;
				((BYLBPlayTypeBKLinearLayout) itemLl).initView();
			} else {
				itemLl = new BYLBPlayTypeBKLinearLayout(context);
			}
			((BYLBPlayTypeBKLinearLayout) itemLl).adapter = this;
			((BYLBPlayTypeBKLinearLayout) itemLl).matchInfo = matchInfo;
			((BYLBPlayTypeBKLinearLayout) itemLl).fragment = fragment;
			PlayTypeBase item = playTypeList.get(i - 1);
			// Both setters are applied in turn, and each acts only when the item is its own
			// subclass. An item matches at most one branch: fjo rows are handled by the second
			// call and the other five by the first.
			itemLl = setPlayTypeFJO(setPlayTypeCommon((BYLBPlayTypeBKLinearLayout) itemLl, item, 0), item, 0);
		}
		return itemLl;
	}
	
	/**
	 * Each branch follows one pattern. It sets the row mode, closes the row when status is 1,
	 * shows each sp value or "-", and queues flashes for changed values. It then installs click
	 * handlers and finally restores any bet in progress through setViewInBetting.
	 */
	private BYLBPlayTypeBKLinearLayout setPlayTypeCommon(final BYLBPlayTypeBKLinearLayout playTypeLl, final PlayTypeBase item, int num) {
		if (item instanceof PlayType_sf) {
			playTypeLl.setMode(1);
			
			if (item.status == 1) {
				playTypeLl.isBettingEnable(1, false, 0);
				initBettingUnable(playTypeLl, item, 1);
			} else {
				playTypeLl.isBettingEnable(1, true, 0);
			}
			
			// Once sp is non-empty, at least two entries are required, because both sp[0] and
			// sp[1] are read without a length check.
			if (item.sp != null && item.sp.size() > 0) {
				// An odd is shown only if it parses to at least 1.01 and the play type is open.
				// Otherwise the option shows "-", is disabled, and may cancel a bet placed on this
				// play type.
				if (!TextUtils.isEmpty(item.sp.get(0)) && isCanFillNumber(item.sp.get(0)) && item.status == 2) {
					playTypeLl.odds2.setText(item.sp.get(0));
					
					if (item.oddsCC.containsKey(0)) {
						fillOddsCgArrs(item.oddsCC.get(0), playTypeLl.odds2, playTypeLl.img_odds_2);
					}
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, null, playTypeLl.text2, true);
				} else {
					playTypeLl.odds2.setText("-");
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, null, playTypeLl.text2, false);
					initBettingUnable(playTypeLl, item, 2);
				}
				if (!TextUtils.isEmpty(item.sp.get(1)) && isCanFillNumber(item.sp.get(1)) && item.status == 2) {
					playTypeLl.odds1.setText(item.sp.get(1));
					
					if (item.oddsCC.containsKey(1)) {
						fillOddsCgArrs(item.oddsCC.get(1), playTypeLl.odds1, playTypeLl.img_odds_1);
					}
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, null, playTypeLl.text1, true);
				} else {
					playTypeLl.odds1.setText("-");
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, null, playTypeLl.text1, false);
					initBettingUnable(playTypeLl, item, 2);
				}
			}
			
			// The betting code passed here is the per-type base plus the option's one-based sp
			// position. For example, item1 shows sp[1], so its code is 4 + 2 = 6, the same code
			// setViewInBetting rebuilds from bettingSP 2.
			playTypeLl.item1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 1);
						playTypeLl.changeBettingInfo(context, 6, false, item.Tag, subOrder, item.half, item.section, null, "0");
					} else {
						// Deselecting clears the whole shared selection rather than just this
						// option, since only one option can be held at a time.
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.item2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 0);
						playTypeLl.changeBettingInfo(context, 5, false, item.Tag, subOrder, item.half, item.section, null, "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.typeName.setText("猜输赢");
			playTypeLl.content2.setText(hostName + " " + context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType001")));
			playTypeLl.content1.setText(guestName + " " + context.getString(ResourceUtil.getStringId(context, "by_lb_activity_playType001")));
			
			setViewInBetting(playTypeLl, item);
		}
		
		if (item instanceof PlayType_rfsf) {
			playTypeLl.setMode(4);
			
			if (item.status == 1) {
				playTypeLl.isBettingEnable(1, false, 0);
				initBettingUnable(playTypeLl, item, 1);
			} else {
				playTypeLl.isBettingEnable(1, true, 0);
				
				// The same handicap marker drives two holders, so both the guest and host handicap
				// labels flash together.
				if (item.letCC != null && item.letCC.changed) {
					fillOddsCgArrs(item.letCC, playTypeLl.let1, playTypeLl.img_let_1);
					fillOddsCgArrs(item.letCC, playTypeLl.let2, playTypeLl.img_let_2);
				}
			}
			
			if (item.sp != null && item.sp.size() > 0) {
				if (!TextUtils.isEmpty(item.sp.get(0)) && isCanFillNumber(item.sp.get(0)) && item.status == 2) {
					playTypeLl.odds2.setText(item.sp.get(0));
					// 赔率闪动
					if (item.oddsCC.containsKey(0)) {
						fillOddsCgArrs(item.oddsCC.get(0), playTypeLl.odds2, playTypeLl.img_odds_2);
					}
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, playTypeLl.let2, playTypeLl.text2, true);
				} else {
					playTypeLl.odds2.setText("-");
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, playTypeLl.let2, playTypeLl.text2, false);
					initBettingUnable(playTypeLl, item, 2);
				}
				if (!TextUtils.isEmpty(item.sp.get(1)) && isCanFillNumber(item.sp.get(1)) && item.status == 2) {
					playTypeLl.odds1.setText(item.sp.get(1));
					
					if (item.oddsCC.containsKey(1)) {
						fillOddsCgArrs(item.oddsCC.get(1), playTypeLl.odds1, playTypeLl.img_odds_1);
					}
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, playTypeLl.let1, playTypeLl.text1, true);
				} else {
					playTypeLl.odds1.setText("-");
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, playTypeLl.let1, playTypeLl.text1, false);
					initBettingUnable(playTypeLl, item, 2);
				}
			}
			
			playTypeLl.item1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 1);
						// The handicap travels with the order as a string, unlike the sf options,
						// which pass null.
						playTypeLl.changeBettingInfo(context, 4, false, item.Tag, subOrder, item.half, item.section, String.valueOf(item.let), "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.item2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 0);
						playTypeLl.changeBettingInfo(context, 3, false, item.Tag, subOrder, item.half, item.section, String.valueOf(item.let), "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.typeName.setText("让分猜输赢");
			playTypeLl.content1.setText(guestName);
			playTypeLl.content2.setText(hostName);
			
			// The guest side shows the negated handicap. For example, let 5.5 shows "-5.5" for the
			// guest and "+5.5" for the host.
			playTypeLl.let1.setText(formatLetString(-item.let));
			playTypeLl.let2.setText(formatLetString(item.let));
			
			setViewInBetting(playTypeLl, item);
		}
		
		if (item instanceof PlayType_dxf) {
			playTypeLl.setMode(5);
			
			if (item.status == 1) {
				playTypeLl.isBettingEnable(1, false, 0);
				initBettingUnable(playTypeLl, item, 1);
			} else {
				playTypeLl.isBettingEnable(1, true, 0);
				
				if (item.letCC != null && item.letCC.changed) {
					fillOddsCgArrs(item.letCC, playTypeLl.let1, playTypeLl.img_let_1);
					fillOddsCgArrs(item.letCC, playTypeLl.let2, playTypeLl.img_let_2);
				}
			}
			
			if (item.sp != null && item.sp.size() > 0) {
				// The positions are swapped compared with sf: item2 shows sp[1] and item1 shows
				// sp[0]. The codes follow this mapping (item1 → 1, item2 → 2 with base 0).
				if (!TextUtils.isEmpty(item.sp.get(1)) && isCanFillNumber(item.sp.get(1)) && item.status == 2) {
					playTypeLl.odds2.setText(item.sp.get(1));
					
					if (item.oddsCC.containsKey(1)) {
						fillOddsCgArrs(item.oddsCC.get(1), playTypeLl.odds2, playTypeLl.img_odds_2);
					}
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, playTypeLl.let2, playTypeLl.text2, true);
				} else {
					playTypeLl.odds2.setText("-");
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, playTypeLl.let2, playTypeLl.text2, false);
					initBettingUnable(playTypeLl, item, 2);
				}
				
				if (!TextUtils.isEmpty(item.sp.get(0)) && isCanFillNumber(item.sp.get(0)) && item.status == 2) {
					playTypeLl.odds1.setText(item.sp.get(0));
					
					if (item.oddsCC.containsKey(0)) {
						fillOddsCgArrs(item.oddsCC.get(0), playTypeLl.odds1, playTypeLl.img_odds_1);
					}
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, playTypeLl.let1, playTypeLl.text1, true);
				} else {
					playTypeLl.odds1.setText("-");
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, playTypeLl.let1, playTypeLl.text1, false);
					initBettingUnable(playTypeLl, item, 2);
				}
			}
			
			playTypeLl.item1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 0);
						playTypeLl.changeBettingInfo(context, 1, false, item.Tag, subOrder, item.half, item.section, String.valueOf(item.let), "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.item2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 1);
						playTypeLl.changeBettingInfo(context, 2, false, item.Tag, subOrder, item.half, item.section, String.valueOf(item.let), "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.typeName.setText("总分猜大小");
			// Both sides show the same line value unsigned, unlike rfsf, where the sides get
			// opposite signs.
			playTypeLl.let1.setText(String.valueOf(item.let));
			playTypeLl.let2.setText(String.valueOf(item.let));
			
			setViewInBetting(playTypeLl, item);
		}
		
		if (item instanceof PlayType_zfjo) {
			playTypeLl.setMode(2);
			
			if (item.status == 1) {
				playTypeLl.isBettingEnable(2, false, 0);
				initBettingUnable(playTypeLl, item, 1);
			} else {
				playTypeLl.isBettingEnable(2, true, 0);
			}
			
			if (item.sp != null && item.sp.size() > 0) {
				
				if (!TextUtils.isEmpty(item.sp.get(1)) && isCanFillNumber(item.sp.get(1)) && item.status == 2) {
					// For this mode the odds go into the let text views and their let arrows,
					// while odds1 and odds2 are only recoloured by setItemEnable.
					playTypeLl.let2.setText(item.sp.get(1));
					
					if (item.oddsCC.containsKey(1)) {
						fillOddsCgArrs(item.oddsCC.get(1), playTypeLl.let2, playTypeLl.img_let_2);
					}
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, playTypeLl.let2, playTypeLl.text2, true);
				} else {
					playTypeLl.let2.setText("-");
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, playTypeLl.let2, playTypeLl.text2, false);
					initBettingUnable(playTypeLl, item, 2);
				}
				
				if (!TextUtils.isEmpty(item.sp.get(0)) && isCanFillNumber(item.sp.get(0)) && item.status == 2) {
					playTypeLl.let1.setText(item.sp.get(0));
					
					if (item.oddsCC.containsKey(0)) {
						fillOddsCgArrs(item.oddsCC.get(0), playTypeLl.let1, playTypeLl.img_let_1);
					}
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, playTypeLl.let1, playTypeLl.text1, true);
				} else {
					playTypeLl.let1.setText("-");
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, playTypeLl.let1, playTypeLl.text1, false);
					initBettingUnable(playTypeLl, item, 2);
				}
				
			}
			
			playTypeLl.item1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 0);
						// With base 14, item1 (sp[0]) gives code 15 and item2 (sp[1]) gives 16.
						playTypeLl.changeBettingInfo(context, 15, false, item.Tag, subOrder, item.half, item.section, String.valueOf(item.let), "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.item2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 1);
						playTypeLl.changeBettingInfo(context, 16, false, item.Tag, subOrder, item.half, item.section, String.valueOf(item.let), "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.typeName.setText("全场总比分猜单双");
			playTypeLl.content1.setText("奇");
			playTypeLl.content2.setText("偶");
			
			setViewInBetting(playTypeLl, item);
		}
		
		if (item instanceof PlayType_mt) {
			playTypeLl.setMode(2);
			playTypeLl.typeName.setText("是否有加时赛");
			
			if (item.status == 1) {
				playTypeLl.isBettingEnable(2, false, 0);
				initBettingUnable(playTypeLl, item, 1);
			} else {
				playTypeLl.isBettingEnable(2, true, 0);
			}
			
			if (item.sp != null && item.sp.size() > 0) {
				if (!TextUtils.isEmpty(item.sp.get(1)) && isCanFillNumber(item.sp.get(1)) && item.status == 2) {
					playTypeLl.let2.setText(item.sp.get(1));
					
					if (item.oddsCC.containsKey(1)) {
						fillOddsCgArrs(item.oddsCC.get(1), playTypeLl.let2, playTypeLl.img_let_2);
					}
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, playTypeLl.let2, playTypeLl.text2, true);
				} else {
					playTypeLl.let2.setText("-");
					setItemEnable(playTypeLl.item2, playTypeLl.odds2, playTypeLl.content2, playTypeLl.let2, playTypeLl.text2, false);
					initBettingUnable(playTypeLl, item, 2);
				}
				if (!TextUtils.isEmpty(item.sp.get(0)) && isCanFillNumber(item.sp.get(0)) && item.status == 2) {
					playTypeLl.let1.setText(item.sp.get(0));
					
					if (item.oddsCC.containsKey(0)) {
						fillOddsCgArrs(item.oddsCC.get(0), playTypeLl.let1, playTypeLl.img_let_1);
					}
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, playTypeLl.let1, playTypeLl.text1, true);
				} else {
					playTypeLl.let1.setText("-");
					setItemEnable(playTypeLl.item1, playTypeLl.odds1, playTypeLl.content1, playTypeLl.let1, playTypeLl.text1, false);
					initBettingUnable(playTypeLl, item, 2);
				}
			}
			
			playTypeLl.item1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 0);
						// With base 6, item1 (sp[0]) gives code 7 and item2 (sp[1]) gives 8.
						playTypeLl.changeBettingInfo(context, 7, false, item.Tag, subOrder, item.half, item.section, null, "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.item2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 1);
						playTypeLl.changeBettingInfo(context, 8, false, item.Tag, subOrder, item.half, item.section, null, "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.content1.setText("是");
			playTypeLl.content2.setText("否");
			setViewInBetting(playTypeLl, item);
		}
		return playTypeLl;
	}
	
	/**
	 * Handles the four-option layout. sp[0] and sp[1] are the host's pair (items 5 and 6), and
	 * sp[2] and sp[3] are the guest's pair (items 3 and 4), with codes 11 to 14 (base 10).
	 */
	private BYLBPlayTypeBKLinearLayout setPlayTypeFJO(final BYLBPlayTypeBKLinearLayout playTypeLl, final PlayTypeBase item, int num) {
		if (item instanceof PlayType_fjo) {
			playTypeLl.setMode(3);
			
			playTypeLl.typeName.setText("全场球队总分猜单双");
			
			if (item.sp != null && item.sp.size() > 0) {
				// The status check sits inside the sp check here, so an empty sp leaves the odds
				// texts untouched even when the play type is closed. A non-empty sp must have four
				// entries.
				if (item.status == 1) {
					playTypeLl.isBettingEnable(3, false, 0);
					playTypeLl.odds3.setText("-");
					playTypeLl.odds4.setText("-");
					playTypeLl.odds5.setText("-");
					playTypeLl.odds6.setText("-");
					
					initBettingUnable(playTypeLl, item, 1);
				} else {
					playTypeLl.isBettingEnable(3, true, 0);
					// Unlike the other types, open odds are not also required to have status 2.
					// Any status other than 1 shows a valid value.
					if (!TextUtils.isEmpty(item.sp.get(0)) && isCanFillNumber(item.sp.get(0))) {
						playTypeLl.odds5.setText(item.sp.get(0));
						
						if (item.oddsCC.containsKey(0)) {
							fillOddsCgArrs(item.oddsCC.get(0), playTypeLl.odds5, playTypeLl.img_odds_5);
						}
						
						setItemEnable(playTypeLl.item5, playTypeLl.odds5, playTypeLl.content5, null, null, true);
					} else {
						playTypeLl.odds5.setText("-");
						setItemEnable(playTypeLl.item5, playTypeLl.odds5, playTypeLl.content5, null, null, false);
						initBettingUnable(playTypeLl, item, 2);
					}
					
					if (!TextUtils.isEmpty(item.sp.get(1)) && isCanFillNumber(item.sp.get(1))) {
						playTypeLl.odds6.setText(item.sp.get(1));
						
						if (item.oddsCC.containsKey(1)) {
							fillOddsCgArrs(item.oddsCC.get(1), playTypeLl.odds6, playTypeLl.img_odds_6);
						}
						setItemEnable(playTypeLl.item6, playTypeLl.odds6, playTypeLl.content6, null, null, true);
					} else {
						playTypeLl.odds6.setText("-");
						setItemEnable(playTypeLl.item6, playTypeLl.odds6, playTypeLl.content6, null, null, false);
						initBettingUnable(playTypeLl, item, 2);
					}
					
					if (!TextUtils.isEmpty(item.sp.get(2)) && isCanFillNumber(item.sp.get(2))) {
						playTypeLl.odds3.setText(item.sp.get(2));
						
						if (item.oddsCC.containsKey(2)) {
							fillOddsCgArrs(item.oddsCC.get(2), playTypeLl.odds3, playTypeLl.img_odds_3);
						}
						setItemEnable(playTypeLl.item3, playTypeLl.odds3, playTypeLl.content3, null, null, true);
					} else {
						playTypeLl.odds3.setText("-");
						setItemEnable(playTypeLl.item3, playTypeLl.odds3, playTypeLl.content3, null, null, false);
						initBettingUnable(playTypeLl, item, 2);
					}
					
					if (!TextUtils.isEmpty(item.sp.get(3)) && isCanFillNumber(item.sp.get(3))) {
						playTypeLl.odds4.setText(item.sp.get(3));
						
						if (item.oddsCC.containsKey(3)) {
							fillOddsCgArrs(item.oddsCC.get(3), playTypeLl.odds4, playTypeLl.img_odds_4);
						}
						setItemEnable(playTypeLl.item4, playTypeLl.odds4, playTypeLl.content4, null, null, true);
					} else {
						playTypeLl.odds4.setText("-");
						setItemEnable(playTypeLl.item4, playTypeLl.odds4, playTypeLl.content4, null, null, false);
						initBettingUnable(playTypeLl, item, 2);
					}
				}
			}
			
			playTypeLl.item3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 2);
						playTypeLl.changeBettingInfo(context, 13, false, item.Tag, subOrder, item.half, item.section, null, "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.item4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 3);
						playTypeLl.changeBettingInfo(context, 14, false, item.Tag, subOrder, item.half, item.section, null, "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.item5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 0);
						playTypeLl.changeBettingInfo(context, 11, false, item.Tag, subOrder, item.half, item.section, null, "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.item6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					if (view.isSelected()) {
						initSubOrder();
						setBetLimit(item, 1);
						playTypeLl.changeBettingInfo(context, 12, false, item.Tag, subOrder, item.half, item.section, null, "0");
					} else {
						initBetInfo();
						playTypeLl.initView();
					}
				}
			});
			
			playTypeLl.content3.setText(guestName);
			playTypeLl.content4.setText(guestName);
			playTypeLl.content5.setText(hostName);
			playTypeLl.content6.setText(hostName);
			
			setViewInBetting(playTypeLl, item);
		}
		return playTypeLl;
	}
	
	
	/**
	 * Copies the option's maximum stake from betLimit at position z, or leaves it empty when z is
	 * past the end or the play type is null.
	 */
	final void setBetLimit(PlayTypeBase item, int z) {
		subOrder.limit = "";
		if (item != null) {
			if (item.betLimit != null) {
				if (item.betLimit.size() > z) {
					subOrder.limit = item.betLimit.get(z);
				}
			}
		}
		if (item != null && playTypeList != null) {
			// The one-based list position matches the adapter row of this play type, because row 0
			// is the header. An item not in playTypeList gives indexOf -1, and so 0.
			subOrder.playTypeIndex = playTypeList.indexOf(item) + 1;
		}
	}

	/**
	 * Redraws a bet in progress after a rebind. If this row's tag is the one being bet on, it
	 * rebuilds the draft for the option at bettingSP and hands it back to the row.
	 */
	private void setViewInBetting(BYLBPlayTypeBKLinearLayout playTypeLl, PlayTypeBase item) {
		// 如果正在下注且用户所在的玩法有当前玩法
		if (isBetting) {
			if (bettingInfoMap.containsValue(item.Tag)) {
				// The flag is captured first, because initSubOrder on the next line resets
				// isHasThisType to false.
				boolean isPircingChanged = isHasThisType;
				initSubOrder();
				setBetLimit(item, bettingSP - 1);// 设置最大金额
				
				// The bases match the codes hard-wired in the click handlers: dxf 0, rfsf 2, sf 4,
				// mt 6, fjo 10, zfjo 14. For example, rfsf with bettingSP 2 gives 4, the code of
				// rfsf's item1.
				int type = 0;
				if (item instanceof PlayType_dxf) {
					// 滚球大小
					type = 0 + bettingSP;
				} else if (item instanceof PlayType_rfsf) {
					// 滚球让分胜负
					type = 2 + bettingSP;
				} else if (item instanceof PlayType_sf) {
					// 滚球胜负
					type = 4 + bettingSP;
				} else if (item instanceof PlayType_mt) {
					// 是否有加时赛
					type = 6 + bettingSP;
				} else if (item instanceof PlayType_fjo) {
					// 球队总分单双
					type = 10 + bettingSP;
				} else if (item instanceof PlayType_zfjo) {
					// 滚球单双
					type = 14 + bettingSP;
				}
				
				// This passes "1" in the last argument, where the click handlers pass "0".
				playTypeLl.changeBettingInfo(context, type, isPircingChanged, item.Tag, subOrder, item.half, item.section,
						String.valueOf(item.let), "1");
			}
		}
	}
	
	/**
	 * Disabling also stops the option from taking clicks. odds and item must be non-null, while
	 * content, let and unit may be null and are then skipped.
	 */
	private void setItemEnable(RelativeLayout item, TextView odds, TextView content, TextView let, TextView unit, boolean enable) {
		item.setEnabled(enable);
		if (enable) {
			item.setBackgroundColor(Color.parseColor("#ffffff"));
			odds.setTextColor(Color.parseColor("#333333"));
			if (content != null) {
				content.setTextColor(Color.parseColor("#666666"));
			}
			if (unit != null) {
				unit.setTextColor(Color.parseColor("#666666"));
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
			if (unit != null) {
				unit.setTextColor(Color.parseColor("#999999"));
			}
		}
	}
	
	// 盘口关闭，单关组件关闭，投注区关闭隐藏
	private void initBettingUnable(BYLBPlayTypeBKLinearLayout playTypeLl, PlayTypeBase item, int type) {
		
		// 玩法关闭，单关组件关闭，投注区关闭隐藏
		if (isBetting && bettingInfoMap.containsValue(item.Tag)) {
			// 1：整个玩法关闭；2：某一项不可用且下注玩法已改变
			if (type == 1 || type == 2 && isHasThisType) {
				// The condition groups as type == 1 || (type == 2 && isHasThisType). A closed play
				// type always cancels the bet, but a single unusable option cancels it only if the
				// bet option's price moved.
				initBetInfo();
				// 改变单关选中状态
				playTypeLl.initView();
				// Hiding the row's betting area follows the cleared state, so no stale stake entry
				// stays on screen.
				playTypeLl.wholeBetView.setVisibility(View.GONE);
			}
		}
	}
	
	// 清空投注区信息
	final void initBetInfo() {
		// Empties bettingInfoMap, rebuilds subOrder, sets bettingSP back to -1, and swaps the
		// shared static buffer for a new one when it exists.
		isBetting = true;
		bettingInfoMap.clear();
		initSubOrder();// 清空下注信息
		bettingSP = -1;
		if (BYLBPlayTypeBaseLinearLayout.sb != null) {
			BYLBPlayTypeBaseLinearLayout.sb = new StringBuffer();
		}
	}
	
	/**
	 * A value counts as a usable odd only if it parses and is at least 1.01. For example, "1.00",
	 * "-", an empty string and null all give false, while "1.01" gives true.
	 */
	public boolean isCanFillNumber(String num) {
		boolean b = false;
		try {
			if (Double.parseDouble(num) < 1.01) {
				b = false;
			} else {
				b = true;
			}
		} catch (Exception e) {
			b = false;
		}
		return b;
	}
	
	/**
	 * Positive values get an explicit "+", while zero and negative values keep String.valueOf's
	 * form. For example, 3.5 gives "+3.5", and -3.5 gives "-3.5".
	 */
	private String formatLetString(float number) {
		String s;
		if (number <= 0) {
			s = String.valueOf(number);
		} else {
			s = "+" + String.valueOf(number);
		}
		return s;
	}
	
}
