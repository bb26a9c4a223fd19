/*
 * Renders bet options as grid cells, each showing an option name, its odds, an optional up or down
 * trend marker and a normal or locked look. getView binds the texts and calls setTrendChange,
 * which styles the odds view by trend and starts its flicker. It then calls setItemStatus, which
 * applies the look for the paused value. Finally the ZyItem goes into the cell's keyed tag, where
 * the click listener in BetListAdapter reads it. When a flicker ends, trend 0 is written back into
 * the same ZyItem instance, so a later rebind of that item shows no trend.
 */
package letv.plugin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import letv.plugin.R;
import letv.plugin.bean.ByConstants;
import letv.plugin.bean.ZyItem;
import letv.plugin.interfaces.IBaseClickListener;
import letv.plugin.utils.L;
import letv.plugin.views.ZYFlickryTextView;

public class ZYGuessGridAdapter extends BaseAdapter {
    private List<ZyItem> mList;
    private Context mContext;
    private IBaseClickListener mBYLBClickObserver;

    public void setBYLBClickObserver(IBaseClickListener l) {
        mBYLBClickObserver = l;
    }

    public ZYGuessGridAdapter(Context context, List<ZyItem> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list yields an empty grid.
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
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with mContext from the constructor, not the parent's context.
            convertView = View.inflate(mContext, R.layout.zy_guess_gridview_item, null);
            holder = new ViewHolder();
            holder.mTvFirst = (TextView) convertView.findViewById(R.id.tv_first);
            holder.mTvSecond = (ZYFlickryTextView) convertView.findViewById(R.id.tv_second);

            // The holder uses the untagged slot and the ZyItem uses the keyed slot, so both tags
            // coexist on one view.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //处理数据源
        String optionName = zyItem.getOptionName();
        // Each "|" becomes a line break, so "A|B" shows on two lines.
        optionName = optionName.replace("|", "\n");
        holder.mTvFirst.setText(optionName);


        // The odds string is shown as received, without formatting.
        holder.mTvSecond.setText(zyItem.getOdds());

        setTrendChange(holder.mTvSecond, zyItem);
        setItemStatus(holder, convertView, zyItem.getPaused());

        //绑定tag
        convertView.setTag(ByConstants.KEY_ZY_ITEM, zyItem);

        return convertView;
    }

    /**
     * Trend -1 is treated as falling and 1 as rising. Any other value clears the marker and
     * restores the default text color.
     */
    public void setTrendChange(final ZYFlickryTextView tv, final ZyItem zyItem) {
        int trend = zyItem.getTrend();
        L.d(zyItem.getPlaytypeName() + ", " + zyItem.getOptionName() + " trend: " + zyItem.getTrend());
        //每次闪烁完成后都会有回调，需要在回调中复原trend
        tv.setFlickryFinishListener(new ZYFlickryTextView.OnFlickryFinishListener() {
            @Override
            public void onFinish() {
                //直接在数据项上复原trend
                zyItem.setTrend(0);
                tv.setTextColor(mContext.getResources().getColorStateList(R.color.zy_guess_griview_item_second_text));
                tv.setCompoundDrawables(null, null, null, null);
            }
        });
        if (trend == -1) {
            //降
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.by_lb_trend_down);
            tv.setTextColor(Color.parseColor("#8ad127"));
            // setCompoundDrawables needs explicit bounds. They are 1.5 times the intrinsic size,
            // so a 20×20 icon becomes 30×30.
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.5), (int) (drawable.getIntrinsicHeight() * 1.5));
            // The marker goes on the right side of the odds text.
            tv.setCompoundDrawables(null, null, drawable, null);
            tv.startFlicker();

        } else if (trend == 1) {
            //升
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.by_lb_trend_up);
            tv.setTextColor(Color.parseColor("#ee3c30"));

            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.5), (int) (drawable.getIntrinsicHeight() * 1.5));
            tv.setCompoundDrawables(null, null, drawable, null);
            tv.startFlicker();
            tv.setTag(System.currentTimeMillis() + "");
        } else {
            //未变
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tv.setTextColor(mContext.getResources().getColorStateList(R.color.zy_guess_griview_item_first_text));
        }
    }

    private void setItemStatus(ViewHolder holder, View view, int paused) {
        // Only 0 counts as normal. Any other value gets the locked background and one color for
        // both texts.
        if (paused == 0) {
            //正常
            view.setBackgroundResource(R.drawable.zy_guess_gridview_item_selector);
            holder.mTvFirst.setTextColor(view.getContext().getResources().getColorStateList(R.color.zy_guess_griview_item_first_text));
            holder.mTvSecond.setTextColor(view.getContext().getResources().getColorStateList(R.color.zy_guess_griview_item_second_text));
        } else {
            //锁
            view.setBackgroundResource(R.drawable.zy_guess_suspension);
            holder.mTvFirst.setTextColor(view.getContext().getResources().getColor(R.color.zy_guess_suspension));
            holder.mTvSecond.setTextColor(view.getContext().getResources().getColor(R.color.zy_guess_suspension));
        }
    }

    /**
     * 减少findViewById次数
     */
    static class ViewHolder {
        TextView mTvFirst;
        ZYFlickryTextView mTvSecond;
    }
}
