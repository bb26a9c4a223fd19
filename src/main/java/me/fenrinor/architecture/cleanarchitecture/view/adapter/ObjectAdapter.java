/*
 * Binds one ProductItem per list row: picture, name, description, content and a formatted price.
 * It then styles the whole row from two flags. Whether the item can be bought (status 1 and stock
 * above sold count) picks grey or normal styling. Within the normal case, the item's choose flag
 * switches the accents to the ffbc0c highlight colour. Row views come from the ViewHolder cache,
 * and setDatas swaps the backing list and redraws.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;
import me.fenrinor.architecture.cleanarchitecture.utils.NoLineClickSpan;
import me.fenrinor.architecture.domain.ProductItem;

/**
 * 乐贝界面的适配器
 */

public class ObjectAdapter extends CommonAdapter<ProductItem> {

    /**
     * Context kept for looking up strings and colours while binding.
     */
    Context mContext;

    public ObjectAdapter(Context context, List<ProductItem> datas, int layoutId) {
        super(context, datas, layoutId);
        this.mContext = context;
    }

    @Override
    public void convert(ViewHolder holder, final ProductItem item) {
        // Returns before any view lookup when CheckUtil reports the item empty.
        if (CheckUtil.isEmpty(item))
            return;
        RelativeLayout rl_bg = holder.getView(R.id.rl_item_bg);
        SimpleDraweeView iv_object = holder.getView(R.id.iv_object);
        View v_divide_left = holder.getView(R.id.v_divide_left);
        TextView tv_object_name = holder.getView(R.id.tv_objcet_name);
        TextView tv_object_info = holder.getView(R.id.tv_object_info);
        TextView tv_object_intro = holder.getView(R.id.tv_intro);
        View v_divide_right = holder.getView(R.id.v_divide_rihgt);
        TextView tv_object_lebei_num = holder.getView(R.id.tv_lebei_num);
        ImageView iv_object_no = holder.getView(R.id.iv_object_no);
        RelativeLayout ll_img_bg = holder.getView(R.id.ll_img_bg);
        // A missing picture address falls back to the bundled default image instead of parsing an
        // empty Uri.
        if (!CheckUtil.isEmpty(item.getPic()))
            iv_object.setImageURI(Uri.parse(item.getPic()));
        else
            iv_object.setImageResource(R.drawable.default_img_list);
        if (!CheckUtil.isEmpty(item.getName()))
            tv_object_name.setText(item.getName());
        if (!CheckUtil.isEmpty(item.getDescription()))
            tv_object_info.setText(item.getDescription());
        if (!CheckUtil.isEmpty(item.getContent()))
            tv_object_intro.setText(item.getContent());
        if (!CheckUtil.isEmpty(item.getPrice())) {
            // Caps the price at 999999.99 and writes the cap back into the item itself, so later
            // reads of getPrice see the capped value too; e.g. 1234567.5 becomes 999999.99.
            if (item.getPrice() > 999999.99) {
                item.setPrice(999999.99);
            }
            // The object_num resource is used as a format pattern, with the price as its argument.
            String temp = String.format(mContext.getResources().getString(R.string.object_num), item.getPrice());
            SpannableString spanMobileNumber = new SpannableString(temp);
            // The whole price text uses the highlight colour when the item is chosen, otherwise
            // c333333; the span below recolours only the text's leading part.
            tv_object_lebei_num.setTextColor(mContext.getResources().getColor(item.isChoose() ? R.color.color_ffbc0c : R.color.c333333));
            //只单独设置了乐贝图标的颜色
            spanMobileNumber.setSpan(new NoLineClickSpan(14
                    , true, mContext, mContext.getResources().getColor(item.isChoose() ? R.color.color_ffbc0c : R.color.c333333)
                    ), 0, temp.indexOf("乐"), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // The span covers index 0 up to, not including, the first 乐 in the formatted text, so
            // the formatted object_num string has to contain that character.
            tv_object_lebei_num.setText(spanMobileNumber);
        }

        //执行改变空间颜色的操作
        //判断是否状态不正常，并且小于库存，表示无法购买
        boolean canBuy = item.getStatus() == 1 && item.getStock() > item.getSaled_num();

        // Every style property is set in both branches, so a recycled row does not keep colours
        // from the item it showed before; e.g. with stock 10 and 10 sold, canBuy is false and this
        // grey branch runs even when the item is chosen.
        if (!canBuy) {
            rl_bg.setBackgroundResource(R.drawable.bg_rectangle_d2d2d2);
            v_divide_left.setBackgroundResource(R.color.color_d2d2d2);
            tv_object_name.setTextColor(mContext.getResources().getColor(R.color.color_d2d2d2));
            tv_object_info.setTextColor(mContext.getResources().getColor(R.color.color_d2d2d2));
            tv_object_intro.setTextColor(mContext.getResources().getColor(R.color.color_d2d2d2));
            v_divide_right.setBackgroundResource(R.drawable.dash_line_normal);
        } else {
            // For buyable rows, chosen items get the ffbc0c accent on the border, the divider and
            // all three texts. Unchosen items keep a grey border, a dark name and lighter info and
            // intro text.
            rl_bg.setBackgroundResource(item.isChoose() ? R.drawable.bg_rectangle_ffbc0c : R.drawable.bg_rectangle_d2d2d2);
            v_divide_left.setBackgroundResource(item.isChoose() ? R.color.color_ffbc0c : R.color.color_d2d2d2);
            tv_object_name.setTextColor(mContext.getResources().getColor(item.isChoose() ? R.color.color_ffbc0c : R.color.c333333));
            tv_object_info.setTextColor(mContext.getResources().getColor(item.isChoose() ? R.color.color_ffbc0c : R.color.color_999999));
            tv_object_intro.setTextColor(mContext.getResources().getColor(item.isChoose() ? R.color.color_ffbc0c : R.color.color_999999));
            v_divide_right.setBackgroundResource(item.isChoose() ? R.drawable.dash_line_pressed : R.drawable.dash_line_normal);
        }
        // The price and the not-available marker exclude each other: exactly one of the two is
        // visible for any item.
        tv_object_lebei_num.setVisibility(canBuy ? View.VISIBLE : View.GONE);
        iv_object_no.setVisibility(canBuy ? View.GONE : View.VISIBLE);
        //无法购买时图片背景变灰
        ll_img_bg.setBackgroundColor(mContext.getResources().getColor(canBuy ? R.color.transparent : R.color.c_30_d2d2d2));
    }

    /**
     * Replaces the backing list wholesale and redraws all rows.
     */
    public void setDatas(List<ProductItem> datas) {
        this.mDatas = datas;
        this.notifyDataSetChanged();
    }
}
