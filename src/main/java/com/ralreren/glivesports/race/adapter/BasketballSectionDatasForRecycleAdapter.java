/*
 * RecyclerView adapter that binds one BasketballDetailDataEntity per row, filling in its section
 * label, home score and away score.
 */
package com.ralreren.glivesports.race.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.BasketballDetailDataEntity;

import java.util.List;

public class BasketballSectionDatasForRecycleAdapter extends RecyclerView.Adapter<BasketballSectionDatasForRecycleAdapter.ViewHolder> {
	private List<BasketballDetailDataEntity>mDatas;
	private Activity mActivity;

	//填充数据源
	public BasketballSectionDatasForRecycleAdapter(Activity mActivity, List<BasketballDetailDataEntity>datas){
		this.mActivity=mActivity;
		// The list is kept by reference, so the caller's later changes appear once the adapter is
		// notified; a null list makes getItemCount throw.
		mDatas=datas;
	}
	/**
	 * The item is inflated with a null parent, so the layout_width and layout_height on the item
	 * layout's root are not applied against the RecyclerView.
	 */
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		//相当于getView
		View convertView=View.inflate(parent.getContext(),R.layout.basketball_section_datas_item_for_recycleview,null);
		ViewHolder viewHolder=new ViewHolder(convertView);
		return viewHolder;
	}
	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		holder.rv_basketball_section.setText(mDatas.get(position).getBasketballSection());
		holder.rv_basketball_home_detail_score.setText(mDatas.get(position).getBasketballHomeScore());
		holder.rv_basketball_away_detail_score.setText(mDatas.get(position).getBasketballAwayScore());

	}

	@Override
	public int getItemCount() {
		return mDatas.size();
	}
	//持有某个条目的view对象
	public static class ViewHolder extends RecyclerView.ViewHolder{
		public  TextView rv_basketball_section,rv_basketball_home_detail_score,rv_basketball_away_detail_score;

		/**
		 * The three TextViews are looked up once per holder, so binding only sets their text.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			rv_basketball_section =(TextView) itemView.findViewById(R.id.rv_basketball_section);
			rv_basketball_away_detail_score=(TextView) itemView.findViewById(R.id.rv_basketball_away_detail_score);
			rv_basketball_home_detail_score=(TextView) itemView.findViewById(R.id.rv_basketball_home_detail_score);
		}
	}
}
