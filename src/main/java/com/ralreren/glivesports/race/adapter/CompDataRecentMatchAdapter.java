/*
 * Lists a competitor's recent matches as rows of two names, score, date and tournament
 * abbreviation, showing at most EXPAND_COUNT rows until expanded. getCount reports mDispCount,
 * which the constructor and setListExpand keep in step with the list size and the expand flag. The
 * ordering rule puts the competitor whose ground is home on the left, and the score is written in
 * the same left-right order.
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

public class CompDataRecentMatchAdapter extends BaseAdapterNew<MatchesEntity> {
	
    /**
     * Last bound match, overwritten on each setViewData call.
     */
    private MatchesEntity mMatchesEntity;
    private int mDispCount   = 0;  //UI 显示条数，默认最多显示 EXPAND_COUNT 条
    private boolean mExpand = false;
	private List<MatchesEntity> mListData;

    
	public CompDataRecentMatchAdapter(Context context, List<MatchesEntity> listData) {
		super(context, listData);
		mListData = listData;
        // The collapsed count is the list size capped at EXPAND_COUNT; a list shorter than the cap
        // shows all its rows.
        mDispCount = listData.size() >= RaceMoreDataActivity.EXPAND_COUNT? RaceMoreDataActivity.EXPAND_COUNT:listData.size();
	}

	@Override
	protected int getResourceId(int position) {
		return R.layout.competitor_data_recent_match_list_item;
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

        // Needs at least two competitors; a first competitor whose ground is other than "HOME" or
        // "0" (ignoring case) is moved to the right.
        if(!(mMatchesEntity.getCompetitors().get(0).getGround()).equalsIgnoreCase("HOME")
                 && !"0".equalsIgnoreCase(mMatchesEntity.getCompetitors().get(0).getGround())) {
            competitorsLeft = mMatchesEntity.getCompetitors().get(1);
            competitorsRight = mMatchesEntity.getCompetitors().get(0);
        } else {  //get(0) 为就是左边
             competitorsLeft = mMatchesEntity.getCompetitors().get(0);
             competitorsRight = mMatchesEntity.getCompetitors().get(1);
        }
        TextView group1 = (TextView) ViewHolder.get(convertView, R.id.txt_home);
        TextView group2 = (TextView) ViewHolder.get(convertView, R.id.txt_away);
        TextView date = (TextView) ViewHolder.get(convertView, R.id.txt_date);
        TextView score = (TextView) ViewHolder.get(convertView, R.id.txt_score);
        TextView match = (TextView) ViewHolder.get(convertView, R.id.txt_match);
        group1.setText(competitorsLeft.getName());
        group2.setText(competitorsRight.getName());
        String strDate = mMatchesEntity.getStartDate();
        // A start date "20170305" becomes "2017-03-05".
        date.setText(strDate.substring(0,4) + "-" + strDate.substring(4,6) + "-" + strDate.substring(6));
        // The score is the left result, a dash, then the right result, matching the name order
        // chosen above, so swapped competitors swap their scores too.
        score.setText(competitorsLeft.getFinalResult() + "-" + competitorsRight.getFinalResult());
        match.setText(mMatchesEntity.getAbbreviation());
	}

    /**
     * 设置列表是否展开
     * @param expand 标识列表是否展开，未展开时最多显示 EXPAND_COUNT 条
     */
    public void setListExpand(boolean expand) {
        mExpand = expand;

        if(expand){
            // Expanding shows all items present at call time; this method notifies no observers.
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
