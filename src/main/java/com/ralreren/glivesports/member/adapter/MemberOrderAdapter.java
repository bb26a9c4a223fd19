/*
 * Shows the purchasable meal packages in a RecyclerView as fixed-size cells, each with a duration
 * label, a price and a tag badge. The caller moves the highlight with highLight and reveals the
 * hidden third option with isMoreClick; each call stores the flag and rebinds every cell. Clicks
 * are passed to the registered listener together with the position captured at bind time. The cell
 * sizes are computed once, when the class loads, from the screen width.
 */
package com.ralreren.glivesports.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velnolio.utils.DeviceUtil;
import com.ralreren.glivesports.ClientApplication;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.member.entity.MemberPackageNewEntity;
import com.ralreren.glivesports.utils.Utils;

import java.util.List;

public class MemberOrderAdapter extends RecyclerView.Adapter<MemberOrderAdapter.MemberOrderViewHolder> {

    private Context mContext;
    public static final String MEMBER_FROM_SINGLE = "from_single";//购买赛事单场
    public static final String MEMBER_FROM_RACE_PACKAGE = "from_race_package";//购买赛事套餐
    List<MemberPackageNewEntity.MealsEntity> mData;
    private String mFrom;

    /**
     * Static finals are evaluated once, when the class is first used, and need
     * ClientApplication.instance to exist by then. For example, on a 1080 px screen where 42dp is
     * 126 px, the width is (1080 - 126) / 3 = 318 px. Only singleWidth and height are used by this
     * adapter.
     */
    public static final int singleWidth = (DeviceUtil.getWidth(ClientApplication.instance) - Utils.dip2px(ClientApplication.instance, 42)) / 3;//从单场跳转购买item值
    public static final int singleXYWidth = (DeviceUtil.getWidth(ClientApplication.instance) - Utils.dip2px(ClientApplication.instance, 35)) / 2;//从单场跳转购买item值
    public static final int vipXYWidth = DeviceUtil.getWidth(ClientApplication.instance) - Utils.dip2px(ClientApplication.instance, 28);
    public static final int height = Utils.dip2px(ClientApplication.instance, 75);
    /**
     * This is the index of the highlighted item, 0 by default. getCurrentSelectedItem reads it,
     * and setmData does not reset it.
     */
    public int select = 0;
    /**
     * When true, every membership item shows its own desc and price, even at position 2.
     */
    public boolean isMoreClick = false;

    public MemberOrderAdapter(Context context, String from, List<MemberPackageNewEntity.MealsEntity> data) {
        mContext = context;
        mData = data;
        mFrom = from;
    }
    @Override
    public MemberOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mContainer = LayoutInflater.from(parent.getContext()).inflate(R.layout.member_order_item, parent, false);
        // These fixed layout params replace whatever size the inflated layout declares.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(singleWidth, height);
        mContainer.setLayoutParams(layoutParams);
        MemberOrderViewHolder holder = new MemberOrderViewHolder(mContainer);
        holder.mItemView = (RelativeLayout) mContainer.findViewById(R.id.member_order_item);
        holder.mRecommend = (ImageView) mContainer.findViewById(R.id.member_order_recommend);
        holder.mDuration = (TextView) mContainer.findViewById(R.id.member_order_duration);
        holder.mPrice = (TextView) mContainer.findViewById(R.id.member_order_price);
        holder.mBuyMore = mContainer.findViewById(R.id.member_buy_more);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MemberOrderViewHolder holder, final int position) {
        MemberPackageNewEntity.MealsEntity data = mData.get(position);
        String duration;
        String price;
        // Single tickets and race packages always show their real price. Only membership items can
        // be swapped for the "buy more" placeholder.
        if(data.isSingleTicket()){//单场
            duration = mContext.getString(R.string.member_single_buy);
            price = Utils.getIntOrFloat(data.price);
        }else if(data.isRacePackage){//赛事金银铜
            duration = data.desc;
            price = Utils.getIntOrFloat(data.price);
        }else{//会员权益
            // The placeholder is shown only when all three hold: mFrom is from_single or
            // from_race_package, isMoreClick is false, and position is 2. For example, opened from
            // a single match, the third item shows the buy-more text until isMoreClick(true) is
            // called.
            if(!(MEMBER_FROM_SINGLE.equals(mFrom) || MEMBER_FROM_RACE_PACKAGE.equals(mFrom))
                    || isMoreClick || position != 2){
                duration = data.desc;
                price = Utils.getIntOrFloat(data.price);
            }else{

                duration = mContext.getString(R.string.member_buy_more);
                price = mContext.getString(R.string.member_buy_more_click);
            }
        }
        holder.mDuration.setText(duration);
        holder.mPrice.setText(price);

        // Both branches set the state, because a recycled view would otherwise keep the selection
        // from its previous position.
        if(select == position){
            holder.mItemView.setSelected(true);
        }else{
            holder.mItemView.setSelected(false);
        }
        // getResId returns 0 for any tag outside "2" to "6", which leaves the badge visible but
        // with no image set from a resource.
        holder.mRecommend.setVisibility(View.VISIBLE);
        // A gift overrides the server's mealtag and always shows the tag_4 badge.
        if(data.haveGift){
            holder.mRecommend.setImageResource(getResId("4"));
        }else{
            holder.mRecommend.setImageResource(getResId(data.mealtag));
        }
        // The click handler is attached only if a listener was set before binding, so a listener
        // set later takes effect only for views bound after that. The position passed on is the
        // one captured at bind time.
        if(mOnItemClickLitener != null){
            holder.mItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickLitener.onItemClick(holder.itemView, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public List<MemberPackageNewEntity.MealsEntity> getmData() {
        return mData;
    }

    /**
     * This replaces the list and redraws every row. Because select is kept as it is, it must still
     * be within the new list before getCurrentSelectedItem is called.
     */
    public void setmData(List<MemberPackageNewEntity.MealsEntity> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    public void highLight(int select){
        this.select = select;
        notifyDataSetChanged();
    }

    public void isMoreClick(boolean isMoreClick){
        this.isMoreClick = isMoreClick;
        notifyDataSetChanged();
    }

    /**
     * Maps the tag strings "2" to "6" onto their drawables. A null or any other value gives 0.
     */
    private int getResId(String mealtag) {

        if("2".equals(mealtag)){
            return R.drawable.tag_2;
        }else if("3".equals(mealtag)){
            return R.drawable.tag_3;
        }else if("4".equals(mealtag)){
            return R.drawable.tag_4;
        }else if("5".equals(mealtag)){
            return R.drawable.tag_5;
        }else if("6".equals(mealtag)){
            return R.drawable.tag_6;
        }
        return 0;

    }
    public static class MemberOrderViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mItemView;
        ImageView mRecommend;
        TextView mDuration;
        TextView mPrice;
        View mBuyMore;
        public MemberOrderViewHolder(View itemView) {
            super(itemView);
        }
    }
    public interface OnItemClickLitener{
        void onItemClick(View view, int position);
    }
    private OnItemClickLitener mOnItemClickLitener;


    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Returns null only when there is no list; an index outside the list throws from List.get.
     */
    public MemberPackageNewEntity.MealsEntity getItem(int position){
        return mData == null ? null : mData.get(position);
    }
    public MemberPackageNewEntity.MealsEntity getCurrentSelectedItem(){
        return mData == null ? null : mData.get(select);
    }
}
