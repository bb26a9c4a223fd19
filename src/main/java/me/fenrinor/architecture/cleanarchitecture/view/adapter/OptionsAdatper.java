/*
 * Binds menu option labels in a RecyclerView-style list and puts an icon above each label whose
 * text matches one of five string resources. Matching compares the row's string with the localized
 * resource text, so the labels passed in must come from those same resources for icons to appear.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.RecylerCommonAdapter;

/**
 * 我的界面的 充值 兑换 等
 */

public class OptionsAdatper extends RecylerCommonAdapter<String> {

    /**
     * The superclass takes the layout id before the list, hence the swapped argument order.
     */
    public OptionsAdatper(Context context, List<String> datas, int layoutId) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(me.fenrinor.architecture.cleanarchitecture.utils.ViewHolder holder, String s) {
        TextView tv_name = (TextView) holder.getView(R.id.option_name);
        tv_name.setText(s);

        // These are independent ifs, not else-if, so all five comparisons run for each row; with
        // distinct resource texts at most one of them matches.
        if (mContext.getString(R.string.string_lbcz).equals(s)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.drawable_lbcz);
            // setCompoundDrawables draws with the drawable's current bounds, so the bounds are
            // first set to its minimum size; without this the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_name.setCompoundDrawables(null, drawable, null, null);
        }
        if (mContext.getString(R.string.string_dhsc).equals(s)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.drawable_dhsc);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_name.setCompoundDrawables(null, drawable, null, null);
        }
        if (mContext.getString(R.string.string_dhdd).equals(s)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.drawable_czmx);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_name.setCompoundDrawables(null, drawable, null, null);
        }
        if (mContext.getString(R.string.string_tzdd).equals(s)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.drawable_tzdd);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_name.setCompoundDrawables(null, drawable, null, null);
        }
        if (mContext.getString(R.string.string_zhmx).equals(s)) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.drawable_zhmx);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_name.setCompoundDrawables(null, drawable, null, null);
        }
    }
}
