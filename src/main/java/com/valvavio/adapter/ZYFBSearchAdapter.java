/*
 * Lists the betting plays of one football match in a ListView, each row a title plus one to three
 * grids of options. setData turns the response into a play list through ZYHanderDataUtil and keeps
 * it in mList, which getView reads; setSearchList later switches mList between the current and the
 * earlier play lists. For each grid, getView builds a ZYGuessGridFirstAdapter and restores the
 * last chosen option if the row's play tag matches the remembered one. Unless the match type is 3,
 * a tap on an option opens a ZYBetFragment. The chosen play and option sit in two fields that
 * outlive rebinds.
 */
package com.valvavio.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.OblaVia.protocal.protocalProcess.oblaVia.model.MatchInfo;
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYFBResponseData;
import com.valvavio.bean.ZYHanderData;
import com.valvavio.bean.ZYItemBean;
import com.valvavio.bean.ZYPlayItemBean;
import com.valvavio.dialog.ZYBetFragment;
import com.valvavio.factory.BYLBClickObserver;
import com.valvavio.fragment.BYLBGameBaseFragment;
import com.valvavio.interfaces.OnNoMatchDataListener;
import com.valvavio.utils.SpannableUtil;
import com.valvavio.utils.ZYHanderDataUtil;
import com.valvavio.views.MyGridView;

import java.util.ArrayList;
import java.util.List;

import letv.win888.com.letv_bet_lib.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 赛事listview adapter
 */
public class ZYFBSearchAdapter extends BaseAdapter {
    private ZYFBResponseData data;
    /**
     * 当前选中item的投注item bean
     */
    ZYItemBean mOldZYItemBean;

    /**
     * Taken from the last non-null response in setData and handed to every grid adapter and to the
     * bet dialog.
     */
    MatchInfo mMatchInfo;

    /**
     * 当前选中item的投注Play item bean
     */
    ZYPlayItemBean mOldZyPlayItemBean;
    /**
     * 玩法列表
     */
    private ZYHanderData handerData;
    /**
     * 玩法列表的外部点击监听
     */
    private BYLBClickObserver mBYLBClickObserver;
    /**
     * 没有数据的回调
     */
    private OnNoMatchDataListener mNoMatchDataListener;
    /**
     * Fixed at construction; it is passed to ZYHanderDataUtil and also decides the red
     * remaining-time title, whether grids get a click handler and the type string given to the bet
     * dialog.
     */
    private int mMatchType = 1;
    public String type;
    private Activity mActivity;
    private FragmentManager mFm;

    /**
     * 玩法列表数据源
     */
    private ArrayList<ZYPlayItemBean> mList = new ArrayList<ZYPlayItemBean>();

    public ZYFBSearchAdapter(BYLBGameBaseFragment BYLBGameBaseFragment, int type) {
        this.mActivity = BYLBGameBaseFragment.getActivity();
        mMatchType = type;
        this.mFm = BYLBGameBaseFragment.getFragmentManager();
    }

    /**
     * 设置搜索后的列表
     */
    public void setSearchList(boolean isEnd) {
        // Does not call notifyDataSetChanged, so the caller must do that for the list to redraw.
        // With isEnd false it shows playList, otherwise beforePlayList; a null handerData simply
        // leaves the list empty.
        mList.clear();
        if (handerData == null) {
            return;
        }
        if (!isEnd) {
            if (handerData.playList != null) {
                mList.addAll(handerData.playList);
            }
        } else {
            mList.addAll(handerData.beforePlayList);
        }
    }

    public void setBYLBClickObserver(BYLBClickObserver BYLBClickObserver) {
        mBYLBClickObserver = BYLBClickObserver;
    }

    public void setNoMatchDataListener(OnNoMatchDataListener mNoMatchDataListener) {
        this.mNoMatchDataListener = mNoMatchDataListener;
    }

    public void setData(ZYFBResponseData data) {
        // A null response clears the rows but keeps the previous mMatchInfo and handerData, so
        // setSearchList can still refill from the last data. When the converted data or its
        // playList is null, the no-data listener is told instead and the list stays empty.
        mList.clear();
        this.data = data;
        if (data != null) {
            mMatchInfo = data.matchInfo;
            handerData = ZYHanderDataUtil.getDataForFB(data, mMatchType);
            if (handerData == null || handerData.playList == null) {
                if (mNoMatchDataListener != null) {
                    mNoMatchDataListener.onNoData();
                }
            } else {
                mList.addAll(handerData.playList);
            }
        }
        // Runs on every path, the no-data ones included, so the ListView always drops rows from
        // the previous data.
        notifyDataSetChanged();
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
        final ZYPlayItemBean bean = mList.get(i);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(mActivity, R.layout.zy_fb_guess_listview_item, null);
            holder = new ViewHolder();
            holder.mTvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.mGvFirst = (GridView) view.findViewById(R.id.gv_first);
            holder.mGvSecond = (GridView) view.findViewById(R.id.gv_second);
            holder.mGvThird = (GridView) view.findViewById(R.id.gv_third);
            holder.mTvDescFirst = (TextView) view.findViewById(R.id.tv_desc_first);
            holder.mTvDescSecond = (TextView) view.findViewById(R.id.tv_desc_second);
            holder.mTvDescThird = (TextView) view.findViewById(R.id.tv_desc_third);
            holder.mDividerFirst = view.findViewById(R.id.divider_first);
            holder.mDividerSecond = view.findViewById(R.id.divider_second);
            holder.mDividerThird = view.findViewById(R.id.divider_third);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        //设置标题
        String title = bean.getTitle();
        //****************标题中的提示文字标红*****************
        if (title != null && title.contains("（若只净胜1球则退还乐贝）")) {
            SpannableString spannableStr = SpannableUtil.getSpannableStr(title, "（若只净胜1球则退还乐贝）",
                    mActivity.getResources().getColor(R.color.zy_color_red));
            holder.mTvTitle.setText(spannableStr);
        } else if (title != null && title.contains("（若等于3则退还乐贝）")) {
            SpannableString spannableStr = SpannableUtil.getSpannableStr(title, "（若等于3则退还乐贝）",
                    mActivity.getResources().getColor(R.color.zy_color_red));
            holder.mTvTitle.setText(spannableStr);
        } else if (title != null && title.contains("（若打平则退还乐贝）")) {
            SpannableString spannableStr = SpannableUtil.getSpannableStr(title, "（若打平则退还乐贝）",
                    mActivity.getResources().getColor(R.color.zy_color_red));
            holder.mTvTitle.setText(spannableStr);
        } else if (title != null && title.contains("剩余比赛时间内") && mMatchType == 2) {
            SpannableString spannableStr = SpannableUtil.getSpannableStr(title, "剩余比赛时间内",
                    mActivity.getResources().getColor(R.color.zy_color_red));
            holder.mTvTitle.setText(spannableStr);
        } else {
            holder.mTvTitle.setText(title);
        }
        ArrayList<ZYItemBean> items = bean.getItems();
        String tag = bean.getTag();
        //"ftbf"玩法按类型分三组显示
        if (TextUtils.equals("ftbf", tag)) {
            holder.mDividerFirst.setVisibility(View.VISIBLE);
            holder.mDividerSecond.setVisibility(View.VISIBLE);
            holder.mDividerThird.setVisibility(View.VISIBLE);
            holder.mTvDescFirst.setVisibility(View.VISIBLE);
            holder.mTvDescSecond.setVisibility(View.VISIBLE);
            holder.mTvDescThird.setVisibility(View.VISIBLE);
            holder.mGvSecond.setVisibility(View.VISIBLE);
            holder.mGvThird.setVisibility(View.VISIBLE);
            ArrayList<ArrayList<ZYItemBean>> list = handBFData(items);
            initGridView(holder.mGvFirst, list.get(0), 3, bean);
            initGridView(holder.mGvSecond, list.get(1), 3, bean);
            initGridView(holder.mGvThird, list.get(2), 3, bean);
        } else {
            holder.mDividerFirst.setVisibility(View.GONE);
            holder.mDividerSecond.setVisibility(View.GONE);
            holder.mDividerThird.setVisibility(View.GONE);
            holder.mTvDescFirst.setVisibility(View.GONE);
            holder.mTvDescSecond.setVisibility(View.GONE);
            holder.mTvDescThird.setVisibility(View.GONE);
            holder.mGvSecond.setVisibility(View.GONE);
            holder.mGvThird.setVisibility(View.GONE);

            initGridView(holder.mGvFirst, items, getNumColumnsByTag(tag), bean);
        }
        return view;
    }

    /**
     * Sorts options by bfType in one pass, keeping their order: "3" goes to the first list, "1" to
     * the second, anything else to the third. Items typed 3, 1, 0, 3 give lists of 2, 1 and 1. The
     * result always holds exactly three lists, possibly empty, so getView can read indexes 0 to 2.
     */
    private ArrayList<ArrayList<ZYItemBean>> handBFData(ArrayList<ZYItemBean> items) {
        ArrayList<ArrayList<ZYItemBean>> bfTypes = new ArrayList<ArrayList<ZYItemBean>>(3);
        ArrayList<ZYItemBean> win = new ArrayList<ZYItemBean>();
        ArrayList<ZYItemBean> dogfall = new ArrayList<ZYItemBean>();
        ArrayList<ZYItemBean> fail = new ArrayList<ZYItemBean>();
        for (ZYItemBean zyItemBean : items) {
            if (zyItemBean.getBfType().equals("3")) {
                win.add(zyItemBean);
            } else if (zyItemBean.getBfType().equals("1")) {
                dogfall.add(zyItemBean);
            } else {
                fail.add(zyItemBean);
            }
        }

        bfTypes.add(win);
        bfTypes.add(dogfall);
        bfTypes.add(fail);
        return bfTypes;
    }

    /**
     * ftspf, ftssc, ftbqc and ftbf get three columns; every other tag, null included, gets two.
     */
    private int getNumColumnsByTag(String tag) {
        if (TextUtils.equals(tag, "ftspf")
                || TextUtils.equals(tag, "ftssc")
                || TextUtils.equals(tag, "ftbqc")
                || TextUtils.equals(tag, "ftbf")) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * 初始化GridView
     *
     * @param gvFirst     gridview
     * @param list        数据
     * @param numColumns  列数
     * @param bean 数据
     */
    private void initGridView(final GridView gvFirst, final List<ZYItemBean> list, int numColumns, final ZYPlayItemBean bean) {

        // When this row has the same tag as the last tapped play, the first option whose text
        // equals the remembered option's text is posted on EventBus. For ftbf this runs once per
        // sub-grid with the same bean, and only the sub-list holding that text posts.
        if (mOldZyPlayItemBean != null && TextUtils.equals(mOldZyPlayItemBean.getTag(), bean.getTag())) {
            for (int i = 0; i < list.size(); i++) {
                ZYItemBean item = list.get(i);
                if (TextUtils.equals(item.getText(), mOldZYItemBean.getText())) {
                    EventBus.getDefault().post(item);
                    break;
                }
            }
        }

        gvFirst.setNumColumns(numColumns);
        // A fresh adapter is made on every bind and gets the list as is, so for ftbf each grid
        // works on its sub-list from handBFData.
        final ZYGuessGridFirstAdapter adapter = new ZYGuessGridFirstAdapter(mActivity, mMatchInfo, list);
        adapter.setMatchStatus(bean.getStatus());
        if (mOldZyPlayItemBean != null && TextUtils.equals(mOldZyPlayItemBean.getTag(), bean.getTag())) {
            adapter.setLastSelectedZyItemBean(mOldZYItemBean);
        }

        // With match type 3 no click listener or observer is set, so taps do nothing and the grid
        // only displays the options.
        if (mMatchType != 3) {
            gvFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    ZYItemBean item = list.get(i);
                    //只有状态为2且可投注的Item才弹出投注框，否则不做任何操作
                    if (adapter.getMatchStatus() == 2 && item.isCanClick()) {
                        // The tapped play and option are stored before the dialog opens so the
                        // next getView can find and mark the same option again.
                        mOldZyPlayItemBean = bean;
                        mOldZYItemBean = item;
                        showBetDialog(mMatchInfo, bean, item, i);
                    }
                }
            });

            if (adapter != null && mBYLBClickObserver != null) {
                adapter.setBYLBClickObserver(mBYLBClickObserver);
            }
        }

        gvFirst.setAdapter(adapter);

    }

    final void showBetDialog(MatchInfo mMatchInfo, ZYPlayItemBean zyPlayItemBean, ZYItemBean zyItemBean, int position) {
        // The match type goes in as a string, so 1 becomes "1"; the dialog gets the observer only
        // if one was set before the tap.
        ZYBetFragment instance = ZYBetFragment.newInstance(mMatchInfo, zyPlayItemBean, zyItemBean, position, mMatchType + "", "2");
        if (mBYLBClickObserver != null) {
            instance.setObserver(mBYLBClickObserver);
        }
        instance.show(mFm, null);
    }

    /**
     * 重置一个gridview中各子项的选中状态
     */
    public void resetGridViewItemStatus(AdapterView parent) {
        if (parent != null) {
            // getCount counts every item, but getChildAt only returns views on screen and gives
            // null for other indexes, so the null check skips items that are scrolled away.
            int count = parent.getCount();
            for (int i = 0; i < count; i++) {
                View view = parent.getChildAt(i);
                if (view != null) {
                    view.setSelected(false);
                }
            }
        }
    }

    /**
     * 重置listview中所有gridview的状态
     */
    public void resetListViewItmeStatus(ListView parent) {
        // parent must be non-null and each visible row a ViewGroup. Only MyGridView instances that
        // are direct children of a row are reset, so grids nested deeper stay as they are.
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup view = (ViewGroup) parent.getChildAt(i);
            int count = view.getChildCount();
            for (int j = 0; j < count; j++) {
                View itemView = view.getChildAt(j);
                if (itemView instanceof MyGridView) {
                    MyGridView myGridView = (MyGridView) itemView;
                    resetGridViewItemStatus(myGridView);
                }
            }
        }
    }

    static class ViewHolder {
        TextView mTvTitle;
        GridView mGvFirst;
        GridView mGvSecond;
        GridView mGvThird;
        TextView mTvDescFirst;
        TextView mTvDescSecond;
        TextView mTvDescThird;
        View mDividerFirst;
        View mDividerSecond;
        View mDividerThird;
    }
}
