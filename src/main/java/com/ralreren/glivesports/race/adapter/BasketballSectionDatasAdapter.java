/*
 * Adapter that lays a flat list of strings out as three equal blocks: section labels, then away
 * scores, then home scores. Each row shows only the TextView for its block.
 */
package com.ralreren.glivesports.race.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;

import java.util.List;

public class BasketballSectionDatasAdapter extends BaseAdapterNew<String> {
	/**
	 * This is the same list passed to the base class, so the block boundaries follow its current
	 * size.
	 */
	private List<String>mDatas;
	public BasketballSectionDatasAdapter(Context context, List<String> data) {
		super(context, data);
		mDatas=data;
	}

	@Override
	protected int getResourceId(int position) {
		return R.layout.basketball_section_datas_item;
	}

	@Override
	protected void setViewData(View view,int position) {
		TextView tv_basketball_section =ViewHolder.get(view, R.id.basketball_section);
		TextView tv_basketball_away_detail_score =ViewHolder.get(view, R.id.basketball_away_detail_score);
		TextView tv_basketball_home_detail_score =ViewHolder.get(view, R.id.basketball_home_detail_score);
		//前三分之一为节次，中间三分之一为客队得分，最后三分之一为主队得分
		if(0<=position&&position<mDatas.size()/3){
			tv_basketball_section.setVisibility(View.VISIBLE);
			tv_basketball_away_detail_score.setVisibility(View.GONE);
			tv_basketball_home_detail_score.setVisibility(View.GONE);
			tv_basketball_section.setText(getItem(position));
		}
		if(mDatas.size()/3<=position&&position<mDatas.size()*2/3){
			tv_basketball_away_detail_score.setVisibility(View.VISIBLE);
			tv_basketball_section.setVisibility(View.GONE);
			tv_basketball_home_detail_score.setVisibility(View.GONE);
			tv_basketball_away_detail_score.setText(getItem(position));
		}
		if(mDatas.size()*2/3<=position&&position<mDatas.size()){
			tv_basketball_section.setVisibility(View.GONE);
			tv_basketball_away_detail_score.setVisibility(View.GONE);
			tv_basketball_home_detail_score.setVisibility(View.VISIBLE);
			tv_basketball_home_detail_score.setText(getItem(position));
		}
	}

}
