/*
 * Lists VIP packages, one vip_pack_list_item row each, with a month count, formatted price, a
 * selection marker taken from each entity's selected flag at bind time, and an optional tag badge
 * beside the title.
 */
package com.ralreren.glivesports.member.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.member.entity.MemberPackageEntity;

import java.util.List;

public class VipPackAdapter extends BaseAdapterNew<MemberPackageEntity> {
    /**
     * Kept for resource lookups in setViewData.
     */
    private Context mContext;
    public VipPackAdapter(Context context, List<MemberPackageEntity> data) {
        super(context, data);
        mContext = context;
    }
    @Override
    protected int getResourceId(int position) {
        return R.layout.vip_pack_list_item;
    }
    @Override
    protected void setViewData(View baseView, int position) {
        MemberPackageEntity item = getItem(position);
        if (item == null) return;
        TextView txtTitle = (TextView)baseView.findViewById(R.id.txt_title);
        TextView txtPrice = (TextView)baseView.findViewById(R.id.txt_price);
        ImageView imgSelector = (ImageView)baseView.findViewById(R.id.img_selector);
        // Days become months by integer division by 31, so 93 days shows 3 and 62 shows 2; the
        // result fills the how_many_months format string.
        int months = item.days / 31;
        txtTitle.setText(String.format(mContext.getResources().getString(R.string.how_many_months), months));
        txtPrice.setText(String.format(mContext.getResources().getString(R.string.vip_pack_price), item.cprice));
        if (item.selected) {
            imgSelector.setImageResource(R.drawable.vip_pack_select);
        } else {
            imgSelector.setImageResource(R.drawable.vip_pack_normal);
        }

        // Only tags "1" and "2" get a badge; a null, empty or other tag clears the title's
        // compound drawables, so a reused row drops an old badge.
        if (item.tag == null || item.tag.isEmpty() || !(item.tag.equalsIgnoreCase("2") || item.tag.equalsIgnoreCase("1"))) {
            txtTitle.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable drawable = null;
            if (item.tag.equalsIgnoreCase("2")) {
                drawable = mContext.getResources().getDrawable(R.drawable.member_ic_tag2);
            } else if (item.tag.equalsIgnoreCase("1")) {
                drawable = mContext.getResources().getDrawable(R.drawable.member_ic_tag1);
            }
            // setCompoundDrawables needs explicit bounds, so the badge is sized to its minimum
            // width and height before being placed right of the title.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            txtTitle.setCompoundDrawables(null, null, drawable, null);
        }
    }
}
