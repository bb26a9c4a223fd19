/*
 * Lists upcoming matches as rows with the home name, away name, formatted date and tournament
 * abbreviation, collapsed to at most two rows until expanded. mDispCount, set by the constructor
 * and setListExpand, is what getCount reports. Binding decides which competitor goes left or right
 * from the first competitor's ground value.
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

import java.util.List;

public class CompDataFutureMatchAdapter extends BaseAdapterNew<MatchesEntity> {
    /**
     * Holds the most recently bound match; each setViewData call overwrites it.
     */
    private MatchesEntity mMatchesEntity;
    private int mDispCount = 0;  //UI 显示条数，默认只显示两条
    private boolean mExpand = false;
	private List<MatchesEntity> mListData;



    public CompDataFutureMatchAdapter(Context context, List<MatchesEntity> listData) {
		super(context, listData);
		mListData = listData;
        // The collapsed count is min(size, 2): 5 matches show 2, 1 match shows 1, and an empty
        // list shows none.
        mDispCount = listData.size() < 2 ? listData.size():2;
    }

	@Override
	protected int getResourceId(int position) {
		return R.layout.competitor_data_future_match_list_item;
	}

    @Override
    public int getCount() {
        return mDispCount;
    }

    @Override
	protected void setViewData(View convertView, int position) {
		CompetitorsEntity competitorsLeft;
        CompetitorsEntity competitorsRight;
        mMatchesEntity = getItem(position);

        // Assumes at least two competitors. The first competitor goes left only when its ground is
        // "HOME" or "0", ignoring case; any other value puts the second competitor on the left, so
        // for grounds ["AWAY", "HOME"] the left name is the second one.
        if(!(mMatchesEntity.getCompetitors().get(0).getGround()).equalsIgnoreCase("HOME")
                && !"0".equalsIgnoreCase(mMatchesEntity.getCompetitors().get(0).getGround())) {
            competitorsLeft = mMatchesEntity.getCompetitors().get(1);
            competitorsRight = mMatchesEntity.getCompetitors().get(0);
        } else {  //get(0) 为就是左边
            competitorsLeft = mMatchesEntity.getCompetitors().get(0);
            competitorsRight = mMatchesEntity.getCompetitors().get(1);
        }

        //未来比赛
        TextView txtHome = (TextView) ViewHolder.get(convertView, R.id.txt_home);
        TextView txtAway = (TextView) ViewHolder.get(convertView, R.id.txt_away);
        TextView txtDate = (TextView) ViewHolder.get(convertView, R.id.txt_date);
        TextView txtTournament = (TextView) ViewHolder.get(convertView, R.id.txt_match);
        txtHome.setText(competitorsLeft.getName());
        txtAway.setText(competitorsRight.getName());
        String strDate = mMatchesEntity.getStartDate();
        // A start date "20170305" is shown as "2017-03-05"; it must be at least six characters
        // long.
        txtDate.setText(strDate.substring(0,4) + "-" + strDate.substring(4,6) + "-" + strDate.substring(6));
        txtTournament.setText(mMatchesEntity.getAbbreviation());
	}
    /**
     * 设置列表是否展开
     * @param expand 标识列表是否展开，未展开时最多显示两条
     */
    public void setListExpand(boolean expand) {
        mExpand = expand;

        if(expand){
            // The expanded count uses the list size at call time; no observers are notified here.
            mDispCount = mListData.size();

        }else{
            mDispCount = mListData.size() < 2 ? mListData.size(): 2;
        }
    }

    /**
     * 获取列表展开或折叠标识
     */
    public boolean getListExpand(){
        return mExpand;
    }
}
