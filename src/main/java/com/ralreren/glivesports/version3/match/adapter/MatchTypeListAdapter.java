/*
 * Binds one row per competition category and styles the selected one from the entity's isChecked
 * flag. A checked row gets a white background, a visible click divider, a hidden right divider and
 * selected text state. An unchecked row gets the list background and the right divider. Each row
 * also shows the category name and its child count in parentheses.
 */
package com.ralreren.glivesports.version3.match.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.entity.CompetitionEntity;

import java.util.List;

/**
 * 全部标签 adapter
 *
 */
public class MatchTypeListAdapter extends BaseAdapterNew<CompetitionEntity> {

    /**
     * The list passed to the constructor, read by position on every bind to get isChecked, name
     * and children.
     */
    private List<CompetitionEntity> mDatas;

    public MatchTypeListAdapter(Context context, List<CompetitionEntity> list) {
        super(context, list);
        mDatas = list;
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.v3_item_for_match_type;
    }

    @Override
    protected void setViewData(View os, int position) {
        View divider_right = ViewHolder.get(os, R.id.divider_right);
        View item_match_type = ViewHolder.get(os, R.id.item_match_type);
        TextView match_type_name = (TextView) ViewHolder.get(os, R.id.match_type_name);
        TextView match_child_num = (TextView) ViewHolder.get(os, R.id.match_child_num);
        View imageView = ViewHolder.get(os, R.id.click_divider);
        // 被选中的显示
        imageView.setVisibility(mDatas.get(position).isChecked ? View.VISIBLE : View.GONE);
        divider_right.setVisibility(!mDatas.get(position).isChecked ? View.VISIBLE : View.GONE);
        item_match_type.setBackgroundResource(mDatas.get(position).isChecked ? R.color.white : R.color.match_for_total_list_bg);
        match_type_name.setSelected(mDatas.get(position).isChecked);
        match_child_num.setSelected(mDatas.get(position).isChecked);
        // A null children list shows "(0)". A list of three children shows "(3)".
        if (mDatas.get(position).getChildren() == null) {
            match_child_num.setText("(" + 0 + ")");
        } else {
            match_child_num.setText("(" + mDatas.get(position).getChildren().size() + ")");
        }
        // The name is turned into text by string concatenation, so a null name appears as the word
        // null rather than as blank.
        match_type_name.setText("" + mDatas.get(position).getName());
    }
}
