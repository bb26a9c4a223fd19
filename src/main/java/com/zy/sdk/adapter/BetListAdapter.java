/*
 * Builds one list row per ZYPlayItem: a title plus up to two grids of ZyItem cells, the first in
 * two columns and the second in three, each backed by its own ZYGuessGridAdapter. Tapping a cell
 * reads the ZyItem that ZYGuessGridAdapter stored in the cell's tag. If that item is open for
 * betting and the observer reports a login, a ZYBetFragment opens through the held
 * FragmentManager. The last tapped item survives rebinds in mCurrentBetItem, and each time a grid
 * is rebuilt with an equal item, that item is posted on the default EventBus. Only the first row
 * shows the more/less option toggle, whose state is read from the owning fragment.
 */
package com.zy.sdk.adapter;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zy.sdk.bean.ByConstants;
import com.zy.sdk.bean.Row;
import com.zy.sdk.bean.ZYPlayItem;
import com.zy.sdk.bean.ZyItem;
import com.zy.sdk.dialog.ZYBetFragment;
import com.zy.sdk.fragment.ZyMatchGuessFragment;
import com.zy.sdk.interfaces.IBaseClickListener;
import com.zy.sdk.utils.RowCalcUtil;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.R;

import org.greenrobot.eventbus.EventBus;

public class BetListAdapter extends BaseAdapter {
    /**
     * Replaced by setList without any notification, so callers must call notifyDataSetChanged
     * themselves for the list to redraw.
     */
    private List<ZYPlayItem> mList;
    private IBaseClickListener mBYLBClickObserver;
    private FragmentManager mFm;
    /**
     * Item from the most recent cell tap in any grid of this adapter, null until the first tap; it
     * is matched by matchId and betOptionId when grids are rebuilt.
     */
    private ZyItem mCurrentBetItem;
    private ZyMatchGuessFragment mFragment;

    public List<ZYPlayItem> getList() {
        return mList;
    }

    public void setList(List<ZYPlayItem> list) {
        mList = list;
    }

    public BetListAdapter(FragmentManager fm, List<ZYPlayItem> list, IBaseClickListener observer, ZyMatchGuessFragment fragment) {
        mFm = fm;
        mList = list;
        mBYLBClickObserver = observer;
        mFragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are built.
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
        ZYPlayItem item = mList.get(position);
        ViewHolder holder = null;
        // A recycled row brings its ViewHolder in the tag; otherwise the row is inflated and its
        // child views are looked up once and cached.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.zy_bk_guess_listview_item, null);
            holder = new ViewHolder();
            holder.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.mGvFirst = (GridView) convertView.findViewById(R.id.gv_first);
            holder.mGvSecond = (GridView) convertView.findViewById(R.id.gv_second);
            holder.mMoreOption = (TextView) convertView.findViewById(R.id.more_option);
            holder.mLittleOption = (TextView) convertView.findViewById(R.id.little_option);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only row 0 carries the toggle: it shows the "more" control while the fragment is not in
        // more-option mode and the "less" control otherwise. Recycled views reaching other
        // positions must hide both explicitly.
        if (position != 0) {
            holder.mMoreOption.setVisibility(View.GONE);
            holder.mLittleOption.setVisibility(View.GONE);
        } else {
            if (!mFragment.isMoreOptionUI()) {
                holder.mMoreOption.setVisibility(View.VISIBLE);
                holder.mLittleOption.setVisibility(View.GONE);
            } else {
                holder.mLittleOption.setVisibility(View.VISIBLE);
                holder.mMoreOption.setVisibility(View.GONE);
            }
        }
        // Listeners are reassigned on every bind, replacing any left on the recycled view.
        holder.mMoreOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onMoreOptionClick();
            }
        });
        holder.mLittleOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFragment.onLittleOptionClick();
            }
        });
        String title = item.getPlaytypeName();
        // An empty or null play-type name renders as "--".
        if (TextUtils.isEmpty(title)) {
            title = "--";
        }
        holder.mTvTitle.setText(title);
        List<ZyItem> childList = item.getZyItemList();
        if (childList != null && childList.size() > 0) {
            // RowCalcUtil decides the split: the first firstNum children go to the two-column grid
            // and all remaining children to the three-column grid, e.g. 7 children with firstNum 4
            // give 4 cells in two columns and 3 in three. subList returns views over childList,
            // not copies.
            Row row = RowCalcUtil.getNum(childList.size());
            int firstNum = row.getTwoRowNum();
            int secondNum = row.getThreeRowNum();
            if (firstNum > 0 && secondNum > 0) {
                List<ZyItem> needTwoItems = childList.subList(0, firstNum);
                List<ZyItem> needThreeItems = childList.subList(firstNum, childList.size());
                initGridView(holder.mGvFirst, 2, needTwoItems);
                initGridView(holder.mGvSecond, 3, needThreeItems);
            } else {
                // When only one count is positive, every child goes into the first grid, in two
                // columns if firstNum is positive and otherwise in three; the second grid is
                // hidden.
                int firstNum2 = firstNum > 0 ? 2 : 3;
                initGridView(holder.mGvFirst, firstNum2, childList);
                holder.mGvSecond.setVisibility(View.GONE);
            }
        } else {
            // With no children both grids are hidden, so a recycled row shows none of its previous
            // cells.
            holder.mGvFirst.setVisibility(View.GONE);
            holder.mGvSecond.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Each call creates a new ZYGuessGridAdapter, so every row bind rebuilds the grid's cells from
     * itemList.
     */
    private void initGridView(GridView gv, int columnNum, List<ZyItem> itemList) {
        gv.setVisibility(View.VISIBLE);
        gv.setNumColumns(columnNum);
        ZYGuessGridAdapter adapter = new ZYGuessGridAdapter(gv.getContext(), itemList);
        gv.setAdapter(adapter);
        if (mBYLBClickObserver != null) {
            adapter.setBYLBClickObserver(mBYLBClickObserver);
        }
        //解决当前Bean正在投注
        if (mCurrentBetItem != null && itemList != null && itemList.contains(mCurrentBetItem)) {
            // Posts the list's own equal instance rather than mCurrentBetItem. Equality ignores
            // odds, trend and paused, so the posted object carries this refresh's values. If the
            // list holds the same option twice, each copy is posted.
            for (int i = 0; i < itemList.size(); i++) {
                ZyItem zyItemChange = itemList.get(i);
                if (!zyItemChange.equals(mCurrentBetItem)) {
                    continue;
                }
                EventBus.getDefault().post(itemList.get(i));
            }

        }
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // ZYGuessGridAdapter.getView set this tag under KEY_ZY_ITEM. The tapped item
                // becomes mCurrentBetItem even when no dialog opens.
                mCurrentBetItem = (ZyItem) view.getTag(ByConstants.KEY_ZY_ITEM);
                int paused = mCurrentBetItem.getPaused();
                float odds = Float.valueOf(mCurrentBetItem.getOdds());
                // Same test ZYGuessGridAdapter uses to draw a cell as bettable: paused 0 and odds
                // above 1, e.g. odds "1.95" opens the dialog and "1.00" does nothing.
                // Float.valueOf requires the odds to be a numeric string.
                if (paused == 0 && odds > 1f) {
                    // A missing observer is handled like a logged-out user and only shows a toast.
                    if (mBYLBClickObserver != null && mBYLBClickObserver.isLogin()) {
                        showBetDialog(mCurrentBetItem);
                    } else {
                        Toast.makeText(gv.getContext(), "用户未登录", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * The observer is handed to the dialog fragment before show, and the fragment is added with no
     * tag.
     */
    private void showBetDialog(ZyItem item) {
        ZYBetFragment fragment = ZYBetFragment.newInstance(item);
        if (mBYLBClickObserver != null) {
            fragment.setObserver(mBYLBClickObserver);
        }
        fragment.show(mFm, null);
    }


    static class ViewHolder {
        TextView mTvTitle;
        GridView mGvFirst;
        GridView mGvSecond;
        TextView mMoreOption;
        TextView mLittleOption;
    }
}
