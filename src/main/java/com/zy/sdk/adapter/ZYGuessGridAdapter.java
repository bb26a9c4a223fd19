/*
 * Binds each ZyItem to a grid cell that shows its option name and odds, and styles the cell from
 * the item's fields. The paused flag and the odds choose between the bettable selector and the
 * suspended look. The trend adds a coloured up or down arrow and a flicker on the odds text. Each
 * bound cell is tagged with its ZyItem under KEY_ZY_ITEM, which is how BetListAdapter's item-click
 * listener finds the tapped item.
 */
package com.zy.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zy.sdk.bean.ByConstants;
import com.zy.sdk.bean.ZyItem;
import com.zy.sdk.interfaces.IBaseClickListener;
import com.zy.sdk.utils.L;
import com.zy.sdk.views.ZYFlickryTextView;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;

public class ZYGuessGridAdapter extends BaseAdapter {
    private List<ZyItem> mList;
    private Context mContext;
    private IBaseClickListener mBYLBClickObserver;

    public ZYGuessGridAdapter(Context context, List<ZyItem> list) {
        mContext = context;
        mList = list;
    }

    public void setBYLBClickObserver(IBaseClickListener mBYLBClickObserver) {
        this.mBYLBClickObserver = mBYLBClickObserver;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ZyItem zyItem = mList.get(position);
        L.d("ZYGuessGridAdapter: " + position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.zy_guess_gridview_item, null);
            holder = new ViewHolder();
            holder.mTvFirst = (TextView) convertView.findViewById(R.id.tv_first);
            holder.mTvSecond = (ZYFlickryTextView) convertView.findViewById(R.id.tv_second);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A "|" in the option name becomes a line break, so "Over|2.5" shows on two lines.
        String first = zyItem.getOptionName();
        first = first.replace("|", "\n");
        holder.mTvFirst.setText(first);
        holder.mTvSecond.setText(zyItem.getOdds());
        setTrendChange(holder.mTvSecond, zyItem);
        // The odds string is parsed with Float.valueOf here too, so it must be numeric.
        setItemStatus(holder, convertView, zyItem.getPaused(), Float.valueOf(zyItem.getOdds()));
        // Stored under its own key so it does not collide with the ViewHolder kept in the default
        // tag.
        convertView.setTag(ByConstants.KEY_ZY_ITEM, zyItem);
        return convertView;
    }

    /**
     * Cached text views of one cell: option name and odds.
     */
    static class ViewHolder {
        TextView mTvFirst;
        ZYFlickryTextView mTvSecond;
    }

    /**
     * Trend -1 paints the odds green with a down arrow and trend 1 paints them red with an up
     * arrow, and both start the flicker; any other value clears the icon. Each bind installs a new
     * finish listener that replaces the previous one. That listener resets the item's trend to 0,
     * so a later rebind of the same object draws it as unchanged.
     */
    public void setTrendChange(final ZYFlickryTextView tv, final ZyItem zyItem) {
        int trend = zyItem.getTrend();
        L.d(zyItem.getPlaytypeName() + ", " + zyItem.getOptionName() + " trend: " + zyItem.getTrend());
        tv.setFlickryFinishListener(new ZYFlickryTextView.OnFlickryFinishListener() {
            @Override
            public void onFinish() {
                zyItem.setTrend(0);
                tv.setTextColor(mContext.getResources().getColorStateList(R.color.zy_guess_griview_item_second_text));
                tv.setCompoundDrawables(null, null, null, null);
            }
        });
        if (trend == -1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.by_lb_trend_down);
            tv.setTextColor(Color.parseColor("#8ad127"));
            // The arrow is scaled to 1.5 times its intrinsic size, e.g. a 16x16 drawable gets
            // 24x24 bounds. setCompoundDrawables uses these bounds, so they must be set before it.
            drawable.setBounds(0, 0, (int) (1.5 * (double) drawable.getIntrinsicWidth()), (int) (1.5 * (double) drawable.getIntrinsicHeight()));
            tv.setCompoundDrawables(null, null, drawable, null);
            tv.startFlicker();
        } else if (trend == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.by_lb_trend_up);
            tv.setTextColor(Color.parseColor("#ee3c30"));
            drawable.setBounds(0, 0, (int) (1.5 * (double) drawable.getIntrinsicWidth()), (int) (1.5 * (double) drawable.getIntrinsicHeight()));
            tv.setCompoundDrawables(null, null, drawable, null);
            tv.startFlicker();
            // Only the upward case stamps the view's tag with the current time in milliseconds as
            // a string.
            tv.setTag("" + System.currentTimeMillis());
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.zy_guess_griview_item_first_text));
        }
    }

    /**
     * 根据投注项paused字段和赔率来设置状态
     */
    private void setItemStatus(ViewHolder scene, View convertView, int suspended, float odds) {
        // A cell is bettable only when paused is 0 and the odds exceed 1; e.g. paused 0 with odds
        // 1.0 still gets the suspended background and colour.
        if (suspended == 0 && odds > 1) {
            //可投注
            convertView.setBackgroundResource(R.drawable.zy_guess_gridview_item_selector);
            scene.mTvFirst.setTextColor(convertView.getContext().getResources().getColorStateList(R.color.zy_guess_griview_item_first_text));
            scene.mTvSecond.setTextColor(convertView.getContext().getResources().getColorStateList(R.color.zy_guess_griview_item_second_text));
        } else {
            convertView.setBackgroundResource(R.drawable.zy_guess_suspension);
            scene.mTvFirst.setTextColor(convertView.getContext().getResources().getColor(R.color.zy_guess_suspension));
            scene.mTvSecond.setTextColor(convertView.getContext().getResources().getColor(R.color.zy_guess_suspension));
        }
    }
}
