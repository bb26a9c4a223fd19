/*
 * Binds order entries to list rows showing the amount, order number, time and a status label
 * decoded from a numeric status code. The list can be replaced, or extended page by page.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;
import me.fenrinor.architecture.domain.OrderEntry;

public class OrdersAdatper extends CommonAdapter<OrderEntry> {

    public OrdersAdatper(Context context, List<OrderEntry> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(ViewHolder holder, OrderEntry orderEntry) {
        // The amount gets a ￥ prefix by plain string concatenation, e.g. a money value printing as
        // 12.5 shows as ￥12.5.
        holder.setText(R.id.order_money, "￥"+orderEntry.getMoney())
                .setText(R.id.order_no,orderEntry.getOrderNo())
                .setText(R.id.order_time,orderEntry.getOrderTime());
        String status =orderEntry.getStatus();
        if(!TextUtils.isEmpty(status)){
            // Codes 100, 200, 300 and 400 map to unpaid, paid, payment failed and closed; an empty
            // or other code leaves the status text as it was.
            if("100".equals(status)){
                holder.setText(R.id.order_status,"未支付");
            }else if("200".equals(status)){
                holder.setText(R.id.order_status,"支付成功");
            }else if("300".equals(status)){
                holder.setText(R.id.order_status,"支付失败");
            }else if("400".equals(status)){
                holder.setText(R.id.order_status,"已关闭");
            }
        }
    }

    /**
     * Only swaps the list; the caller has to trigger a refresh.
     */
    public void setDatas(List<OrderEntry> datas) {
        this.mDatas = datas;
    }

    public void appendDatas(List<OrderEntry> datas) {
        // Appends onto the existing list object, so the list passed to setDatas grows as well;
        // when there is no list yet, the new page becomes it.
        if (this.mDatas != null) {
            this.mDatas.addAll(datas);
        } else {
            this.mDatas = datas;
        }
        notifyDataSetChanged();
    }
}
