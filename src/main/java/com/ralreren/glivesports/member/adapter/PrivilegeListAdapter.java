/*
 * Renders one row per sub-block: the sub-block's name as a heading above an inner grid of its
 * block-content entries, each drawn by a PrivilegeAdapter.
 */
package com.ralreren.glivesports.member.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.view.GridViewForInner;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.member.entity.MemberPackageNewEntity;

import java.util.List;

public class PrivilegeListAdapter extends BaseAdapterNew<MemberPackageNewEntity.SubBlocksEntity> {

    public PrivilegeListAdapter(Context context, List<MemberPackageNewEntity.SubBlocksEntity> data) {
        super(context, data);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.privilege_list_adapter;
    }

    @Override
    protected void setViewData(View baseView, int position) {
        MemberPackageNewEntity.SubBlocksEntity item = getItem(position);
        GridViewForInner grid = ViewHolder.get(baseView, R.id.grid_membership_packages);
        TextView txt = ViewHolder.get(baseView, R.id.txt_privilege);
        txt.setText("");
        txt.setText(item.getName());
        // A fresh PrivilegeAdapter is built on every bind, so a reused row's inner grid reflects
        // the sub-block now at this position rather than the one it showed before.
        grid.setAdapter(new PrivilegeAdapter(getContext(), item.getBlockContent()));

    }
}
