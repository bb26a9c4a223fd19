/*
 * Binds one row per competition group: the group's name goes into a text view, and its children
 * fill a nested multi-column grid through a MatchDetailGridItemAdapter created for that row.
 */
package com.ralreren.glivesports.version3.match.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.view.GridViewForInner;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.CompetitionEntity;

import java.util.List;

/**
 * 全部赛事 列表 adapter
 *
 */
public class MatchDetailListAdapter extends BaseAdapterNew<CompetitionEntity> {

    public MatchDetailListAdapter(Context context, List<CompetitionEntity> list) {
        super(context, list);

    }

    @Override
    protected int getResourceId(int position) {
        // Every position uses the same row layout, so there is a single view type.
        return R.layout.v3_item_for_match_type_detai;
    }

    /**
     * Each call reads the entity at the position and fills both the title and the nested grid from
     * it.
     */
    @Override
    protected void setViewData(View os, int position) {
        CompetitionEntity item = getItem(position);
        TextView name = (TextView) ViewHolder.get(os, R.id.match_type_detail_name);
        GridViewForInner gridView = (GridViewForInner) ViewHolder.get(os, R.id.item_match_detail_list);
        // 设置name
        if (TextUtils.isEmpty(item.getName())) {
            // A null or empty name is shown as blank text.
            name.setText("");
        } else {
            name.setText(item.getName());
        }
        //设置gridview,多列
        List<CompetitionEntity.ChildrenEntity> children = item.getChildren();
        // An adapter is set on the grid only when the children list is non-null and non-empty; otherwise the grid's adapter is cleared.
        if (children != null && children.size() > 0) {
            // A fresh grid adapter is built on every bind, so a recycled row shows only the
            // current item's children.
            MatchDetailGridItemAdapter matchDetailListAdapter = new MatchDetailGridItemAdapter(getContext(), children);
            gridView.setAdapter(matchDetailListAdapter);
        } else {
            // Clearing the adapter stops a recycled row from keeping the previous group's
            // children.
            gridView.setAdapter(null);
        }
    }

}
