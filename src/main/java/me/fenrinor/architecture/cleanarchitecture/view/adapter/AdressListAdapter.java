/*
 * Binds one address row per AddressListEntity. Flags on the entity switch between a selection
 * mode, which shows a tick and a highlight colour when chosen, and a delete/edit mode, which shows
 * an edit icon or a delete checkbox and a clickable row strip. In delete/edit mode a tap on the
 * strip hands that row's entity to the Listener given to the constructor; the adapter itself
 * changes no flags. setDatas swaps the backing list and redraws.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.domain.AddressListEntity;

/**
 * 收货地址列表适配器
 */
public class AdressListAdapter extends CommonAdapter<AddressListEntity> {
    /**
     * convert calls this without a null check, so any row bound in delete/edit mode needs a
     * non-null listener.
     */
    Listener mListener ;

    public interface Listener{
        void delEditCallBack( AddressListEntity addressItem);
    }

    public AdressListAdapter(Context context, List<AddressListEntity> mDatas, int layout_id,Listener listener) {
        super(context, mDatas, layout_id);
        this.mListener = listener ;
    }

    @Override
    public void convert(ViewHolder helper, final AddressListEntity addressItem) {
        // An empty entity returns before any view is touched, so the row keeps whatever it showed
        // before.
        if (CheckUtil.isEmpty(addressItem)) return;
        ImageView isChoose = helper.getView(R.id.iv_choose);
        TextView tv_name = helper.getView(R.id.tv_name);
        TextView tv_sex = helper.getView(R.id.tv_sex);
        TextView tv_mobile = helper.getView(R.id.tv_mobile);
        ImageView iv_default = helper.getView(R.id.iv_default);
        TextView tv_full_address = helper.getView(R.id.tv_full_address);
        ImageView iv_address_edit = helper.getView(R.id.iv_address_edit);
        ImageView iv_address_del_choose = helper.getView(R.id.iv_address_del_choose);
        LinearLayout ll_del_edit = helper.getView(R.id.ll_del_edit);
        LinearLayout ll_choose = helper.getView(R.id.ll_choose);



        // The tick shows only in selection mode. Its drawable is set only when chosen; 0 clears
        // the background otherwise.
        isChoose.setVisibility(addressItem.isStatusChoose() ? View.VISIBLE : View.GONE);
        isChoose.setBackgroundResource(addressItem.isChoose() ? R.drawable.address_choose : 0);
        // All four text views follow one colour rule: color_ffbc0c when the entry is chosen,
        // c333333 otherwise.
        tv_name.setTextColor(mContext.getResources().getColor(addressItem.isChoose() ? R.color.color_ffbc0c : R.color.c333333));
        tv_sex.setTextColor(mContext.getResources().getColor(addressItem.isChoose() ? R.color.color_ffbc0c : R.color.c333333));
        tv_mobile.setTextColor(mContext.getResources().getColor(addressItem.isChoose() ? R.color.color_ffbc0c : R.color.c333333));
        tv_full_address.setTextColor(mContext.getResources().getColor(addressItem.isChoose() ? R.color.color_ffbc0c : R.color.c333333));
        // Each field is written only when non-empty. An empty value clears the view's text and
        // hides the default marker.
        if (!CheckUtil.isEmpty(addressItem.getRecipient()))
            tv_name.setText(addressItem.getRecipient());
        else
            tv_name.setText("");
        // A sex value of 1 shows 男士, and any other non-empty value shows 女士.
        if (!CheckUtil.isEmpty(addressItem.getSex()))
            tv_sex.setText(addressItem.getSex() == 1 ? "男士" : "女士");
        else
            tv_sex.setText("");
        if (!CheckUtil.isEmpty(addressItem.getTel()))
            tv_mobile.setText(addressItem.getTel());
        else
            tv_mobile.setText("");
        // Only primary 1 shows the default marker. INVISIBLE rather than GONE keeps the marker's
        // space in the layout.
        if (!CheckUtil.isEmpty(addressItem.getPrimary()))
            iv_default.setVisibility(addressItem.getPrimary() == 1 ? View.VISIBLE : View.INVISIBLE);
        else
            iv_default.setVisibility(View.INVISIBLE);
        if (!CheckUtil.isEmpty(addressItem.getFulldetail()))
            tv_full_address.setText(addressItem.getFulldetail());
        else
            tv_full_address.setText("");


        // The edit icon and the delete checkbox are never both visible: isDelOrEdit true shows the
        // edit icon, false shows the checkbox.
        iv_address_edit.setVisibility(!addressItem.isDelOrEdit()?View.GONE:View.VISIBLE);
        iv_address_del_choose.setVisibility(addressItem.isDelOrEdit()?View.GONE:View.VISIBLE);
        // The checkbox drawable follows isDel, so toggling that flag and redrawing updates the
        // tick.
        iv_address_del_choose.setBackgroundResource( addressItem.isDel() ? R.drawable.address_choose : R.drawable.address_unchoose);

        // The strip is enabled and given a click listener only in delete/edit mode. Otherwise it
        // is made unclickable and disabled.
        if (addressItem.isDelOrEdit()) {
            ll_del_edit.setClickable(true);
            ll_del_edit.setPressed(true);
            ll_del_edit.setEnabled(true);

            ll_del_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mListener.delEditCallBack(addressItem);
                }
            });
        } else {
            ll_del_edit.setClickable(false);
            ll_del_edit.setPressed(false);
            ll_del_edit.setEnabled(false);
        }
}
    /**
     * Keeps the given list object itself as the data source, then asks the list view to rebind
     * every row.
     */
    public void setDatas(List<AddressListEntity> datas) {
        this.mDatas = datas;
        notifyDataSetChanged();
    }


}
