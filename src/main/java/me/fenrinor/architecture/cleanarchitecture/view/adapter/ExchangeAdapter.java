/*
 * Binds exchangeable products into rows, with a left panel for name, description and content and a
 * right panel for the price. Styling happens in two passes. The first pass gives every row its
 * enabled or disabled look based on stock and status. The second restyles exchangeable rows as
 * selected or normal based on the item's isChoose flag. setDatas swaps in a new list and redraws.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.domain.ProductItem;

public class ExchangeAdapter extends CommonAdapter<ProductItem> {

    Context mContext;

    public ExchangeAdapter(Context context, List mDatas, int mlayoutId) {
        super(context, mDatas, mlayoutId);
        this.mContext=context;
    }

    @Override
    public void convert(ViewHolder viewHolder, ProductItem productItem) {
            LinearLayout ll_vip_left=viewHolder.getView(R.id.ll_vip_left);
            LinearLayout ll_vip_right=viewHolder.getView(R.id.ll_vip_right);
            TextView tv_vip_left_top=viewHolder.getView(R.id.tv_vip_left_top);
            TextView tv_vip_left_mid=viewHolder.getView(R.id.tv_vip_left_mid);
            TextView tv_vip_left_bottom=viewHolder.getView(R.id.tv_vip_left_bottom);
            TextView tv_vip_right=viewHolder.getView(R.id.tv_vip_right);
            TextView tv_lebei=viewHolder.getView(R.id.tv_lebei);
            ImageView iv_empty=viewHolder.getView(R.id.iv_empty);
            // A product is exchangeable only with status 1 and units left. Status 1 with 5 sold
            // out of 5 in stock is disabled, while 4 sold out of 5 is exchangeable.
            boolean isExchange=false;
            if(productItem.getStatus()==1&& productItem.getSaled_num()< productItem.getStock()){
                isExchange=true;
            }
            ll_vip_left.setBackgroundResource(isExchange?R.drawable.normal_left:R.drawable.disabled_left);
            ll_vip_right.setBackgroundResource(isExchange?R.drawable.normal_right:R.drawable.disabled_right);

            // Disabled rows show iv_empty and hide both the price and tv_lebei.
            iv_empty.setVisibility(isExchange?View.GONE:View.VISIBLE);
            tv_lebei.setVisibility(isExchange?View.VISIBLE:View.GONE);
            tv_vip_right.setVisibility(isExchange?View.VISIBLE:View.GONE);

            tv_vip_left_top.setTextColor(mContext.getResources().getColor(isExchange?R.color.jc_color_333333:R.color.color_d2d2d2));
            tv_vip_left_mid.setTextColor(mContext.getResources().getColor(isExchange?R.color.color_999999:R.color.color_d2d2d2));
            tv_vip_left_bottom.setTextColor(mContext.getResources().getColor(isExchange?R.color.color_999999:R.color.color_d2d2d2));

             // Each text is set only when non-empty, so a recycled row keeps the text it last
             // showed when the new product lacks that field.
             if(!TextUtils.isEmpty(productItem.getName())){
                 tv_vip_left_top.setText(productItem.getName());
             }
             if(!TextUtils.isEmpty(productItem.getDescription())){
                 tv_vip_left_mid.setText(productItem.getDescription());
             }
             if(!TextUtils.isEmpty(productItem.getContent())){
                 tv_vip_left_bottom.setText(productItem.getContent());
             }
             if(!CheckUtil.isEmpty(productItem.getPrice())){
                 // The price is truncated toward zero to a whole number, so 19.9 shows as "19".
                 tv_vip_right.setText(""+new Double(productItem.getPrice()).intValue());
             }
        // This second pass runs after the first, so it overrides the normal backgrounds and
        // colours for exchangeable rows. Disabled rows keep their disabled look whatever isChoose
        // says.
        if(isExchange){
            ll_vip_left.setBackgroundResource(productItem.isChoose()?R.drawable.selected_left:R.drawable.normal_left);
            ll_vip_right.setBackgroundResource(productItem.isChoose()?R.drawable.selected_right:R.drawable.normal_right);

            tv_vip_left_top.setTextColor(mContext.getResources().getColor(productItem.isChoose()? R.color.color_ffbc0c:R.color.c333333));
            tv_vip_left_mid.setTextColor(mContext.getResources().getColor(productItem.isChoose()?R.color.color_ffbc0c:R.color.color_999999));
            tv_vip_left_bottom.setTextColor(mContext.getResources().getColor(productItem.isChoose()?R.color.color_ffbc0c:R.color.color_999999));

            tv_vip_right.setTextColor(mContext.getResources().getColor(productItem.isChoose()?R.color.color_ffbc0c:R.color.c333333));
            tv_lebei.setTextColor(mContext.getResources().getColor(productItem.isChoose()?R.color.color_ffbc0c:R.color.c333333));

        }

    }

    /**
     * 接口回调，处理条目点击事件
     */
    public interface itemlistenerCallBack {
        void ItemClickCallback();
    }

    public void setDatas(List<ProductItem> mDatas){
        // Replaces the reference instead of copying, so the list passed in becomes the one that
        // getCount and getItem read.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

}
