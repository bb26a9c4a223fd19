/*
 * Binds a list of play types to rows that each show a title and up to two grids of bet options.
 * getView asks RowCalcUtil how many options belong to a 2-column grid and how many to a 3-column
 * grid. initGridView then gives each grid its own ZYGuessGridAdapter. Tapping an unpaused option
 * stores it in mCurrentBetItem and, when the listener reports a login, opens a ZYBetFragment
 * through the FragmentManager. Whenever a rebuilt grid still holds an option equal to that stored
 * item, the list's copy is posted on EventBus.
 */
package letv.plugin.adapter;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import letv.plugin.R;
import letv.plugin.bean.ByConstants;
import letv.plugin.bean.Row;
import letv.plugin.bean.ZYPlayItem;
import letv.plugin.bean.ZyItem;
import letv.plugin.dialog.ZYBetFragment;
import letv.plugin.interfaces.IBaseClickListener;
import letv.plugin.utils.RowCalcUtil;

import org.greenrobot.eventbus.EventBus;

public class BetListAdapter extends BaseAdapter {

    /**
     * May be null, in which case getCount reports 0 rows.
     */
    private List<ZYPlayItem> mList;
    private FragmentManager mFm;
    /**
     * Optional. It is handed to every grid adapter and bet dialog and asked for the login state on
     * each tap.
     */
    private IBaseClickListener mBYLBClickObserver;
    /**
     * Last tapped option, shared by the grids of all rows. Clicks set it and initGridView reads it
     * to re-post refreshed data.
     */
    private ZyItem mCurrentBetItem;

    public List<ZYPlayItem> getList() {
        return mList;
    }

    /**
     * Only swaps the reference and does not notify the view, so the caller must refresh the
     * adapter itself.
     */
    public void setList(List<ZYPlayItem> list) {
        mList = list;
    }

    public BetListAdapter(FragmentManager fm, List<ZYPlayItem> list, IBaseClickListener l) {
        mFm = fm;
        mList = list;
        mBYLBClickObserver = l;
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
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZYPlayItem item = mList.get(position);
        ViewHolder holder;
        // A view holder is built only for a newly inflated row; a recycled row brings its holder
        // back from the untagged slot.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.zy_bk_guess_listview_item, null);
            holder = new ViewHolder();
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mGvFirst = (GridView) convertView.findViewById(R.id.gv_first);
            holder.mGvSecond = (GridView) convertView.findViewById(R.id.gv_second);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String playtypeName = item.getPlaytypeName();
        // A null or empty play type name is shown as "--".
        playtypeName = TextUtils.isEmpty(playtypeName) ? "--" : playtypeName;
        holder.mTvTitle.setText(playtypeName);

        List<ZyItem> zyItemList = item.getZyItemList();
        if (zyItemList != null && zyItemList.size() > 0) {
            //计算后剩余的2行有多少个，有3列的有多少个
            Row row = RowCalcUtil.getNum(zyItemList.size());
            //前N条数据，每行有2列
            int twoRowNum = row.getTwoRowNum();
            //后N条数据，每行有3列
            int threeRowNum = row.getThreeRowNum();
            // Both counts are set, so the list is split. For example, if getNum returned 4 and 3
            // for seven items, items 0–3 fill the 2-column grid and items 4–6 the 3-column grid.
            // The sublists are views backed by zyItemList.
            if (twoRowNum > 0 && threeRowNum > 0) {
                List<ZyItem> twoRowSubList = zyItemList.subList(0, twoRowNum);
                List<ZyItem> threeRowSubList = zyItemList.subList(twoRowNum, zyItemList.size());

                initGridView(holder.mGvFirst, 2, twoRowSubList);
                initGridView(holder.mGvSecond, 3, threeRowSubList);

            } else {
                //只有一种行：有2列的数据时用2列，否则用3列，第二个表格隐藏
                int numColumnsFirst = twoRowNum > 0 ? 2 : 3;
                initGridView(holder.mGvFirst, numColumnsFirst, zyItemList);
                // This must be hidden explicitly, because a recycled row may still have the second
                // grid visible.
                holder.mGvSecond.setVisibility(View.GONE);
            }

        } else {
            // A null or empty option list hides both grids, and the title stays.
            holder.mGvFirst.setVisibility(View.GONE);
            holder.mGvSecond.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void initGridView(GridView gridView, int columns, List<ZyItem> list) {
        // Undoes any GONE left by a recycled row. A new grid adapter is built on every bind.
        gridView.setVisibility(View.VISIBLE);
        gridView.setNumColumns(columns);
        ZYGuessGridAdapter adapter = new ZYGuessGridAdapter(gridView.getContext(), list);
        gridView.setAdapter(adapter);
        if (mBYLBClickObserver != null) {
            adapter.setBYLBClickObserver(mBYLBClickObserver);
        }
        //列表数据刷新后，遍历判断当前选中的item是否仍在列表中，若在则重新发送EventBus数据
        if (mCurrentBetItem != null && list != null && list.contains(mCurrentBetItem)) {
            for (int i = 0; i < list.size(); i++) {
                //equals比较赛事id和投注选项id
                if (list.get(i).equals(mCurrentBetItem)) {
                    EventBus.getDefault().post(list.get(i));
                }
            }
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The ZyItem comes from the keyed tag that ZYGuessGridAdapter.getView sets. It is
                // stored before the paused check, so tapping a paused option still replaces the
                // current item.
                mCurrentBetItem = (ZyItem) view.getTag(ByConstants.KEY_ZY_ITEM);
                // A paused value other than 0 makes the tap do nothing else.
                if (mCurrentBetItem.getPaused() == 0) {
                    if (mBYLBClickObserver != null && mBYLBClickObserver.isLogin()) {
                        showBetDialog(mCurrentBetItem);
                    } else {
                        // Shown both when no listener is set and when the listener reports no
                        // login.
                        Toast.makeText(gridView.getContext(), "用户未登录", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void showBetDialog(ZyItem item) {
        // Each call creates a new dialog fragment, which is shown with a null tag.
        ZYBetFragment zyBetFragment = ZYBetFragment.newInstance(item);
        if (mBYLBClickObserver != null) {
            zyBetFragment.setObserver(mBYLBClickObserver);
        }
        zyBetFragment.show(mFm, null);
    }

    /**
     * 减少findViewById次数
     */
    static class ViewHolder {
        TextView mTvTitle;
        /**
         * Receives the 2-column part, or the whole list when it is not split.
         */
        GridView mGvFirst;
        GridView mGvSecond;
    }
}
