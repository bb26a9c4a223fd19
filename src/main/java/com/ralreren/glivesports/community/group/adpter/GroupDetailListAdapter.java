/*
 * Turns a list of group lists into rows, each row showing a heading and an inner grid of that
 * row's groups. Each row takes one inner list; its heading comes from the first entry's group
 * type, and GroupDetailGridAdapter fills the grid from the whole list.
 */
package com.ralreren.glivesports.community.group.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.view.GridViewForInner;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;

import java.util.List;

/**
 * 每一项为同一类型的赛事组列表
 */

public class GroupDetailListAdapter extends BaseAdapterNew<List<GroupDescEntity>> {
    public GroupDetailListAdapter(Context context, List<List<GroupDescEntity>> datas) {
        super(context, datas);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.v3_item_for_match_type_detai;
    }

    @Override
    protected void setViewData(View view, int position) {
        List<GroupDescEntity> groupList = getItem(position);
        // A null or empty group list returns before any view is looked up, so that row's view is
        // left untouched.
        if(groupList == null || groupList.size() == 0){
            return ;
        }

        TextView name = ViewHolder.get(view,R.id.match_type_detail_name);
        GridViewForInner grid = ViewHolder.get(view,R.id.item_match_detail_list);

        // Only the first entry's type is read, as every entry in a row shares one type. An empty
        // or null type sets a blank label.
        if(TextUtils.isEmpty(groupList.get(0).getGroupType())){
            name.setText("");
        } else {
            name.setText(groupList.get(0).getGroupType());
        }

        // A new grid adapter is made on every bind, so the grid shows the list for the current
        // position.
        GroupDetailGridAdapter groupDetailGridAdapter = new GroupDetailGridAdapter(getContext(), groupList);
        grid.setAdapter(groupDetailGridAdapter);
    }
}
