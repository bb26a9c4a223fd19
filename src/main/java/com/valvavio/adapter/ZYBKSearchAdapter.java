/*
 * Shows the basketball plays of one match as list rows, each row a title plus grids of choices to
 * bet on. setData turns a ZYBKResponseData into a ZYHanderData through ZYHanderDataUtil and fills
 * mList from its playList; setSearchList later swaps mList between that object's beforePlayList
 * and playList. getView binds each row and hands each grid to initGridView, which builds a
 * ZYGuessGridFirstAdapter and, unless the match type is 3, wires clicks that open a ZYBetFragment.
 * The last clicked play and item are kept in shared fields so that the choice can be marked again
 * after rows are rebuilt. The two reset methods clear the selected state of child views that are
 * currently laid out.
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
import com.OblaVia.protocal.protocalProcess.zyprotocal.ZYBKResponseData;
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
 * Function:篮球搜索界面的ListView适配器
 * 不同数据应该对应不同的View
 */
public class ZYBKSearchAdapter extends BaseAdapter {
    /**
     * Taken from the host fragment at construction; showBetDialog shows the bet dialog through it.
     */
    private FragmentManager mFm;
    /**
     * Only grid adapters and dialogs created after it is set receive it; grids already bound keep
     * what they had.
     */
    private BYLBClickObserver mBYLBClickObserver;

    private BYLBGameBaseFragment fragment;
    private Activity mActivity;
    /**
     * Comes from the last non-null setData and is passed to every grid adapter and bet dialog.
     */
    MatchInfo mMatchInfo;
    /**
     * Both fields are set together in the grid click handler, so mOldZYItemBean is non-null
     * whenever this one is.
     */
    ZYPlayItemBean mOldZyPlayItemBean;
    ZYItemBean mOldZYItemBean;

    /**
     * Goes to ZYHanderDataUtil, the title branches in getView, and the bet dialog as a string; the
     * value 3 leaves grids without click handling.
     */
    private int mMatchType = 1;
    private OnNoMatchDataListener mNoMatchDataListener;

    private ZYHanderData handerData;
    private ZYBKResponseData data;
    /**
     * Never null; setData and setSearchList both clear it before refilling it.
     */
    private ArrayList<ZYPlayItemBean> mList = new ArrayList<ZYPlayItemBean>();

    public ZYBKSearchAdapter(BYLBGameBaseFragment fragment, int type) {
        this.fragment = fragment;
        this.mActivity = fragment.getActivity();
        this.mMatchType = type;
        mFm = fragment.getFragmentManager();
    }

    /**
     * Needs an earlier setData that produced a non-null handerData, and it does not call
     * notifyDataSetChanged, so the caller must refresh the list.
     */
    public void   setSearchList(boolean isBeforePlayList){

        mList.clear();
        if(isBeforePlayList){
            mList.addAll(handerData.beforePlayList);
        }else if(handerData.playList != null){
            mList.addAll(handerData.playList);
        }
    }

    public void setBYLBClickObserver(BYLBClickObserver observer) {
        mBYLBClickObserver = observer;
    }

    public void setNoMatchDataListener(OnNoMatchDataListener listener) {
        mNoMatchDataListener = listener;
    }

    /**
     * On null data the list is emptied but mMatchInfo and handerData keep their old values. When
     * handerData or its playList is null, the no-data listener fires and the list stays empty.
     */
    public void setData(ZYBKResponseData data) {
        mList.clear();
        this.data = data;
        if (data != null) {
            this.mMatchInfo= data.getMatchInfo();
            handerData = ZYHanderDataUtil.getDatasForBK(data,mMatchType);
            if(handerData==null || handerData.playList ==  null){
                if(mNoMatchDataListener !=null){
                    mNoMatchDataListener.onNoData();
                }
            } else {
                mList.addAll(handerData.playList);
            }
        }
        // 通知适配器获取新的数据
        notifyDataSetChanged();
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
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // 获得当前游戏及获得要显示的数据
        final ZYPlayItemBean bean = mList.get(position);

        // 1,得到View对象
        if (convertView == null) {
            // The holder is stored in the view's tag so that recycled rows skip the findViewById
            // lookups.
            convertView = View.inflate(mActivity,
                    R.layout.zy_bk_guess_listview_item, null);
            holder = new ViewHolder();
            holder.mTvTitle = (TextView) convertView
                    .findViewById(R.id.tv_title);
            holder.mGvFirst = (GridView) convertView
                    .findViewById(R.id.gv_first);
            holder.mGvSecond = (GridView) convertView
                    .findViewById(R.id.gv_second);
            holder.mGvThird = (GridView) convertView.
                    findViewById(R.id.gv_third);
            holder.mTvDescFirst = (TextView) convertView
                    .findViewById(R.id.tv_desc_first);
            holder.mTvDescSecond = (TextView) convertView
                    .findViewById(R.id.tv_desc_second);
            holder.mTvDescThird = (TextView) convertView.
                    findViewById(R.id.tv_desc_third);
            holder.mDividerFirst = convertView
                    .findViewById(R.id.divider_first);
            holder.mDividerSecond = convertView
                    .findViewById(R.id.divider_second);
            holder.mDividerThird = convertView.
                    findViewById(R.id.divider_third);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 标题textView
        String title = bean.getTitle();
        // Only the marker phrase inside the title is colored red through SpannableUtil; getColor
        // returns the color value itself, not a resource id.
        if (title != null && title.contains("（包含加时赛在内）")) {
            int colorResId = mActivity.getResources().getColor(
                    R.color.zy_color_red);
            SpannableString spannableStr = SpannableUtil.getSpannableStr(
                            title, "（包含加时赛在内）",
                            colorResId);
            holder.mTvTitle.setText(spannableStr);
        } else {
            holder.mTvTitle.setText(title);
        }

        ArrayList<ZYItemBean> items = bean.getItems();
        final String tag1 = bean.getTag();
        if (TextUtils.equals("", tag1)) {
            holder.mGvSecond.setVisibility(View.VISIBLE);
            holder.mGvThird.setVisibility(View.GONE);
            // The first four items go into a two-column grid and the rest into a three-column
            // grid. For example, 10 items give 2 rows of 2, then 6 items in 2 rows of 3. subList
            // needs at least four items here.
            List<ZYItemBean> list = items.subList(0, 4);
            initGridView(holder.mGvFirst, list, 2, bean);
            List<ZYItemBean> list2 = items.subList(4, items.size());
            initGridView(holder.mGvSecond, list2, 3, bean);
        } else if (TextUtils.equals("", tag1)
                || TextUtils.equals("", tag1)
                || TextUtils.equals("", tag1)
                || (TextUtils.equals("", tag1) && (mMatchType
                == 1))) {
            initGridView(holder.mGvFirst, items, 3, bean);
        } else if (TextUtils.equals("", tag1)) {
            initGridView(holder.mGvFirst, items, 3, bean);
        } else {
            // All items go into the first grid with two columns, and the other two grids are
            // hidden.
            holder.mGvSecond.setVisibility(View.GONE);
            holder.mGvThird.setVisibility(View.GONE);
            initGridView(holder.mGvFirst, bean.getItems(), 2, bean);
        }
        return convertView;
    }

    private void initGridView(GridView gridView, final List<ZYItemBean> list, int colunms, final ZYPlayItemBean bean) {
        //当选中后，由于最新单是重新刷新，重新显示，如果不重新选中则显示不出来
        //由于GridView不像ListView适配器中只显示部分数据，因此GridView会重用selected,需要重置
        if (mOldZyPlayItemBean != null) {
            // Beans are rebuilt on each refresh, so the earlier choice is found again by matching
            // play tag and then item text. Only the first match is posted on EventBus.
            final String tag1 = mOldZyPlayItemBean.getTag();
            if (TextUtils.equals(tag1, bean.getTag()))
                for (int i = 0; i < list.size(); i++) {
                    ZYItemBean zyItemBean = list.get(i);
                    if (TextUtils.equals(zyItemBean.getText(), mOldZYItemBean.getText())) {
                        EventBus.getDefault().post(zyItemBean);
                        break;
                    }
                }

        }
        gridView.setNumColumns(colunms);
        // A new grid adapter is created on every bind, so selection state has to be handed over
        // again below.
        final ZYGuessGridFirstAdapter adapter = new ZYGuessGridFirstAdapter(mActivity, mMatchInfo, list);
        adapter.setMatchStatus(bean.getStatus());
        if (mOldZyPlayItemBean != null && TextUtils.equals(mOldZyPlayItemBean.getTag(), bean.getTag())) {
            adapter.setLastSelectedZyItemBean(mOldZYItemBean);
        }
        // For match type 3 there is no click listener and no observer, so the grid is
        // display-only.
        if (mMatchType != 3) {
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    ZYItemBean zyItemBean = list.get(position);

                    //              篮球和足球一样：打开投注动画的界面
                    if (adapter.getMatchStatus() == 2&&zyItemBean.isCanClick()) {
                        mOldZyPlayItemBean = bean;
                        mOldZYItemBean = zyItemBean;

                        showBetDialog(view, mMatchInfo, bean, zyItemBean, position);
                    }
                }
            });
            if (adapter != null && mBYLBClickObserver != null) {
                adapter.setBYLBClickObserver(mBYLBClickObserver);
            }
        }

        gridView.setAdapter(adapter);

    }

    /**
     * 玩法选择确定以后，在弹出框处
     */
    final void showBetDialog(View view, MatchInfo matchInfo,
                             ZYPlayItemBean playItemBean,
                             ZYItemBean itemBean, int position) {
        ZYBetFragment betFragment = ZYBetFragment.
                newInstance(matchInfo, playItemBean, itemBean, position, mMatchType + "",
                        "1");
        if (mBYLBClickObserver != null) {
            betFragment.setObserver(mBYLBClickObserver);
        }
        // Shown with a null tag, so each click adds a new dialog instance.
        betFragment.show(mFm, null);
    }

    /**
     * The loop runs to the adapter count, but getChildAt only returns laid-out children, so
     * indexes past them give null and are skipped.
     */
    public void resetGridViewItemStatus(AdapterView gridView) {
        if (gridView == null) {
            return;
        }
        int count = gridView.getCount();
        for (int i = 0; i < count; i++) {
            View childAt = gridView.getChildAt(i);
            if (childAt != null)
                childAt.setSelected(false);
        }
    }


    /**
     * Each visible row is cast to ViewGroup. Only its direct children are checked, and those that
     * are MyGridView get their cells deselected.
     */
    public void resetListViewItemStatus(ListView lv) {
        final int childCount = lv.getChildCount();
        for (int i = 0; i < childCount; i++) {
            ViewGroup childAt = (ViewGroup) lv.getChildAt(i);
            final int i1 = childAt.getChildCount();
            //遍历几级第几层
            for (int j = 0; j < i1; j++) {
                View virtualChild = childAt.getChildAt(j);
                if (virtualChild instanceof MyGridView) {
                    resetGridViewItemStatus((AdapterView) virtualChild);
                }
            }

        }
    }

    /**
     * The description views and dividers are looked up but getView never writes to them.
     */
    static class ViewHolder {
        TextView mTvTitle;

        GridView mGvFirst;
        TextView mTvDescFirst;
        View mDividerFirst;

        GridView mGvSecond;
        TextView mTvDescSecond;
        View mDividerSecond;

        GridView mGvThird;
        TextView mTvDescThird;
        View mDividerThird;
    }
}
