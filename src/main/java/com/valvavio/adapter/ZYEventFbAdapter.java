/*
 * Renders a match's event timeline in a RecyclerView, one row per EventDetailInfo from the list
 * given at construction. Each bind puts the formatted event time above or below the middle marker
 * depending on faction. It then picks the marker icon from type, or swaps the icon for a status
 * label for three type values. Times arrive as millisecond strings and formatMills turns them into
 * a minutes-and-seconds label.
 */
package com.valvavio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.EventDetailInfo;

import java.util.ArrayList;

import letv.win888.com.letv_bet_lib.R;

/**
 * 事件详情
 */
public class ZYEventFbAdapter extends RecyclerView.Adapter<ZYEventFbAdapter.ZYEventViewHolder> {

    private Context context;
    /**
     * Kept as given, not copied, so the caller's later changes show up only after the caller
     * notifies the adapter; null is allowed and counts as an empty list.
     */
    private ArrayList<EventDetailInfo> eventInfo;

    public ZYEventFbAdapter(Context context, ArrayList<EventDetailInfo> eventInfo) {
        this.context = context;
        this.eventInfo = eventInfo;
    }

    @Override
    public ZYEventViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.zy_event_fb, viewGroup, false);
        return new ZYEventViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return eventInfo != null ? eventInfo.size() : 0;
    }

    @Override
    public void onBindViewHolder(ZYEventViewHolder holder, int position) {
        // Both time views, the icon and the state label are set again on every bind because
        // holders are recycled, and a reused row would otherwise keep the previous row's
        // visibility.
        EventDetailInfo detailInfo = eventInfo.get(position);

        //faction为"1"时时间显示在上方，否则显示在下方
        if ("1".equals(detailInfo.faction)) {
            holder.tvTextUp.setText(formatMills(detailInfo.time));
            holder.tvTextUp.setVisibility(View.VISIBLE);
            holder.tvTextDown.setVisibility(View.GONE);

        } else {
            holder.tvTextDown.setText(formatMills(detailInfo.time));
            holder.tvTextDown.setVisibility(View.VISIBLE);
            holder.tvTextUp.setVisibility(View.GONE);
        }

        holder.ivMiddlePoint.setVisibility(View.VISIBLE);
        holder.tvState.setVisibility(View.GONE);

        // Switching on a String needs type to be non-null. Values 1 to 5, 7 and 8 pick a marker
        // drawable; 9, 10 and 11 hide the marker and show a fixed text instead; 6 and any unknown
        // value leave the marker visible with whatever background it already has.
        switch (detailInfo.type) {

            case "1":
                holder.ivMiddlePoint.setBackgroundResource(R.drawable.zy_icon_jinqiu);
                break;
            case "2":
                holder.ivMiddlePoint.setBackgroundResource(R.drawable.zy_icon_dianqiu);
                break;
            case "3":
                holder.ivMiddlePoint.setBackgroundResource(R.drawable.zy_icon_huangpai);
                break;
            case "4":
                holder.ivMiddlePoint.setBackgroundResource(R.drawable.zy_icon_hongpai);
                break;
            case "5":
                holder.ivMiddlePoint.setBackgroundResource(R.drawable.zy_icon_wulong);
                break;
            case "7":
                holder.ivMiddlePoint.setBackgroundResource(R.drawable.zy_icon_huanren);
                break;
            case "8":
                holder.ivMiddlePoint.setBackgroundResource(R.drawable.zy_icon_honghuangpai);
                break;
            case "9":
                holder.ivMiddlePoint.setVisibility(View.GONE);
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("开赛");
                break;
            case "10":
                holder.ivMiddlePoint.setVisibility(View.GONE);
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("中场");
                break;
            case "11":
                holder.ivMiddlePoint.setVisibility(View.GONE);
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText("完赛");
                break;
            case "6":
            default:
                break;
        }

    }

    /**
     * 时间格式转换
     */
    private String formatMills(String mills) {
        // Turns a millisecond count string into a two-digit-padded minutes and seconds label: for
        // "125000", minute = 125000/1000/60 = 2 and second = 125000 % 60000 / 1000 = 5, giving
        // "02' 05''". Minutes are not capped, so "6000000" gives "100' 00''". A null or
        // non-numeric string makes parseLong throw, and the result is "-".
        long l = -1;
        try {
            l = Long.parseLong(mills);
        } catch (NumberFormatException e) {
            return "-";
        }
        long minute = l / 1000l / 60l;
        long second = (l % (60 * 1000l) / 1000l);
        String minuteStr = String.valueOf(minute);
        String secondStr = String.valueOf(second);
        if (minuteStr.length() < 2) {
            minuteStr = "0" + minuteStr;
        }
        if (secondStr.length() < 2) {
            secondStr = "0" + secondStr;
        }
        return minuteStr + "' " + secondStr + "''";
    }

    static class ZYEventViewHolder extends RecyclerView.ViewHolder {

        ImageView ivMiddlePoint;
        TextView tvState;
        View leftLine, rightLine;
        TextView tvTextUp, tvTextDown;

        /**
         * Looks each child view up once per holder so binds need no findViewById calls; an id
         * missing from zy_event_fb leaves its field null.
         */
        private void assignViews(View rootView) {
            ivMiddlePoint = (ImageView) rootView.findViewById(R.id.iv_middlePoint);
            tvState = (TextView) rootView.findViewById(R.id.tv_state);

            leftLine = rootView.findViewById(R.id.leftLine);
            rightLine = rootView.findViewById(R.id.rightLine);
            tvTextUp = (TextView) rootView.findViewById(R.id.tv_text_up);
            tvTextDown = (TextView) rootView.findViewById(R.id.tv_text_down);

        }

        public ZYEventViewHolder(View itemView) {
            super(itemView);
            assignViews(itemView);
        }
    }
}
