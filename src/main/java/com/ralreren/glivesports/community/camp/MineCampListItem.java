/*
 * Adapter for the rows of the camp screen: each row holds one list of camps, shows a title and
 * fills an inner grid with a MineCampGrideItem built from that list. The from value is passed on
 * unchanged to every inner grid adapter.
 */
package com.ralreren.glivesports.community.camp;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.view.GridViewForInner;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;

import java.util.List;

/**
 * 我的营地每一行item
 */
public class MineCampListItem extends BaseAdapterNew<List<GroupDescEntity>> {
	private String from_what = "";

	public MineCampListItem(Context context, List<List<GroupDescEntity>> lists,String from) {
		super(context, lists);
		from_what = from;
	}

	@Override
	protected int getResourceId(int postion) {
		return R.layout.community_mine_camp_list_item;
	}

	@Override
	protected void setViewData(View view, int position) {
		final List<GroupDescEntity> item = getItem(position);
		GridViewForInner grideview = ViewHolder.get(view, R.id.camp_grid);
		TextView titile = ViewHolder.get(view, R.id.title_text);
		titile.setText("");
		// The row title is the type of the first camp, so each inner list must hold at least one
		// entry; an empty list makes get(0) throw.
		titile.setText(item.get(0).getType());
        // A new grid adapter is built on every bind and replaces whatever a recycled row's grid
        // showed before.
        grideview.setAdapter(new MineCampGrideItem(getContext(),item,from_what));
	}
}
