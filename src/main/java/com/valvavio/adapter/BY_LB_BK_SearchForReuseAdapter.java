/*
 * Shows one basketball match from a search result as a list: a header row at position 0, followed
 * by one row per play type. setData copies a MatchListResponse into source lists for the whole
 * game, the two halves and sections 1 to 10. fillData and fillSectionData sort the entries and set
 * the mode flags, then onSelectResult copies the source lists into the *ForSelect lists that
 * getCount and getView read. isBefore and isLive are toggled by the header buttons and choose
 * between pre-match rows and in-play rows; liveBtnState and beforeBtnState record which kinds of
 * data exist. getView maps a position to a list by subtracting the sizes of the lists before it,
 * and setPlayTypeCommon, setPlayTypeFJO and setTypeName then fill the row according to the play
 * type's class and scope.
 */
package com.valvavio.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.oblaVia.MatchListResponse;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Half;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlaySet_Section;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayTypeBase;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_dxf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_f10;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_f15;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_f20;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_fjo;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_mt;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_rfsf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_sf;
import com.OblaVia.protocal.protocalProcess.oblaVia.model.PlayType_zfjo;
import com.valvavio.fragment.BYItemBKSearchFragment;
import com.valvavio.utils.ResourceUtil;
import com.valvavio.views.BYLBPlayTypeBKLinearLayout;
import com.valvavio.views.SingleMatchItem2LinearLayout;

import java.util.ArrayList;

/**
 * 篮球搜索结果的玩法列表Adapter
 */
public class BY_LB_BK_SearchForReuseAdapter extends BaseAdapter {

	/**
	 * Used for every string lookup and to build every row view; initArrays reads it in the
	 * constructor, so it must already be non-null when the adapter is created.
	 */
	Context context;

	/**
	 * Supplies the header row's observer, login flag, money and order strings, and fills the
	 * header's live data; getView dereferences it each time position 0 is bound.
	 */
	private BYItemBKSearchFragment fragment;
	/**
	 * The last response passed to setData. While it is null, getCount returns 0, so the list never
	 * asks for a row and the header never reads data.matchInfo or data.liveData.
	 */
	private MatchListResponse data = null;

	// 各节中的 f10/f15/f20 玩法
	private ArrayList<Object> playTypeListSectionFirstA1 = new ArrayList<Object>();
	/**
	 * One list per section, 1 to 10, holding that section's PlayType_f10, f15 and f20 entries as
	 * split off by fillSectionData. Because they are kept out of the playTypeListSection lists,
	 * getCount and getView never turn them into rows.
	 */
	private ArrayList<Object> playTypeListSectionFirstA2 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstA3 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstA4 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstA5 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstA6 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstA7 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstA8 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstA9 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstA10 = new ArrayList<Object>();
	// 全场、半场、各节玩法列表
	private ArrayList<Object> playTypeListWhole = new ArrayList<Object>();
	/**
	 * Source lists rebuilt on each setData call: the whole-game list from wholePlaySet, Half1 and
	 * Half2 from half sets "1" and "2", and Section1 to Section10 from sections "1" to "10" minus
	 * their f10/f15/f20 entries.
	 */
	private ArrayList<Object> playTypeListHalf1 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListHalf2 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection1 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection2 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection3 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection4 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection5 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection6 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection7 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection8 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection9 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSection10 = new ArrayList<Object>();

	// 筛选后用于显示的列表
	private ArrayList<Object> playTypeListSectionFirstAForSelect1 = new ArrayList<Object>();
	/**
	 * Display copies rebuilt by onSelectResult from the source lists. They are filled only while
	 * liveBtnState is true, and getCount and getView read these lists, never the sources.
	 */
	private ArrayList<Object> playTypeListSectionFirstAForSelect2 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstAForSelect3 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstAForSelect4 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstAForSelect5 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstAForSelect6 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstAForSelect7 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstAForSelect8 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstAForSelect9 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionFirstAForSelect10 = new ArrayList<Object>();
	/**
	 * The order here (whole game, half 1, half 2, sections 1 to 10) is also the row order. getView
	 * lays the lists end to end after the header, so getCount's sum and getView's offset chain
	 * must name the same lists in the same sequence.
	 */
	private ArrayList<Object> playTypeListWholeForSelect = new ArrayList<Object>();
	private ArrayList<Object> playTypeListHalfForSelect1 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListHalfForSelect2 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect1 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect2 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect3 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect4 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect5 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect6 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect7 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect8 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect9 = new ArrayList<Object>();
	private ArrayList<Object> playTypeListSectionForSelect10 = new ArrayList<Object>();

	/**
	 * Pre-match play types. setData replaces their contents only when the new response carries a
	 * non-empty beforeWholePlayList; otherwise the earlier entries stay in place.
	 */
	private ArrayList<PlayTypeBase> beforeWholePlay = new ArrayList<PlayTypeBase>();
	/**
	 * Copy of beforeWholePlay filled by onSelectResult when beforeBtnState is true. In pre-match
	 * mode, row n (n ≥ 1) shows element n - 1 of this list.
	 */
	private ArrayList<PlayTypeBase> beforeWholePlayForSelect = new ArrayList<PlayTypeBase>();

	/**
	 * setData overwrites this only with a non-null matchInfo. getView copies its team names into
	 * hostName and guestName before it binds any play-type row.
	 */
	public MatchInfo matchInfo = null;

	/**
	 * Team names embedded in row texts. They start empty and keep the last values read from
	 * matchInfo, so rows bound while matchInfo is still null show blank names.
	 */
	private String hostName = "";
	private String guestName = "";

	/**
	 * The fragment supplies header state and the context supplies resources. initArrays runs here
	 * so that all five label arrays exist before setData or getView can use them.
	 */
	public BY_LB_BK_SearchForReuseAdapter(BYItemBKSearchFragment fragment,
			Context context) {
		this.context = context;
		this.fragment = fragment;
		// Must stay after the context assignment, because every lookup in initArrays goes through
		// context.
		initArrays();
	}

	/**
	 * Each array holds 13 labels that setTypeName indexes by scope: 0 for the whole game, 1 and 2
	 * for the two halves, and 3 to 12 for sections 1 to 10. There is one array per play type
	 * family, chosen in setPlayTypeCommon or setPlayTypeFJO.
	 */
	private String[] sfStrArray;
	private String[] rfsfStrArray;
	private String[] dxfStrArray;
	private String[] zfjoStrArray;
	private String[] fjoStrArray;

	/**
	 * Resolves each resource name with ResourceUtil.getStringId and loads its text once. Only a
	 * key's position in its array matters to setTypeName, so reordering keys changes which scope
	 * label a row shows.
	 */
	private void initArrays() {
		// Labels for PlayType_sf rows, in scope order.
		sfStrArray = new String[] {
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType018")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType019")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType020")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType021")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType022")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType023")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType024")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType025")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType026")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType027")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType028")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType029")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType030")) };

		// Labels for PlayType_rfsf rows, in scope order.
		rfsfStrArray = new String[] {
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType031")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType032")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType033")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType034")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType035")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType036")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType037")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType038")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType039")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType040")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType041")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType042")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType043")) };

		// Labels for PlayType_dxf rows, in scope order.
		dxfStrArray = new String[] {
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF001")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF002")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF003")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF004")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF005")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF006")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF007")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF008")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF009")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF010")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF011")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF012")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeDXF013")) };

		// Labels for PlayType_zfjo rows, in scope order.
		zfjoStrArray = new String[] {
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO001")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO002")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO003")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO004")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO005")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO006")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO007")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO008")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO009")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO010")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO011")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO012")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballPlayTypeZFJO013")) };

		// Labels for PlayType_fjo rows. This array also has 13 entries in scope order, which is
		// what setTypeName indexes.
		fjoStrArray = new String[] {
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType001")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType005")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType006")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType007")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType008")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType009")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType011")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType012")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType013")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType014")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType015")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType016")),
				context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballOtherPlayType017")) };
	}

	/**
	 * Replaces the adapter's data and rebuilds every list. With a null argument, the source lists
	 * are cleared but fillData does nothing, so the display lists and flags keep their old
	 * contents and no change notification is sent from here; getCount nevertheless drops to 0.
	 */
	public void setData(MatchListResponse data) {
		this.data = data;

		// fillData appends with addAll, so the source lists must be cleared first; without this,
		// each call would stack the new play types on top of the old ones.
		playTypeListWhole.clear();
		playTypeListHalf1.clear();
		playTypeListHalf2.clear();
		playTypeListSection1.clear();
		playTypeListSection2.clear();
		playTypeListSection3.clear();
		playTypeListSection4.clear();
		playTypeListSection5.clear();
		playTypeListSection6.clear();
		playTypeListSection7.clear();
		playTypeListSection8.clear();
		playTypeListSection9.clear();
		playTypeListSection10.clear();

		// The f10/f15/f20 lists need the same clearing, because fillSectionData only ever adds to
		// them.
		playTypeListSectionFirstA1.clear();
		playTypeListSectionFirstA2.clear();
		playTypeListSectionFirstA3.clear();
		playTypeListSectionFirstA4.clear();
		playTypeListSectionFirstA5.clear();
		playTypeListSectionFirstA6.clear();
		playTypeListSectionFirstA7.clear();
		playTypeListSectionFirstA8.clear();
		playTypeListSectionFirstA9.clear();
		playTypeListSectionFirstA10.clear();

		// A response without matchInfo keeps the previous match, along with its team names.
		if (data != null && data.matchInfo != null) {
			matchInfo = data.matchInfo;
		}

		// beforeWholePlay is cleared only when a non-empty replacement is ready, so a response
		// with no pre-match list leaves the old one in place.
		if (data != null && data.beforeWholePlayList != null
				&& data.beforeWholePlayList.size() > 0) {
			beforeWholePlay.clear();
			beforeWholePlay.addAll(data.beforeWholePlayList);
		}

		// fillData appends the play types, sets the mode flags and then calls onSelectResult, so
		// it must run after the clears above.
		fillData();
	}

	/**
	 * For null data nothing happens, so neither the flags nor the display lists change.
	 */
	private void fillData() {
		if (data != null) {
			// 玩法基本列表
			if (data.wholePlaySet != null && data.wholePlaySet.playTypeList != null
					&& data.wholePlaySet.playTypeList.size() > 0) {
				// Whole-game entries are added in the order the response holds them, which becomes
				// their row order.
				playTypeListWhole.addAll(data.wholePlaySet.playTypeList);
			}

			// Halves are matched by the strings "1" and "2"; any other half value is ignored, and
			// two sets with the same half both append to the same list.
			if (data.halfPlaySets != null && data.halfPlaySets.size() > 0) {
				for (PlaySet_Half playSet_Half : data.halfPlaySets) {
					// Each half set is tested against both values, so a set is added at most once
					// because a string cannot equal both.
					if (playSet_Half.half.equals("1")) {
						if (playSet_Half.playTypeList != null
								&& playSet_Half.playTypeList.size() > 0) {
							playTypeListHalf1.addAll(playSet_Half.playTypeList);
						}
					}
					if (playSet_Half.half.equals("2")) {
						if (playSet_Half.playTypeList != null
								&& playSet_Half.playTypeList.size() > 0) {
							playTypeListHalf2.addAll(playSet_Half.playTypeList);
						}
					}
				}
			}

			// Sections "1" to "10" each route to their own pair of lists. A section outside that
			// range, or one whose playTypeList is missing or empty, adds nothing.
			if (data.sectionPlaySets != null && data.sectionPlaySets.size() > 0) {
				for (PlaySet_Section playSet_Section : data.sectionPlaySets) {
					if (playSet_Section.playTypeList != null
							&& playSet_Section.playTypeList.size() > 0) {
						// Each branch passes the section's regular list and its f10/f15/f20 list,
						// in that order, matching fillSectionData's parameter order.
						if (playSet_Section.section.equals("1")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection1,
									playTypeListSectionFirstA1);
						}
						if (playSet_Section.section.equals("2")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection2,
									playTypeListSectionFirstA2);
						}
						if (playSet_Section.section.equals("3")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection3,
									playTypeListSectionFirstA3);
						}
						if (playSet_Section.section.equals("4")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection4,
									playTypeListSectionFirstA4);
						}
						if (playSet_Section.section.equals("5")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection5,
									playTypeListSectionFirstA5);
						}
						if (playSet_Section.section.equals("6")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection6,
									playTypeListSectionFirstA6);
						}
						if (playSet_Section.section.equals("7")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection7,
									playTypeListSectionFirstA7);
						}
						if (playSet_Section.section.equals("8")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection8,
									playTypeListSectionFirstA8);
						}
						if (playSet_Section.section.equals("9")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection9,
									playTypeListSectionFirstA9);
						}
						if (playSet_Section.section.equals("10")) {
							fillSectionData(playSet_Section.playTypeList,
									playTypeListSection10,
									playTypeListSectionFirstA10);
						}
					}
				}
			}

			// Live mode becomes available when any in-play set exists. The half and section checks
			// look only at whether those sets are non-empty, not at the rows they produced, so
			// live mode can be chosen with no play-type rows, leaving just the header.
			if ((data.wholePlaySet != null && data.wholePlaySet.playTypeList != null && data.wholePlaySet.playTypeList
					.size() > 0)
					|| (data.halfPlaySets != null && data.halfPlaySets.size() > 0)
					|| (data.sectionPlaySets != null && data.sectionPlaySets.size() > 0)) {
				// setData never sets these flags back to false, so once a response has shown live
				// data, liveBtnState stays true for later responses.
				liveBtnState = true;
				isLive = true;
				isBefore = false;
			}

			// Pre-match data enables its button, but pre-match mode is picked by default only when
			// live data is absent. Example: a whole-game list of 3 and a pre-match list of 2 give
			// isLive true and isBefore false, so the list shows 1 + 3 rows.
			if (data.beforeWholePlayList != null
					&& data.beforeWholePlayList.size() > 0) {
				beforeBtnState = true;
				// Once liveBtnState is true, whether from this response or an earlier one,
				// isBefore stays at whatever this method or a button last set.
				if (!liveBtnState) {
					isBefore = true;
				}
			}
			// Copies the freshly built source lists into the display lists and notifies the list
			// view.
			onSelectResult();
		}
	}

	// 把 f10/f15/f20 玩法放入 listSection，其余放入 list
	private void fillSectionData(ArrayList<Object> data1,
			ArrayList<Object> list, ArrayList<Object> listSection) {
		// Appends without replacing anything, so the caller must clear both target lists first, as
		// setData does. Only the instanceof checks decide which list an element goes to, and
		// elements keep their relative order.
		for (Object playTypeBase : data1) {
			if (playTypeBase instanceof PlayType_f10
					|| playTypeBase instanceof PlayType_f15
					|| playTypeBase instanceof PlayType_f20) {
				listSection.add(playTypeBase);

			} else {
				list.add(playTypeBase);
			}
		}
	}

	/**
	 * The row count is one header row plus the rows of the current mode, or 0 when there is no
	 * data. Example in live mode: whole 3, half 1 2, section 1 4 and all other lists empty give 1
	 * + 3 + 2 + 4 = 10.
	 */
	@Override
	public int getCount() {
		if (data == null) {
			return 0;
		} else {
			// Pre-match mode counts only beforeWholePlayForSelect, even when the live lists are
			// filled.
			if (isBefore) {
				return beforeWholePlayForSelect.size() + 1;
			} else {
				// count is a field that is reset to 1 here. When neither mode is on, because a
				// button was pressed a second time, only the header row is counted.
				count = 1;
				if (isLive) {
					// These are the same thirteen lists that getView walks. The f10/f15/f20 copies
					// are not included, so they never take up row positions.
					count += playTypeListWholeForSelect.size()
							+ playTypeListHalfForSelect1.size()
							+ playTypeListHalfForSelect2.size()
							+ playTypeListSectionForSelect1.size()
							+ playTypeListSectionForSelect2.size()
							+ playTypeListSectionForSelect3.size()
							+ playTypeListSectionForSelect4.size()
							+ playTypeListSectionForSelect5.size()
							+ playTypeListSectionForSelect6.size()
							+ playTypeListSectionForSelect7.size()
							+ playTypeListSectionForSelect8.size()
							+ playTypeListSectionForSelect9.size()
							+ playTypeListSectionForSelect10.size();
				}
			}
		}
		// In pre-match mode the method has already returned, so count holds the live-mode result
		// only.
		return count;
	}

	/**
	 * Returns null for every position, so callers cannot get the play type behind a row through
	 * the adapter.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Passed to the header's setExchangeSwitch each time the header is bound; it is read from here
	 * each time, with no setter.
	 */
	public String type = "";
	/**
	 * Becomes true once the data contains any in-play set. It feeds the live button's display and
	 * decides whether onSelectResult copies the live lists.
	 */
	boolean liveBtnState = false;
	/**
	 * Becomes true once pre-match data has arrived. It feeds the pre-match button's display and
	 * decides whether beforeWholePlayForSelect is filled.
	 */
	boolean beforeBtnState = false;
	/**
	 * Current mode. getCount and getView test isBefore first, and neither fillData nor the button
	 * handlers ever leave both flags true at once.
	 */
	boolean isBefore = false;
	boolean isLive = false;
	/**
	 * State of the header's switch. It is kept in the adapter because the header view is rebuilt
	 * on every bind and would otherwise lose it.
	 */
	boolean autoSwitch = true;
	/**
	 * Holds getCount's live-mode total between its assignment and the return.
	 */
	private int count = 0;

	/**
	 * Position 0 is always a freshly built header. Other positions reuse convertView only when it
	 * is a BYLBPlayTypeBKLinearLayout, so a header view is never recycled into a play-type row.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout v = null;
		if (position == 0) {
			// The header is created anew on each call rather than recycled, so all of its visible
			// state must come from the adapter's fields and the fragment.
			final SingleMatchItem2LinearLayout matchLayout = new SingleMatchItem2LinearLayout(
					context);
			v = matchLayout;
			// data is non-null here, because getCount returns 0 without it and no position is
			// requested.
			matchLayout.setObserver(fragment.getObserver());
			matchLayout.setLogin(fragment.isLogin);
			matchLayout.setSwitch(autoSwitch, context);
			matchLayout.switchRL.setSelected(autoSwitch);

			// The fragment fills the score area from the response's match and liveData, using this
			// header instance.
			fragment.fillLiveData(matchLayout, data.matchInfo, data.liveData);

			matchLayout.setLogin(fragment.isLogin);
			matchLayout.setExchangeSwitch(type);
			matchLayout.setMoneyStr(fragment.moneyStr);

			matchLayout.setOrderStr(fragment.orderStr);

			// The search-specific section of the header is made visible for every bind.
			matchLayout.forSearchLL.setVisibility(View.VISIBLE);
			// setBtnDisplay receives each button together with its selected state and its
			// availability flag.
			matchLayout.setBtnDisplay(matchLayout.btn_before, isBefore,
					beforeBtnState);
			matchLayout.setBtnDisplay(matchLayout.btn_live, isLive, liveBtnState);
			// Flips the switch view's selection and stores it in autoSwitch, so the next rebuilt
			// header starts in the same state.
			matchLayout.switchRL.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					view.setSelected(!view.isSelected());
					autoSwitch = view.isSelected();
					matchLayout.setSwitch(view.isSelected(), context);
				}
			});
			// Toggles pre-match mode and turns live mode off. Pressing it again turns both off and
			// leaves only the header row.
			matchLayout.btn_before.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isBefore = !isBefore;
					isLive = false;

					matchLayout.setBtnDisplay(matchLayout.btn_before, isBefore,
							beforeBtnState);
					matchLayout.setBtnDisplay(matchLayout.btn_live, isLive,
							liveBtnState);

					// Needed because the row count and row content depend on the mode flags;
					// without it the list would keep showing the old mode until the next data
					// change.
					notifyDataSetChanged();
				}
			});
			// Mirror of the pre-match handler for live mode: it toggles isLive, clears isBefore,
			// redraws both buttons and notifies.
			matchLayout.btn_live.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					isLive = !isLive;
					isBefore = false;

					matchLayout.setBtnDisplay(matchLayout.btn_before, isBefore,
							beforeBtnState);
					matchLayout.setBtnDisplay(matchLayout.btn_live, isLive,
							liveBtnState);

					notifyDataSetChanged();
				}
			});
		} else {
			// The names are refreshed on every row bind, so text built by setPlayTypeCommon and
			// setPlayTypeFJO uses the current match.
			if (matchInfo != null) {
				hostName = matchInfo.hostName;
				guestName = matchInfo.guestName;
			}
			BYLBPlayTypeBKLinearLayout layout;
			// When convertView is null or belongs to another class, such as the header, a new row
			// layout is built instead of casting it.
			if (convertView != null
					&& convertView instanceof BYLBPlayTypeBKLinearLayout) {
				layout = (BYLBPlayTypeBKLinearLayout) convertView;
			} else {
				layout = new BYLBPlayTypeBKLinearLayout(context);
			}

			v = layout;

			// Live mode walks the display lists in row order. Each level subtracts the sizes of
			// the lists before it from position - 1 and takes the first list whose size exceeds
			// that offset. Example with whole 3, half 1 2, half 2 empty and section 1 4: position
			// 6 gives offset 5, which is past the whole list; 2 against half 1 is too large; half
			// 2 is skipped; 0 against section 1 shows section 1's first entry.
			if (!isBefore) {

				// The three numbers passed to both setters are scope codes for setTypeName:
				// (0,0,0) for the whole game, (1,1,0) for the first half, (1,2,0) for the second
				// half and (2,1,n) for section n.
				if (playTypeListWholeForSelect != null
						&& playTypeListWholeForSelect.size() > 0
						&& position - 1 < playTypeListWholeForSelect.size()) {

					// The lists hold Objects, so each entry is cast to PlayTypeBase here; an
					// element of any other type would fail at this cast.
					PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListWholeForSelect
							.get(position - 1);

					// Both setters run on every row. setPlayTypeCommon handles sf, rfsf, dxf, zfjo
					// and mt and returns the same layout it received; setPlayTypeFJO then handles
					// fjo. Each one leaves classes it does not test for alone.
					layout = setPlayTypeCommon(layout, playTypeBase, 0, 0, 0);
					v = setPlayTypeFJO(layout, playTypeBase, 0, 0, 0);

				} else {
					// The offset into half 1 is position - 1 minus the whole-game size; for
					// position 4 with a whole list of 3 that offset is 0.
					if (playTypeListHalfForSelect1 != null
							&& playTypeListHalfForSelect1.size() > 0
							&& position - 1 - playTypeListWholeForSelect.size() < playTypeListHalfForSelect1
									.size()) {

						PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListHalfForSelect1
								.get(position - 1
										- playTypeListWholeForSelect.size());

						layout = setPlayTypeCommon(layout, playTypeBase, 1, 1,
								0);
						v = setPlayTypeFJO(layout, playTypeBase, 1, 1, 0);

					} else {
						// Half 2 starts after the whole-game and half 1 rows; it passes scope
						// (1,2,0), which selects label index 2.
						if (playTypeListHalfForSelect2 != null
								&& playTypeListHalfForSelect2.size() > 0
								&& position - 1
										- playTypeListWholeForSelect.size()
										- playTypeListHalfForSelect1.size() < playTypeListHalfForSelect2
										.size()) {

							PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListHalfForSelect2
									.get(position
											- 1
											- playTypeListWholeForSelect.size()
											- playTypeListHalfForSelect1.size());

							layout = setPlayTypeCommon(layout, playTypeBase, 1,
									2, 0);
							v = setPlayTypeFJO(layout, playTypeBase, 1, 2, 0);
						} else {
							// From section 1 onward, each level subtracts one more list size than
							// the level before it, through section 10.
							if (playTypeListSectionForSelect1 != null
									&& playTypeListSectionForSelect1.size() > 0
									&& position
											- 1
											- playTypeListWholeForSelect.size()
											- playTypeListHalfForSelect1.size()
											- playTypeListHalfForSelect2.size() < playTypeListSectionForSelect1
												.size()) {

								PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect1
										.get(position
												- 1
												- playTypeListWholeForSelect
														.size()
												- playTypeListHalfForSelect1
														.size()
												- playTypeListHalfForSelect2
														.size());

								// Section n passes (2, 1, n), and setTypeName maps section n to
								// array index n + 2, so section 1 uses index 3 and section 10 uses
								// index 12.
								layout = setPlayTypeCommon(layout,
										playTypeBase, 2, 1, 1);
								v = setPlayTypeFJO(layout, playTypeBase, 2, 1,
										1);
							} else {
								if (playTypeListSectionForSelect2 != null
										&& playTypeListSectionForSelect2.size() > 0
										&& position
												- 1
												- playTypeListWholeForSelect
														.size()
												- playTypeListHalfForSelect1
														.size()
												- playTypeListHalfForSelect2
														.size()
												- playTypeListSectionForSelect1
														.size() < playTypeListSectionForSelect2
													.size()) {

									PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect2
											.get(position
													- 1
													- playTypeListWholeForSelect
															.size()
													- playTypeListHalfForSelect1
															.size()
													- playTypeListHalfForSelect2
															.size()
													- playTypeListSectionForSelect1
															.size());

									layout = setPlayTypeCommon(layout,
											playTypeBase, 2, 1, 2);
									v = setPlayTypeFJO(layout, playTypeBase, 2,
											1, 2);
								} else {
									if (playTypeListSectionForSelect3 != null
											&& playTypeListSectionForSelect3.size() > 0
											&& position
													- 1
													- playTypeListWholeForSelect
															.size()
													- playTypeListHalfForSelect1
															.size()
													- playTypeListHalfForSelect2
															.size()
													- playTypeListSectionForSelect1
															.size()
													- playTypeListSectionForSelect2
															.size() < playTypeListSectionForSelect3
														.size()) {

										PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect3
												.get(position
														- 1
														- playTypeListWholeForSelect
																.size()
														- playTypeListHalfForSelect1
																.size()
														- playTypeListHalfForSelect2
																.size()
														- playTypeListSectionForSelect1
																.size()
														- playTypeListSectionForSelect2
																.size());

										layout = setPlayTypeCommon(layout,
												playTypeBase, 2, 1, 3);
										v = setPlayTypeFJO(layout,
												playTypeBase, 2, 1, 3);
									} else {
										if (playTypeListSectionForSelect4 != null
												&& playTypeListSectionForSelect4
														.size() > 0
												&& position
														- 1
														- playTypeListWholeForSelect
																.size()
														- playTypeListHalfForSelect1
																.size()
														- playTypeListHalfForSelect2
																.size()
														- playTypeListSectionForSelect1
																.size()
														- playTypeListSectionForSelect2
																.size()
														- playTypeListSectionForSelect3
																.size() < playTypeListSectionForSelect4
															.size()) {

											PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect4
													.get(position
															- 1
															- playTypeListWholeForSelect
																	.size()
															- playTypeListHalfForSelect1
																	.size()
															- playTypeListHalfForSelect2
																	.size()
															- playTypeListSectionForSelect1
																	.size()
															- playTypeListSectionForSelect2
																	.size()
															- playTypeListSectionForSelect3
																	.size());

											layout = setPlayTypeCommon(layout,
													playTypeBase, 2, 1, 4);
											v = setPlayTypeFJO(layout,
													playTypeBase, 2, 1, 4);

										} else {
											if (playTypeListSectionForSelect5 != null
													&& playTypeListSectionForSelect5
															.size() > 0
													&& position
															- 1
															- playTypeListWholeForSelect
																	.size()
															- playTypeListHalfForSelect1
																	.size()
															- playTypeListHalfForSelect2
																	.size()
															- playTypeListSectionForSelect1
																	.size()
															- playTypeListSectionForSelect2
																	.size()
															- playTypeListSectionForSelect3
																	.size()
															- playTypeListSectionForSelect4
																	.size() < playTypeListSectionForSelect5
																.size()) {

												PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect5
														.get(position
																- 1
																- playTypeListWholeForSelect
																		.size()
																- playTypeListHalfForSelect1
																		.size()
																- playTypeListHalfForSelect2
																		.size()
																- playTypeListSectionForSelect1
																		.size()
																- playTypeListSectionForSelect2
																		.size()
																- playTypeListSectionForSelect3
																		.size()
																- playTypeListSectionForSelect4
																		.size());

												layout = setPlayTypeCommon(
														layout, playTypeBase,
														2, 1, 5);
												v = setPlayTypeFJO(layout,
														playTypeBase, 2, 1, 5);

											} else {
												if (playTypeListSectionForSelect6 != null
														&& playTypeListSectionForSelect6
																.size() > 0
														&& position
																- 1
																- playTypeListWholeForSelect
																		.size()
																- playTypeListHalfForSelect1
																		.size()
																- playTypeListHalfForSelect2
																		.size()
																- playTypeListSectionForSelect1
																		.size()
																- playTypeListSectionForSelect2
																		.size()
																- playTypeListSectionForSelect3
																		.size()
																- playTypeListSectionForSelect4
																		.size()
																- playTypeListSectionForSelect5
																		.size() < playTypeListSectionForSelect6
																	.size()) {

													PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect6
															.get(position
																	- 1
																	- playTypeListWholeForSelect
																			.size()
																	- playTypeListHalfForSelect1
																			.size()
																	- playTypeListHalfForSelect2
																			.size()
																	- playTypeListSectionForSelect1
																			.size()
																	- playTypeListSectionForSelect2
																			.size()
																	- playTypeListSectionForSelect3
																			.size()
																	- playTypeListSectionForSelect4
																			.size()
																	- playTypeListSectionForSelect5
																			.size());

													layout = setPlayTypeCommon(
															layout,
															playTypeBase, 2, 1, 6);
													v = setPlayTypeFJO(layout,
															playTypeBase, 2, 1, 6);

												} else {
													if (playTypeListSectionForSelect7 != null
															&& playTypeListSectionForSelect7
																	.size() > 0
															&& position
																	- 1
																	- playTypeListWholeForSelect
																			.size()
																	- playTypeListHalfForSelect1
																			.size()
																	- playTypeListHalfForSelect2
																			.size()
																	- playTypeListSectionForSelect1
																			.size()
																	- playTypeListSectionForSelect2
																			.size()
																	- playTypeListSectionForSelect3
																			.size()
																	- playTypeListSectionForSelect4
																			.size()
																	- playTypeListSectionForSelect5
																			.size()
																	- playTypeListSectionForSelect6
																			.size() < playTypeListSectionForSelect7
																		.size()) {

														PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect7
																.get(position
																		- 1
																		- playTypeListWholeForSelect
																				.size()
																		- playTypeListHalfForSelect1
																				.size()
																		- playTypeListHalfForSelect2
																				.size()
																		- playTypeListSectionForSelect1
																				.size()
																		- playTypeListSectionForSelect2
																				.size()
																		- playTypeListSectionForSelect3
																				.size()
																		- playTypeListSectionForSelect4
																				.size()
																		- playTypeListSectionForSelect5
																				.size()
																		- playTypeListSectionForSelect6
																				.size());

														layout = setPlayTypeCommon(
																layout,
																playTypeBase, 2, 1, 7);
														v = setPlayTypeFJO(
																layout,
																playTypeBase, 2, 1, 7);
													} else {
														if (playTypeListSectionForSelect8 != null
																&& playTypeListSectionForSelect8
																		.size() > 0
																&& position
																		- 1
																		- playTypeListWholeForSelect
																				.size()
																		- playTypeListHalfForSelect1
																				.size()
																		- playTypeListHalfForSelect2
																				.size()
																		- playTypeListSectionForSelect1
																				.size()
																		- playTypeListSectionForSelect2
																				.size()
																		- playTypeListSectionForSelect3
																				.size()
																		- playTypeListSectionForSelect4
																				.size()
																		- playTypeListSectionForSelect5
																				.size()
																		- playTypeListSectionForSelect6
																				.size()
																		- playTypeListSectionForSelect7
																				.size() < playTypeListSectionForSelect8
																			.size()) {

															PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect8
																	.get(position
																			- 1
																			- playTypeListWholeForSelect
																					.size()
																			- playTypeListHalfForSelect1
																					.size()
																			- playTypeListHalfForSelect2
																					.size()
																			- playTypeListSectionForSelect1
																					.size()
																			- playTypeListSectionForSelect2
																					.size()
																			- playTypeListSectionForSelect3
																					.size()
																			- playTypeListSectionForSelect4
																					.size()
																			- playTypeListSectionForSelect5
																					.size()
																			- playTypeListSectionForSelect6
																					.size()
																			- playTypeListSectionForSelect7
																					.size());

															layout = setPlayTypeCommon(
																	layout,
																	playTypeBase, 2, 1, 8);
															v = setPlayTypeFJO(
																	layout,
																	playTypeBase, 2, 1, 8);
														} else {
															if (playTypeListSectionForSelect9 != null
																	&& playTypeListSectionForSelect9
																			.size() > 0
																	&& position
																			- 1
																			- playTypeListWholeForSelect
																					.size()
																			- playTypeListHalfForSelect1
																					.size()
																			- playTypeListHalfForSelect2
																					.size()
																			- playTypeListSectionForSelect1
																					.size()
																			- playTypeListSectionForSelect2
																					.size()
																			- playTypeListSectionForSelect3
																					.size()
																			- playTypeListSectionForSelect4
																					.size()
																			- playTypeListSectionForSelect5
																					.size()
																			- playTypeListSectionForSelect6
																					.size()
																			- playTypeListSectionForSelect7
																					.size()
																			- playTypeListSectionForSelect8
																					.size() < playTypeListSectionForSelect9
																				.size()) {

																PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect9
																		.get(position
																				- 1
																				- playTypeListWholeForSelect
																						.size()
																				- playTypeListHalfForSelect1
																						.size()
																				- playTypeListHalfForSelect2
																						.size()
																				- playTypeListSectionForSelect1
																						.size()
																				- playTypeListSectionForSelect2
																						.size()
																				- playTypeListSectionForSelect3
																						.size()
																				- playTypeListSectionForSelect4
																						.size()
																				- playTypeListSectionForSelect5
																						.size()
																				- playTypeListSectionForSelect6
																						.size()
																				- playTypeListSectionForSelect7
																						.size()
																				- playTypeListSectionForSelect8
																						.size());

																layout = setPlayTypeCommon(
																		layout,
																		playTypeBase, 2, 1, 9);
																v = setPlayTypeFJO(
																		layout,
																		playTypeBase, 2, 1, 9);
															} else {
																// Last level. If no list matches, v stays the row
																// layout picked above with nothing new bound; while
																// the lists match getCount's total, positions stay
																// inside them.
																if (playTypeListSectionForSelect10 != null
																		&& playTypeListSectionForSelect10
																				.size() > 0
																		&& position
																				- 1
																				- playTypeListWholeForSelect
																						.size()
																				- playTypeListHalfForSelect1
																						.size()
																				- playTypeListHalfForSelect2
																						.size()
																				- playTypeListSectionForSelect1
																						.size()
																				- playTypeListSectionForSelect2
																						.size()
																				- playTypeListSectionForSelect3
																						.size()
																				- playTypeListSectionForSelect4
																						.size()
																				- playTypeListSectionForSelect5
																						.size()
																				- playTypeListSectionForSelect6
																						.size()
																				- playTypeListSectionForSelect7
																						.size()
																				- playTypeListSectionForSelect8
																						.size()
																				- playTypeListSectionForSelect9
																						.size() < playTypeListSectionForSelect10
																					.size()) {

																	PlayTypeBase playTypeBase = (PlayTypeBase) playTypeListSectionForSelect10
																			.get(position
																					- 1
																					- playTypeListWholeForSelect
																							.size()
																					- playTypeListHalfForSelect1
																							.size()
																					- playTypeListHalfForSelect2
																							.size()
																					- playTypeListSectionForSelect1
																							.size()
																					- playTypeListSectionForSelect2
																							.size()
																					- playTypeListSectionForSelect3
																							.size()
																					- playTypeListSectionForSelect4
																							.size()
																					- playTypeListSectionForSelect5
																							.size()
																					- playTypeListSectionForSelect6
																							.size()
																					- playTypeListSectionForSelect7
																							.size()
																					- playTypeListSectionForSelect8
																							.size()
																					- playTypeListSectionForSelect9
																							.size());

																	layout = setPlayTypeCommon(
																			layout,
																			playTypeBase, 2, 1, 10);
																	v = setPlayTypeFJO(
																			layout,
																			playTypeBase, 2, 1, 10);

																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			} else {
				// Pre-match mode maps row n to element n - 1 and always uses the whole-game scope
				// labels.
				PlayTypeBase playTypeBase = beforeWholePlayForSelect
						.get(position - 1);
				layout = setPlayTypeCommon(layout, playTypeBase, 0, 0, 0);
				v = setPlayTypeFJO(layout, playTypeBase, 0, 0, 0);
			}
		}
		return v;
	}

	/**
	 * Binds rows for the sf, rfsf, dxf, zfjo and mt families. Each branch sets the layout mode,
	 * calls isBettingEnable with betting turned off, fills the prices and sets typeName and the
	 * content texts. The scope codes only reach setTypeName.
	 */
	private BYLBPlayTypeBKLinearLayout setPlayTypeCommon(
			BYLBPlayTypeBKLinearLayout layout, PlayTypeBase playTypeBase,
			int ejiIndex, int ejiIndex2, int ejiIndex3) {
		// content1 is the guest line and content2 the host line. sp[0] goes to odds2 and sp[1] to
		// odds1, so the first price sits beside the host.
		if (playTypeBase instanceof PlayType_sf) {
			layout.setMode(1);
			layout.isBettingEnable(1, false, 0);

			// Both prices are reset to "-" first, so a recycled layout or an empty price does not
			// keep an older value.
			layout.odds1.setText("-");
			layout.odds2.setText("-");
			// If sp is missing or empty, both prices stay "-"; an empty string in one slot leaves
			// only that slot at "-".
			if (playTypeBase.sp != null && playTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(playTypeBase.sp.get(0))) {
					layout.odds2.setText(playTypeBase.sp.get(0));
				}
				if (!TextUtils.isEmpty(playTypeBase.sp.get(1))) {
					layout.odds1.setText(playTypeBase.sp.get(1));
				}
			}

			// The label comes from sfStrArray at the index chosen by the scope codes.
			setTypeName(layout.typeName, ejiIndex, sfStrArray, ejiIndex2,
					ejiIndex3);

			// Both lines end with the same resource label after the team name.
			layout.content1.setText(guestName
					+ " "
					+ context
							.getString(ResourceUtil
									.getStringId(context,
											"by_lb_activity_playType001")));
			layout.content2.setText(hostName
					+ " "
					+ context
							.getString(ResourceUtil
									.getStringId(context,
											"by_lb_activity_playType001")));

		}
		// Same price placement as sf. The numeric let is shown negated for the guest and unchanged
		// for the host; for example, a let of 3 displays -3 beside the guest and 3 beside the
		// host.
		if (playTypeBase instanceof PlayType_rfsf) {
			layout.setMode(1);
			layout.isBettingEnable(1, false, 0);
			layout.odds1.setText("-");
			layout.odds2.setText("-");
			if (playTypeBase.sp != null && playTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(playTypeBase.sp.get(0))) {
					layout.odds2.setText(playTypeBase.sp.get(0));
				}
				if (!TextUtils.isEmpty(playTypeBase.sp.get(1))) {
					layout.odds1.setText(playTypeBase.sp.get(1));
				}
			}

			// The value is wrapped in a small grey font tag and rendered through Html.fromHtml.
			String s1 = guestName
					+ " <font size=1 color =#999999>"
					+ -playTypeBase.let
					+ "</font> "
					+ context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType001"));
			String s2 = hostName
					+ " <font size=1 color =#999999>"
					+ playTypeBase.let
					+ "</font> "
					+ context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType001"));

			// trim removes outer whitespace before parsing, so an empty team name does not leave a
			// leading space.
			layout.content1.setText(Html.fromHtml(s1.trim()));
			layout.content2.setText(Html.fromHtml(s2.trim()));

			setTypeName(layout.typeName, ejiIndex, rfsfStrArray, ejiIndex2,
					ejiIndex3);
		}
		// Unlike sf and rfsf, sp[0] goes to odds1 and sp[1] to odds2. Both lines show the same let
		// value, each followed by a different grey label.
		if (playTypeBase instanceof PlayType_dxf) {
			layout.setMode(1);
			layout.isBettingEnable(1, false, 0);
			layout.odds1.setText("-");
			layout.odds2.setText("-");
			if (playTypeBase.sp != null && playTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(playTypeBase.sp.get(0))) {
					layout.odds1.setText(playTypeBase.sp.get(0));
				}
				if (!TextUtils.isEmpty(playTypeBase.sp.get(1))) {
					layout.odds2.setText(playTypeBase.sp.get(1));
				}
			}

			// let is converted to text by string concatenation and comes first on the line, ahead
			// of the grey label.
			String s1 = playTypeBase.let
					+ " <font size=1 color =#999999>"
					+ context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType002")) + "</font>";
			String s2 = playTypeBase.let
					+ " <font size=1 color =#999999>"
					+ context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType003")) + "</font>";

			layout.content1.setText(Html.fromHtml(s1.trim()));
			layout.content2.setText(Html.fromHtml(s2.trim()));

			setTypeName(layout.typeName, ejiIndex, dxfStrArray, ejiIndex2,
					ejiIndex3);
		}
		// In mode 2 this code leaves the odds views unset. Instead, each price defaults to "-" and
		// is placed inside content1 and content2 after its label.
		if (playTypeBase instanceof PlayType_zfjo) {
			layout.setMode(2);
			layout.isBettingEnable(2, false, 0);
			String odds1 = "-";
			String odds2 = "-";
			if (playTypeBase.sp != null && playTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(playTypeBase.sp.get(0))) {
					odds1 = playTypeBase.sp.get(0);
				}
				if (!TextUtils.isEmpty(playTypeBase.sp.get(1))) {
					odds2 = playTypeBase.sp.get(1);
				}
			}

			setTypeName(layout.typeName, ejiIndex, zfjoStrArray, ejiIndex2,
					ejiIndex3);

			// Each line is a label, then the price in grey, rendered as HTML.
			layout.content1.setText(Html.fromHtml(context
					.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType011"))
					+ " <font size=1 color =#999999>" + odds1 + "</font>"));
			layout.content2.setText(Html.fromHtml(context
					.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType012"))
					+ " <font size=1 color =#999999>" + odds2 + "</font>"));

		}

		// Same mode and price handling as zfjo, but typeName comes from one fixed string instead
		// of setTypeName, so the label does not vary by half or section. The content texts are
		// plain rather than HTML.
		if (playTypeBase instanceof PlayType_mt) {

			layout.setMode(2);
			layout.isBettingEnable(2, false, 0);
			String odds1 = "-";
			String odds2 = "-";
			if (playTypeBase.sp != null && playTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(playTypeBase.sp.get(0))) {
					odds1 = playTypeBase.sp.get(0);
				}
				if (!TextUtils.isEmpty(playTypeBase.sp.get(1))) {
					odds2 = playTypeBase.sp.get(1);
				}
			}

			layout.typeName
					.setText(context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType010")));
			layout.content1
					.setText(context.getString(ResourceUtil.getStringId(
							context, "by_lb_activity_playType013"))
							+ " "
							+ odds1);
			layout.content2
					.setText(context.getString(ResourceUtil.getStringId(
							context, "by_lb_activity_playType014"))
							+ " "
							+ odds2);
		}

		// Returns the layout it was given, so getView can pass it straight to setPlayTypeFJO.
		return layout;
	}

	/**
	 * Binds PlayType_fjo rows in mode 3, which uses four content views: content5 and content6 for
	 * the host with sp[0] and sp[1], and content3 and content4 for the guest with sp[2] and sp[3].
	 * Any other class returns the layout untouched.
	 */
	private BYLBPlayTypeBKLinearLayout setPlayTypeFJO(
			BYLBPlayTypeBKLinearLayout layout, PlayTypeBase playTypeBase,
			int ejiIndex, int ejiIndex2, int ejiIndex3) {
		if (playTypeBase instanceof PlayType_fjo) {
			layout.setMode(3);
			layout.isBettingEnable(3, false, 0);

			setTypeName(layout.typeName, ejiIndex, fjoStrArray, ejiIndex2,
					ejiIndex3);

			// A slot is filled only when its price is non-empty. The two labels are the same
			// resources zfjo uses, followed by the grey price and then, after a line break, the
			// team name.
			if (playTypeBase.sp != null && playTypeBase.sp.size() > 0) {
				if (!TextUtils.isEmpty(playTypeBase.sp.get(0))) {
					String ss;
					ss = context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType011"))
							+ "<font size=1 color =#999999>"
							+ playTypeBase.sp.get(0) + "</font><br>" + hostName;
					layout.content5.setText(Html.fromHtml(ss.trim()));
				}
				if (!TextUtils.isEmpty(playTypeBase.sp.get(1))) {
					String ss;
					ss = context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType012"))
							+ " <font size=1 color =#999999>"
							+ playTypeBase.sp.get(1)
							+ "</font><br>"
							+ hostName;
					layout.content6.setText(Html.fromHtml(ss.trim()));
				}
				// Example with prices p0 to p3: content5 shows the first label, p0 and the host;
				// content6 the second label, p1 and the host; content3 the first label, p2 and the
				// guest; content4 the second label, p3 and the guest.
				if (!TextUtils.isEmpty(playTypeBase.sp.get(2))) {
					String ss;
					ss = context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType011"))
							+ " <font size=1 color =#999999>"
							+ playTypeBase.sp.get(2)
							+ "</font><br>" + guestName;
					layout.content3.setText(Html.fromHtml(ss.trim()));
				}
				if (!TextUtils.isEmpty(playTypeBase.sp.get(3))) {
					String ss;
					ss = context.getString(ResourceUtil.getStringId(context,
							"by_lb_activity_playType012"))
							+ " <font size=1 color =#999999>"
							+ playTypeBase.sp.get(3)
							+ "</font><br>"
							+ guestName;
					layout.content4.setText(Html.fromHtml(ss.trim()));
				}
			}
		}
		// Returns the same instance it received, whether or not it was bound.
		return layout;
	}

	/**
	 * Maps a section number from "1" to "10" to its display-name resource, comparing with equals
	 * at each level, so sectionNum must not be null.
	 */
	public String getSectionName(String sectionNum) {
		if (sectionNum.equals("1")) {
			return context.getString(ResourceUtil.getStringId(context,
					"by_lb_basketballScoreForm001"));
		} else {
			if (sectionNum.equals("2")) {
				return context.getString(ResourceUtil.getStringId(context,
						"by_lb_basketballScoreForm002"));
			} else {
				if (sectionNum.equals("3")) {
					return context.getString(ResourceUtil.getStringId(context,
							"by_lb_basketballScoreForm004"));
				} else {
					if (sectionNum.equals("4")) {
						return context.getString(ResourceUtil.getStringId(
								context, "by_lb_basketballScoreForm005"));
					} else {
						if (sectionNum.equals("5")) {
							return context.getString(ResourceUtil.getStringId(
									context, "by_lb_basketballScoreForm006"));
						} else {
							if (sectionNum.equals("6")) {
								return context
										.getString(ResourceUtil.getStringId(
												context,
												"by_lb_basketballScoreForm007"));
							} else {
								if (sectionNum.equals("7")) {
									return context.getString(ResourceUtil
											.getStringId(context,
													"by_lb_basketballScoreForm008"));
								} else {
									if (sectionNum.equals("8")) {
										return context.getString(ResourceUtil
												.getStringId(context,
														"by_lb_basketballScoreForm009"));
									} else {
										if (sectionNum.equals("9")) {
											return context
													.getString(ResourceUtil
															.getStringId(
																	context,
																	"by_lb_basketballScoreForm010"));
										} else {
											if (sectionNum.equals("10")) {
												return context
														.getString(ResourceUtil
																.getStringId(
																		context,
																		"by_lb_basketballScoreForm011"));
											} else {
												// Any value other than "1" to "10" gets an empty
												// name.
												return "";
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * ejiIndex picks the scope. 0 (whole game) uses index 0. 1 (half) uses index 1 when ejiIndex2
	 * is 1 and index 2 otherwise. 2 (section) uses index ejiIndex3 + 2 for ejiIndex3 from 1 to 10.
	 * Any other combination leaves the TextView's current text unchanged. strArray needs at least
	 * 13 entries, which every array from initArrays has.
	 */
	private TextView setTypeName(TextView tv, int ejiIndex, String[] strArray,
			int ejiIndex2, int ejiIndex3) {
		switch (ejiIndex) {
		case 0:
			tv.setText(strArray[0]);
			break;
		case 1:
			if (ejiIndex2 == 1) {
				tv.setText(strArray[1]);
			} else {
				tv.setText(strArray[2]);
			}
			break;
		case 2:
			switch (ejiIndex3) {
			case 1:
				tv.setText(strArray[3]);
				break;
			case 2:
				tv.setText(strArray[4]);
				break;
			case 3:
				tv.setText(strArray[5]);
				break;
			case 4:
				tv.setText(strArray[6]);
				break;
			case 5:
				tv.setText(strArray[7]);
				break;
			case 6:
				tv.setText(strArray[8]);
				break;
			case 7:
				tv.setText(strArray[9]);
				break;
			case 8:
				tv.setText(strArray[10]);
				break;
			case 9:
				tv.setText(strArray[11]);
				break;
			case 10:
				tv.setText(strArray[12]);
				break;
			default:
				break;
			}
			break;
		default:
			break;

		}
		return tv;
	}

	private void onSelectResult() {

		// Every display list is cleared first, so a flag that is false leaves its lists empty
		// rather than stale.
		playTypeListWholeForSelect.clear();
		playTypeListHalfForSelect1.clear();
		playTypeListHalfForSelect2.clear();
		playTypeListSectionForSelect1.clear();
		playTypeListSectionForSelect2.clear();
		playTypeListSectionForSelect3.clear();
		playTypeListSectionForSelect4.clear();
		playTypeListSectionForSelect5.clear();
		playTypeListSectionForSelect6.clear();
		playTypeListSectionForSelect7.clear();
		playTypeListSectionForSelect8.clear();
		playTypeListSectionForSelect9.clear();
		playTypeListSectionForSelect10.clear();

		playTypeListSectionFirstAForSelect1.clear();
		playTypeListSectionFirstAForSelect2.clear();
		playTypeListSectionFirstAForSelect3.clear();
		playTypeListSectionFirstAForSelect4.clear();
		playTypeListSectionFirstAForSelect5.clear();
		playTypeListSectionFirstAForSelect6.clear();
		playTypeListSectionFirstAForSelect7.clear();
		playTypeListSectionFirstAForSelect8.clear();
		playTypeListSectionFirstAForSelect9.clear();
		playTypeListSectionFirstAForSelect10.clear();

		beforeWholePlayForSelect.clear();

		// The live lists, including the f10/f15/f20 copies, are copied only when live data has
		// been seen; the elements are shared with the source lists, not duplicated.
		if (liveBtnState) {
			playTypeListWholeForSelect.addAll(playTypeListWhole);
			playTypeListHalfForSelect1.addAll(playTypeListHalf1);
			playTypeListHalfForSelect2.addAll(playTypeListHalf2);
			playTypeListSectionForSelect1.addAll(playTypeListSection1);
			playTypeListSectionForSelect2.addAll(playTypeListSection2);
			playTypeListSectionForSelect3.addAll(playTypeListSection3);
			playTypeListSectionForSelect4.addAll(playTypeListSection4);
			playTypeListSectionForSelect5.addAll(playTypeListSection5);
			playTypeListSectionForSelect6.addAll(playTypeListSection6);
			playTypeListSectionForSelect7.addAll(playTypeListSection7);
			playTypeListSectionForSelect8.addAll(playTypeListSection8);
			playTypeListSectionForSelect9.addAll(playTypeListSection9);
			playTypeListSectionForSelect10.addAll(playTypeListSection10);

			playTypeListSectionFirstAForSelect1
					.addAll(playTypeListSectionFirstA1);
			playTypeListSectionFirstAForSelect2
					.addAll(playTypeListSectionFirstA2);
			playTypeListSectionFirstAForSelect3
					.addAll(playTypeListSectionFirstA3);
			playTypeListSectionFirstAForSelect4
					.addAll(playTypeListSectionFirstA4);
			playTypeListSectionFirstAForSelect5
					.addAll(playTypeListSectionFirstA5);
			playTypeListSectionFirstAForSelect6
					.addAll(playTypeListSectionFirstA6);
			playTypeListSectionFirstAForSelect7
					.addAll(playTypeListSectionFirstA7);
			playTypeListSectionFirstAForSelect8
					.addAll(playTypeListSectionFirstA8);
			playTypeListSectionFirstAForSelect9
					.addAll(playTypeListSectionFirstA9);
			playTypeListSectionFirstAForSelect10
					.addAll(playTypeListSectionFirstA10);
		}

		// This copy is independent of the live one, so both kinds of rows can be ready at once and
		// the mode flags decide which of them getCount uses.
		if (beforeBtnState) {
			beforeWholePlayForSelect.addAll(beforeWholePlay);
		}

		// Makes the attached list call getCount and getView again against the rebuilt lists.
		notifyDataSetChanged();
	}
}
