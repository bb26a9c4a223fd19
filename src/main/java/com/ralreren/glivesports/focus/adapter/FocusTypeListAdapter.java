/*
 * Binds a list of focus-type entries to list rows, drawing each row as selected or unselected from
 * its entity's selection flag. Each row shows a type name and a team count.
 */
package com.ralreren.glivesports.focus.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.focus.entity.FocusTypeEntity;

import java.util.List;

public class FocusTypeListAdapter extends BaseAdapterNew<FocusTypeEntity> {
    /**
     * Holds the same list reference given to the base adapter, so changes made to that list show
     * up in the rows drawn here.
     */
    private List<FocusTypeEntity> mDatas;

    public FocusTypeListAdapter(Context context, List<FocusTypeEntity> datas) {
        super(context, datas);
        this.mDatas = datas;
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.v3_item_for_match_type;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        View divider_right = ViewHolder.get(convertView, R.id.divider_right);
        View item_match_type = ViewHolder.get(convertView, R.id.item_match_type);
        TextView match_type_name = ViewHolder.get(convertView, R.id.match_type_name);
        TextView match_child_num = ViewHolder.get(convertView, R.id.match_child_num);
        // A selected row shows the click divider and hides the right divider. An unselected row
        // does the reverse, so exactly one divider is visible.
        ViewHolder.get(convertView, R.id.click_divider).setVisibility(mDatas.get(position).isSelection() ? View.VISIBLE : View.GONE);
        divider_right.setVisibility(!mDatas.get(position).isSelection() ? View.VISIBLE : View.GONE);
        item_match_type.setBackgroundResource(mDatas.get(position).isSelection() ? R.color.white : R.color.match_for_total_list_bg);
        match_type_name.setSelected(mDatas.get(position).isSelection());
        match_child_num.setSelected(mDatas.get(position).isSelection());
        // For a team count of 5, this shows "(5)".
        match_child_num.setText("(" + mDatas.get(position).getTeamCount() + ")");
        // Appending "" turns the focus type into text, so a null type shows as "null".
        match_type_name.setText(mDatas.get(position).getFocusType() + "");
    }

}
