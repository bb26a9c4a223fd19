/*
 * Backs one grid of betting options: each cell shows an option's text and odds string, with an up
 * or down arrow and a flicker when the odds moved. Cell styling depends on the match status set by
 * the owning adapter and on whether the option can be clicked; status 1 or a non-clickable option
 * gets the grey suspension look. Each cell view is also tagged with its ZYItemBean under
 * Constant.KEY_ZY_PLAY_ITEM_BEAN, so code that holds only the view can read its option.
 */
package com.valvavio.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.valvavio.bean.Constant;
import com.valvavio.bean.ZYItemBean;
import com.valvavio.bean.ZYPlayItemBean;
import com.valvavio.factory.BYLBClickObserver;
import com.valvavio.views.ZYFlickryTextView;

import java.util.List;

import letv.win888.com.letv_bet_lib.R;

/**
 * 下注gridview adapter
 */
public class ZYGuessGridFirstAdapter extends BaseAdapter {
    /**
     * The caller's list, not a copy; the grid reflects later changes to it only after a redraw.
     */
    private final List<ZYItemBean> mList;

    private Context mContext;

    private MatchInfo mMatchInfo;
    private BYLBClickObserver mBYLBClickObserver;
    /**
     * 比赛的状态
     */
    private int mMatchStatus = 2;

    private ZYPlayItemBean mZYPlayItemBean;

    public ZYGuessGridFirstAdapter(Context context, MatchInfo mMatchInfo, List<ZYItemBean> list) {
        this.mContext = context;
        this.mMatchInfo = mMatchInfo;
        mList = list;
    }

    public void setMatchStatus(int matchStatus) {
        this.mMatchStatus = matchStatus;
    }


    public int getMatchStatus() {
        return mMatchStatus;
    }

    private ZYItemBean mLastSelectedZyItemBean;

    public void setBYLBClickObserver(BYLBClickObserver mBYLBClickObserver) {
        this.mBYLBClickObserver = mBYLBClickObserver;
    }

    public void setLastSelectedZyItemBean(ZYItemBean bean) {
        mLastSelectedZyItemBean = bean;
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ZYItemBean bean = mList.get(i);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mContext, R.layout.zy_guess_gridview_item, null);
            holder = new ViewHolder();
            holder.mTvFirst = (TextView) view.findViewById(R.id.tv_first);
            holder.mTvSecond = (ZYFlickryTextView) view.findViewById(R.id.tv_second);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Cells are reused, so text, trend styling and status styling are all set again on every
        // call.
        holder.mTvFirst.setText(bean.getText());
        holder.mTvSecond.setText(bean.getOddStr());

        //哪个方向箭头显示和变色闪烁
        setTrendChange(holder.mTvSecond, bean);
        setItemStatus(holder, view, bean);
        // Stored under its own key because the plain tag already holds the ViewHolder.
        view.setTag(Constant.KEY_ZY_PLAY_ITEM_BEAN, bean);
        return view;
    }

    /**
     * 哪个方向箭头显示和变色闪烁（上涨下跌）
     */
    public void setTrendChange(ZYFlickryTextView mTvSecond, final ZYItemBean bean) {
        // The flicker finish listener sets the bean's trend back to 0, so once the animation ends
        // the next bind of this cell shows plain odds with no arrow. Trend -1 and 1 pick the down
        // and up arrow, each scaled by 1.5, so a 20 by 20 drawable gets bounds 0, 0, 30, 30. Any
        // other value clears the arrows and restores the default text colours.
        int trend = bean.getTrend();
        mTvSecond.setFlickryFinishListener(new ZYFlickryTextView.OnFlickryFinishListener() {
            @Override
            public void onFinish() {
                bean.setTrend(0);
            }
        });
        if (trend == -1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.by_lb_trend_down);
            mTvSecond.setTextColor(Color.parseColor("#8ad127"));
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.5), (int) (drawable.getIntrinsicHeight() * 1.5));
            mTvSecond.setCompoundDrawables(null, null, drawable, null);
            mTvSecond.startFlicker();
        } else if (trend == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.by_lb_trend_up);
            mTvSecond.setTextColor(Color.parseColor("#ee3c30"));
            drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 1.5), (int) (drawable.getIntrinsicHeight() * 1.5));
            mTvSecond.setCompoundDrawables(null, null, drawable, null);
            mTvSecond.startFlicker();
        } else {
            mTvSecond.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mTvSecond.setTextColor(mContext.getResources().getColorStateList(R.color.zy_guess_griview_item_first_text));
        }
    }

    /**
     * 设置Item的状态
     */
    private void setItemStatus(ViewHolder h, View view, ZYItemBean bean) {
        if (mMatchStatus == 1 || !bean.isCanClick()) {
            //状态为1或者为不可点击的Item，则使用灰色背景
            view.setBackgroundResource(R.drawable.zy_guess_suspension);
            h.mTvFirst.setTextColor(view.getContext().getResources().getColor(R.color.zy_guess_suspension));
            h.mTvSecond.setTextColor(view.getContext().getResources().getColor(R.color.zy_guess_suspension));
        } else {

            // The selector background and colour state lists let a bettable cell change its look
            // with its pressed or selected state.
            view.setBackgroundResource(R.drawable.zy_guess_gridview_item_selector);
            h.mTvFirst.setTextColor(view.getContext().getResources().getColorStateList(R.color.zy_guess_griview_item_first_text));
            h.mTvSecond.setTextColor(view.getContext().getResources().getColorStateList(R.color.zy_guess_griview_item_second_text));
        }
    }

    static class ViewHolder {
        TextView mTvFirst;
        ZYFlickryTextView mTvSecond;
    }

}
