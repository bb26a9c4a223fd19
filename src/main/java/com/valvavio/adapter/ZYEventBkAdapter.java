/*
 * Shows basketball scores period by period in a RecyclerView, where each String[] holds the guest
 * score at index 0 and the host score at index 1. At least four rows are always shown, and rows
 * beyond the data show dashes. When type is 1, the last real entry is drawn in red, and period
 * titles restart their numbering after the fourth row.
 */
package com.valvavio.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import letv.win888.com.letv_bet_lib.R;

public class ZYEventBkAdapter extends RecyclerView.Adapter<ZYEventBkAdapter.ZYEventViewHolder> {


    private Context context;
    /**
     * Kept by reference, so changes made by the caller show up on the next bind.
     */
    private ArrayList<String[]> info;
    private int type = 0;//0 正常  1 加时

    /**
     * infos:当前数据，至少显示4条，不够则显示 -
     */
    public ZYEventBkAdapter(Context context, ArrayList<String[]> infos, int type) {
        this.context = context;
        this.info = infos;
        this.type = type;

    }

    @Override
    public ZYEventViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View instanceView = LayoutInflater.from(parent.getContext()).inflate(R.layout.zy_event_bk, parent, false);
        return new ZYEventViewHolder(instanceView);
    }


    @Override
    public int getItemCount() {
        // With null or 2 entries the count is 4; with 6 entries it is 6.
        return info == null || info.size() < 4 ? 4 : info.size();
    }

    @Override
    public void onBindViewHolder(ZYEventViewHolder holder, int position) {
        // Padding rows past the end of the data keep these dashes.
        String[] strs = {"-", "-"};
        if (info != null && info.size() > (position)) {
            strs = info.get(position);
        }
        // The else branch restores the grey color because a recycled holder may still carry red
        // from an earlier overtime row.
        if (info != null && info.size() == (position + 1) && type == 1) {//加时赛
            holder.tvTitle2.setTextColor(context.getResources().getColor(R.color.zy_color_red));
            holder.tvScoreHost.setTextColor(context.getResources().getColor(R.color.zy_color_red));
            holder.tvScoreGuest.setTextColor(context.getResources().getColor(R.color.zy_color_red));
        } else {
            holder.tvTitle2.setTextColor(context.getResources().getColor(R.color.zy_color_99));
            holder.tvScoreHost.setTextColor(context.getResources().getColor(R.color.zy_color_99));
            holder.tvScoreGuest.setTextColor(context.getResources().getColor(R.color.zy_color_99));

        }
        holder.tvTitle2.setText(getTitle(position));
        holder.tvScoreGuest.setText(strs[0]);
        holder.tvScoreHost.setText(strs[1]);

    }

    /**
     * 获得每节得title，每节只有四节，加时赛一节
     */
    private String getTitle(int position) {

        String str = "";
        // Positions 0 to 3 give 1 to 4; later positions count again from 1, so 4 gives 1 and 5
        // gives 2.
        return position < 4 ? str + (position + 1) + "" : str + (position - 3);

    }

    static class ZYEventViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle2;
        TextView tvScoreHost;
        TextView tvScoreGuest;


        /**
         * Run once from the constructor, so the three fields are set before any bind.
         */
        private void assignViews(View itemView) {
            tvTitle2 = (TextView) itemView.findViewById(R.id.tv_title2);
            tvScoreHost = (TextView) itemView.findViewById(R.id.tv_score_host);
            tvScoreGuest = (TextView) itemView.findViewById(R.id.tv_score_guest);
        };

        public ZYEventViewHolder(View itemView) {
            super(itemView);
            assignViews(itemView);

        }
    }
}
