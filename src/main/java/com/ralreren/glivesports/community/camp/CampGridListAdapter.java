/*
 * Shows one row per group type, where each item is a list of group entities sharing a type. Each
 * row shows a title, the number of groups, an expand/collapse icon and a nested grid. The expanded
 * state is kept on the first entity of the row's list. Tapping the title flips that state and
 * rebinds every row, which shows or hides the nested grid filled by a CampGridAdapter. Every inner
 * list must hold at least one entity, because the title, icon and state all read index 0.
 */
package com.ralreren.glivesports.community.camp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.view.GridViewForInner;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;

import java.util.List;

/**
 * 分类型 grid listview adapter
 */
public class CampGridListAdapter extends BaseAdapterNew<List<GroupDescEntity>> {

    private String from_what = "";
    public CampGridListAdapter(Context context, List<List<GroupDescEntity>> data, String from_what) {
        super(context, data);
        this.from_what = from_what;
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.community_mine_camp_list_item;
    }

    @Override
    protected void setViewData(View view, int position) {
        final List<GroupDescEntity> listEntities = getItem(position);
        GridViewForInner listView = ViewHolder.get(view, R.id.camp_grid);
        TextView titleTxt = ViewHolder.get(view, R.id.title_text);
        titleTxt.setText("");
        // The row title is taken from the first entity's type. All entities in the list share that
        // type when the list is built by grouping.
        titleTxt.setText(listEntities.get(0).getType());
        TextView groupNum = ViewHolder.get(view, R.id.group_num);
        // The count is the inner list size. For example, a list of 3 entities fills the resource
        // with "3".
        groupNum.setText(String.format(getContext().getResources().getString(R.string.community_group_num),
                listEntities.size() + ""));
        final ImageView showGroupIcon = ViewHolder.get(view, R.id.show_content_btn);
        View titleContainer = ViewHolder.get(view, R.id.title_container);
        ViewHolder.get(view, R.id.groups_divider);
        titleContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The state lives in the data rather than in the view, so it survives view
                // recycling. notifyDataSetChanged then rebinds the rows so the icon and grid
                // reflect the new value.
                listEntities.get(0).isSelection = !listEntities.get(0).isSelection;
                notifyDataSetChanged();
            }
        });

        // When the row is expanded (isSelection true), the icon shows the hide selector. When
        // collapsed, it shows the show selector.
        showGroupIcon.setImageDrawable(listEntities.get(0).isSelection ? getContext().getResources().getDrawable(
                R.drawable.community_hiden_groups_selector) : getContext().getResources().getDrawable(
                R.drawable.community_show_groups_selector));
        // 展开或收起
        if (listEntities.get(0).isSelection) {
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
        }
        // A new nested adapter is built on every bind, but over the same list instance. Entities
        // that the activity adds to or removes from that list therefore appear after the next
        // data-set change.
        listView.setAdapter(new CampGridAdapter(getContext(), listEntities, from_what));
    }
}
