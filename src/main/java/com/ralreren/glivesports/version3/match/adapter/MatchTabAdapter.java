/*
 * Shows a row of tab titles from a list of strings and tracks one highlighted index. Tapping an
 * item forwards the view and its adapter position to the OnTabClickListener given at construction.
 * Calling highLight stores the new index and rebinds every item. onBindViewHolder then colors the
 * title and shows the indicator view only on the item at currentPosition. Until highLight is first
 * called, currentPosition is 0, so the first tab is highlighted.
 */
package com.ralreren.glivesports.version3.match.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralreren.glivesports.R;

import java.util.List;

/**
 * 主页Tab 适配器
 */
public class MatchTabAdapter  extends RecyclerView.Adapter<MatchTabAdapter.MatchTabViewHolder>{
    private List<String> titleData;
    private Context mContext;
    /**
     * Called without a null check on every tap, so the constructor must receive a non-null
     * listener.
     */
    private OnTabClickListener onTabClickListener;
    /**
     * Index of the highlighted tab; it defaults to 0.
     */
    private int currentPosition;
    private int tempPosition;

    public MatchTabAdapter(Context context,List<String> data,OnTabClickListener tabClickListener) {
        titleData=data;
        mContext=context;
        onTabClickListener =tabClickListener;
    }

    @Override
    public MatchTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.match_tab_item,parent,false);
        MatchTabViewHolder viewHolder=new MatchTabViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(MatchTabViewHolder holder, int position) {
        tempPosition=position;
        // Each bind resets both the color and the indicator, so a recycled holder never keeps a
        // previous tab's highlight.
        if (position==currentPosition){
            holder.mTxt.setTextColor(mContext.getResources().getColor(R.color.match_main_native_indicator));
        }else{
            holder.mTxt.setTextColor(mContext.getResources().getColor(R.color.match_main_native_indicator_text_normal));
        }
        String str = titleData.get(position).toString();        
        holder.mTxt.setText(str);
        // INVISIBLE rather than GONE keeps the indicator's space, so titles stay aligned whether
        // or not they are selected.
        holder.mView.setVisibility(position==currentPosition?View.VISIBLE:View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null title list yields zero items instead of failing.
        return titleData!=null?titleData.size():0;
    }

    public class MatchTabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView mTxt;
        View mView;
        public MatchTabViewHolder(View itemView) {
             super(itemView);
             findViewById(itemView);
        }

        private void findViewById(View itemView) {
             mTxt= (TextView) itemView.findViewById(R.id.txt_homepage_menu_item);
             mView=itemView.findViewById(R.id.view_homepage_menu_item);
             itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            onTabClickListener.onClickListener(v,getPosition());
        }
    }

    public interface OnTabClickListener{
        void onClickListener(View v,int pos);
    }

    /**
     * notifyDataSetChanged rebinds all items, so the previously highlighted tab is redrawn in the
     * normal color at the same time.
     */
    public void highLight(int position){
        this.currentPosition = position;
        notifyDataSetChanged();
    }

}
