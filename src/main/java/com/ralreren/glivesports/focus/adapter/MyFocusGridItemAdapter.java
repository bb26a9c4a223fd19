/*
 * Feeds a grid of followed teams plus one trailing "add more" cell. Each position below getCount()
 * - 1 shows a TeamEntity: its logo, its name and, in edit mode, a selection marker read from
 * isChice. The final position uses a second layout and, while isAddMore is true, opens
 * AddTeamsActivity for a result with request code 1 and submits an analytics event. Selection
 * flags are kept by position in an array sized once in the constructor, and callers read them
 * through getIsChice. Each state change calls notifyDataSetChanged so the grid redraws.
 */
package com.ralreren.glivesports.focus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.focus.entity.TeamEntity;
import com.ralreren.glivesports.focus.ui.AddTeamsActivity;
import com.ralreren.glivesports.focus.ui.MyFocusActivity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.utils.ImageSpec;

import java.util.List;

/**
 * "我的关注"中的九宫格布局的item适配器
 */
public class MyFocusGridItemAdapter extends BaseAdapterNew {

    private boolean isEdit;
    private boolean isAddMore = true;
    private List<TeamEntity> competitionEntityList;
    /**
     * Selection flag per team position, sized once from the list given to the constructor; that
     * list must therefore be non-null, even though getCount tolerates null. Positions at or beyond
     * its length count as unselected.
     */
    private boolean[] isChice;

    public MyFocusGridItemAdapter(Context context, List<TeamEntity> competitionEntityList) {
        super(context, competitionEntityList);
        this.competitionEntityList = competitionEntityList;
        isChice = new boolean[competitionEntityList.size()];
    }

    public boolean[] getIsChice() {
        return isChice;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra slot holds the add-more cell, so 3 teams give a count of 4 and index 3 is the
        // add-more cell; a null list still yields that single cell.
        return competitionEntityList != null ? competitionEntityList.size() + 1 : 1;
    }


    @Override
    protected int getResourceId(int position) {
        // Uses the same test as getItemViewType so layout and view type (0 team, 1 add-more)
        // always agree; both must stay within the 2 types declared below.
        return position < getCount() - 1 ? R.layout.focus_my_grid_item : R.layout.focus_my_grid_item_addmore;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return position < getCount() - 1 ? 0 : 1;
    }

    @Override
    protected void setViewData(View convertView, int position) {
        if (position < getCount() - 1) {
            TeamEntity entity = (TeamEntity) getItem(position);
            if (entity != null) {
                SimpleDraweeView icon = ViewHolder.get(convertView, R.id.focus_my_team_icon);
                TextView name = ViewHolder.get(convertView, R.id.focus_my_team_name);
                ImageView select = ViewHolder.get(convertView, R.id.iv_selected);

                if (isEdit) {//编辑状态
                    select.setVisibility(View.VISIBLE);
                    // The bounds check guards against a list that has grown past the array's fixed
                    // length.
                    if (position < isChice.length && isChice[position]) {
                        select.setSelected(true);
                    } else {
                        select.setSelected(false);
                    }
                } else {
                    select.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(entity.getLogoUrl())) {
                    // Clears the image so a recycled view does not keep the previous team's logo.
                    icon.setImageURI(Uri.EMPTY);
                } else {
                    // Requests a cropped 100x100 variant of the logo built through ImageSpec.
                    icon.setImageURI(Uri.parse(ImageSpec.crop(entity.getLogoUrl())
                            .aspectRatio("11").size(new ImageSpec.Size(100, 100))
                            .create().getImageUrl()));
                }

                if (!TextUtils.isEmpty(entity.getName())) {
                    name.setText(entity.getName());
                } else {
                    // Resets the text for the same view-recycling reason as the empty image above.
                    name.setText("");
                }
            }
        } else if (isAddMore) {
            convertView.setClickable(true);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The static page id is set before launching so AddTeamsActivity can read
                    // where it was opened from.
                    AddTeamsActivity.pageId = "myFocus";
                    ((Activity) getContext()).startActivityForResult(new Intent(getContext(), AddTeamsActivity.class).
                            putExtra("from", MyFocusActivity.class.getName()), 1);
                    ORAnalyticUtil.SubmitEvent("myFocusButtonClick", "status", "add");
                }
            });
        } else {
            // With add-more turned off, the last cell is made non-clickable.
            convertView.setClickable(false);
        }
    }

    /**
     * 编辑状态下切换条目的选中状态
     *
     * @param i -- 条目位置
     */
    public void setSelected(int i) {
        // Toggles only in edit mode and for an index inside the array; otherwise nothing changes
        // and no redraw happens.
        if (isEdit && i < isChice.length) {
            isChice[i] = !isChice[i];
            notifyDataSetChanged();
        }
    }

    /**
     * 全选
     *
     * @param isChice -- 选中状态
     */
    public void setSelectedAll(boolean isChice) {
        // Applies to every flag whether or not edit mode is on.
        for (int i = 0; i < this.isChice.length; i++) {
            this.isChice[i] = isChice;
        }
        notifyDataSetChanged();
    }

    public void setAddMore(boolean addMore) {
        isAddMore = addMore;
        notifyDataSetChanged();
    }
}
