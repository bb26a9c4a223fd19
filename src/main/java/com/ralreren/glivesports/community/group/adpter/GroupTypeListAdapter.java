/*
 * Binds a list of GroupTypeEntity rows to one shared row layout and styles each row from its
 * isSelection flag, so the chosen type stands out. The adapter keeps no state of its own. Callers
 * change a row's look by flipping isSelection on the entity and then refreshing the list.
 */
package com.ralreren.glivesports.community.group.adpter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.group.entity.GroupTypeEntity;

import java.util.List;

public class GroupTypeListAdapter extends BaseAdapterNew<GroupTypeEntity> {

    public GroupTypeListAdapter(Context context, List<GroupTypeEntity> entities) {
        super(context, entities);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.v3_item_for_match_type;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        GroupTypeEntity entity = getItem(position);
        if (entity != null) {
            View view_right = ViewHolder.get(convertView, R.id.divider_right);
            View item_match_type = ViewHolder.get(convertView, R.id.item_match_type);
            TextView match_type_name = ViewHolder.get(convertView, R.id.match_type_name);
            TextView match_child_num = ViewHolder.get(convertView, R.id.match_child_num);
            View divider = ViewHolder.get(convertView, R.id.click_divider);
            // A selected row shows click_divider on a white background and hides divider_right. An
            // unselected row does the opposite on the list background, so exactly one of the two
            // dividers is visible.
            divider.setVisibility(entity.isSelection ? View.VISIBLE : View.GONE);
            view_right.setVisibility(!entity.isSelection ? View.VISIBLE : View.GONE);
            item_match_type.setBackgroundResource(entity.isSelection ? R.color.white : R.color.match_for_total_list_bg);
            match_type_name.setSelected(entity.isSelection);
            match_child_num.setSelected(entity.isSelection);
            // Wraps the count in parentheses; for example, teamCount 12 shows as "(12)".
            match_child_num.setText("(" + entity.teamCount + ")");
            match_type_name.setText(entity.groupType);
        }
    }
}
