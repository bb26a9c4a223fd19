/*
 * Binds each privilege block-content entry to a privilege_item row, showing its pic1 image in a
 * SimpleDraweeView and its title in a text view; PrivilegeListAdapter builds one of these for each
 * sub-block's inner grid.
 */
package com.ralreren.glivesports.member.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.member.entity.MemberPackageNewEntity;

import java.util.List;

public class PrivilegeAdapter extends BaseAdapterNew<MemberPackageNewEntity.BlockContentEntity> {

    public PrivilegeAdapter(Context context, List<MemberPackageNewEntity.BlockContentEntity> data) {
        super(context, data);
    }

    @Override
    protected int getResourceId(int position) {
        return R.layout.privilege_item;
    }

    @Override
    protected void setViewData(View baseView, int position) {
        MemberPackageNewEntity.BlockContentEntity item = getItem(position);
        // A null entry leaves the row unbound, so nothing is parsed or set.
        if(item == null){
            return;
        }
        SimpleDraweeView imgPrivilege = (SimpleDraweeView)baseView.findViewById(R.id.img_privilege);
        // pic1 is parsed as a URI string and handed to the drawee view to load.
        imgPrivilege.setImageURI(Uri.parse(item.getPic1()));
        TextView txtPrivilege = (TextView)baseView.findViewById(R.id.txt_privilege);
        txtPrivilege.setText(item.getTitle());
    }
}
