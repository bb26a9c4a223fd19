/*
 * Shows head-to-head match records between two competitors, with a collapsible row count. The
 * constructor and setListExpand compute mDispCount, which getCount reports, so only the first
 * mDispCount matches are bound. During binding each match's two competitors are ordered so that
 * the one with the left id sits in the left column. The row then gets each side's home/away label,
 * the score pair, the formatted date and the match abbreviation.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.race.entity.competitorData.CompetitorsEntity;
import com.ralreren.glivesports.race.entity.competitorData.MatchesEntity;
import com.ralreren.glivesports.race.ui.RaceMoreDataActivity;

import java.util.List;

public class CompDataCombatRecordAdapter extends BaseAdapterNew<MatchesEntity> {
	
	/**
	 * Ids of the competitors meant for the left and right columns; used only to decide whether to
	 * swap a match's competitor order.
	 */
	private final long mLeftId;
	private final long mRightId;
	public static final String home_group = "HOME";
	public static final String away_group = "AWAY";
	private int mDispCount = 0;
	private boolean mExpand = false;
	private List<MatchesEntity> mListData;
	public CompDataCombatRecordAdapter(Context context, List<MatchesEntity> listData, long leftId, long rightId) {
		super(context, listData);
		mListData = listData;
		// The collapsed count is the list size capped at EXPAND_COUNT, so a list shorter than the
		// cap shows all its rows.
		mDispCount = listData.size() >= RaceMoreDataActivity.EXPAND_COUNT? RaceMoreDataActivity.EXPAND_COUNT:listData.size();
		mLeftId = leftId;
		mRightId = rightId;
	}

	@Override
	protected int getResourceId(int position) {
		return R.layout.competitor_data_record_list_item;
	}

	@Override
	public int getCount() {
		return mDispCount;
	}

	@Override
	protected void setViewData(View convertView, int position) {
		//得到需要显示的数据源
		MatchesEntity item = getItem(position);

		// Rows with a missing match or fewer than two competitors are left unfilled and keep
		// whatever text the view already held.
		if(null == item || null == item.getCompetitors() || item.getCompetitors().size() < 2) {
			return;
		}
		CompetitorsEntity competitorsFirst = item.getCompetitors().get(0);
		CompetitorsEntity competitorsSecond = item.getCompetitors().get(1);
		CompetitorsEntity competitorsLeft;
		CompetitorsEntity competitorsRight;

        // Swaps only when the pair matches both ids in reverse; e.g. with left 7 and right 9,
        // competitors [9, 7] become left 7 and right 9, while [9, 5] keeps 9 on the left.
        if(mLeftId == competitorsSecond.getId() && mRightId == competitorsFirst.getId())  //需要交换先后顺序
        {
            competitorsRight = competitorsFirst;
            competitorsLeft = competitorsSecond;
        } else {
            competitorsRight = competitorsSecond;
            competitorsLeft = competitorsFirst;
        }

        //最近交锋比赛
		TextView group1 = (TextView) ViewHolder.get(convertView, R.id.txt_ground1);
		TextView group2 = (TextView) ViewHolder.get(convertView, R.id.txt_ground2);
        TextView date = (TextView) ViewHolder.get(convertView, R.id.txt_date);
        TextView score = (TextView) ViewHolder.get(convertView, R.id.txt_score);
        TextView match = (TextView) ViewHolder.get(convertView, R.id.txt_match);

		String strHome = getContext().getResources().getString(R.string.comp_data_home_team);
		String strAway = getContext().getResources().getString(R.string.comp_data_away_team);
        // A ground of "0" or "HOME", in any case, counts as home; any other value, including null,
        // gets the away label.
        group1.setText("0".equalsIgnoreCase(competitorsLeft.getGround()) || home_group.equalsIgnoreCase(competitorsLeft.getGround())
                ? strHome  : strAway); //主队或者客队
        group2.setText("0".equalsIgnoreCase(competitorsRight.getGround()) || home_group.equalsIgnoreCase(competitorsRight.getGround())
				? strHome  : strAway);

        String strDate = item.getStartDate();
        // Expects a start date of at least six characters in year-month-day digit form: "20170305"
        // becomes "2017-03-05".
        date.setText(strDate.substring(0,4) + "-" + strDate.substring(4,6) + "-" + strDate.substring(6));
        score.setText(competitorsLeft.getFinalResult() + "-" + competitorsRight.getFinalResult());
        match.setText(item.getAbbreviation());
	}
    /**
     * 设置列表是否展开
     * @param expand 标识列表是否展开，未展开时最多显示 EXPAND_COUNT 条
     */
    public void setListExpand(boolean expand) {
        mExpand = expand;

        if(expand){
            // Expanding uses the list size at the time of the call; this method only recalculates
            // the count and notifies no observers.
            mDispCount = mListData.size();

        }else{
            mDispCount = mListData.size() >= RaceMoreDataActivity.EXPAND_COUNT ? RaceMoreDataActivity.EXPAND_COUNT: mListData.size();
        }
    }

    /**
     * 获取列表展开或折叠标识
     */
    public boolean getListExpand(){
        return mExpand;
    }
}
