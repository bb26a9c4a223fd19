/*
 * Binds recharge options into a list, where each row's CustomRadioLayout2 shows a price, the
 * amount it buys and any bonus, plus its checked state.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.CommonUtils;
import me.fenrinor.architecture.cleanarchitecture.view.widgets.CustomRadioLayout2;
import me.fenrinor.architecture.domain.ChargeItem;

public class ChargeAdapter extends CommonAdapter<ChargeItem> {

    Context mContext;
    List<ChargeItem> mDatas;

    public ChargeAdapter(Context context, List<ChargeItem> mDatas, int mlayoutId) {
        super(context, mDatas, mlayoutId);
        this.mContext=context;
        this.mDatas=mDatas;
    }

    @Override
    public void convert(ViewHolder viewHolder, ChargeItem chargeItem) {
        if(!CheckUtil.isEmpty(chargeItem)){
            CustomRadioLayout2 crl_l1=viewHolder.getView(R.id.crl_l1);
            if(crl_l1!=null){
                // Two cells share the screen width after a 45dp margin. On a 1080 px wide screen
                // at density 3 this gives (1080 - 135) / 2 = 472 px per cell.
                int perWidth = (CommonUtils.getScreenWidth(mContext) - Math.round(CommonUtils.getRawSize(mContext, TypedValue.COMPLEX_UNIT_DIP, 45))) / 2;
                LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) crl_l1.getLayoutParams();
                params1.width = perWidth;
                DecimalFormat df = new DecimalFormat("#.#");
                crl_l1.setPrice(chargeItem.getLow());
                if (chargeItem.getRatio()==0){
                    crl_l1.setDesc(chargeItem.getLow()*chargeItem.getR_ratio() + "乐贝");
                }else{
                    // The bonus is low × r_ratio × ratio, computed through BigDecimal and shown
                    // with at most one decimal and no trailing zero. For example, low 10, r_ratio
                    // 10 and ratio 0.25 give "25".
                    crl_l1.setDesc(chargeItem.getLow()*chargeItem.getR_ratio() + "乐贝+赠" + df.format(new BigDecimal(chargeItem.getLow()).multiply(new BigDecimal(chargeItem.getR_ratio() * chargeItem.getRatio())).doubleValue()) + "乐贝");
                }
                if(!CheckUtil.isEmpty(chargeItem.isCheck()))
                    crl_l1.setChecked(chargeItem.isCheck());
            }
        }

    }

    public void setDatas(List<ChargeItem> mDatas){
        // Copies into the list shared with the base adapter rather than swapping the reference, so
        // getCount and getItem see the new rows. When the same list is passed back, its contents
        // are left as they are.
        if (this.mDatas != mDatas) {
            this.mDatas.clear();
            this.mDatas.addAll(mDatas);
        }
        notifyDataSetChanged();
    }

}
