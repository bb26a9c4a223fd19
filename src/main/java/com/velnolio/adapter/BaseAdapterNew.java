/*
 * Backs an Android list with a caller-supplied list. getCount and getItem read the current list.
 * getView inflates a row only when no recycled view is given, then always binds it through
 * setViewData. Every mutator goes through changed(), which calls notifyDataSetChanged() unless
 * notifying was switched off; in that case the caller must notify after a batch. After
 * construction or setData the list reference is never null, because a null argument is replaced by
 * an empty ArrayList.
 */
package com.velnolio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items: getView inflates the layout that getResourceId names for the
 * position and lets the subclass bind it in setViewData. Also keeps the paging state of the list.
 */
public abstract class BaseAdapterNew<T> extends BaseAdapter {
    private final Context mContext;
    private List<T> mDatas;
    private boolean notifyOnChange = true;
    /**
     * The paging counters start at 1 and are only stored; nothing in the adapter reads them.
     */
    private int page = 1;
    private int totalPage = 1;

    public BaseAdapterNew(Context context, List<T> datas) {
        this.mContext = context;
        // Keeps the caller's list itself, so changes the caller makes to it show up here but are
        // not announced until something notifies.
        this.mDatas = datas != null ? datas : new ArrayList<T>();
    }

    protected abstract int getResourceId(int position);

    protected abstract void setViewData(View convertView, int position);

    /**
     * Hook for subclasses that need the parent; by default it drops the parent and calls the
     * two-argument form.
     */
    protected void setViewData(View convertView, ViewGroup parent, int position) {
        setViewData(convertView, position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflation happens only for a fresh row; a recycled convertView keeps whatever layout it
        // was first inflated with.
        if (convertView == null) {
            // With attachToRoot false, the parent only supplies layout params, and the list adds
            // the row itself.
            convertView = LayoutInflater.from(mContext).inflate(getResourceId(position), parent, false);
        }
        setViewData(convertView, parent, position);
        return convertView;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, e.g. -1 or size(), answer null instead of throwing.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setData(List<T> datas) {
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        changed();
    }

    /**
     * Appends the items.
     */
    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        changed();
    }

    public void addAll(List<T> datas) {
        addDatas(datas);
    }

    public void addData(int index, T data) {
        // index must lie in 0..size(); otherwise List.add throws before any notify.
        mDatas.add(index, data);
        changed();
    }

    public void addData(T data) {
        mDatas.add(data);
        changed();
    }

    public void remove(T data) {
        // Removes the first element that equals data; it notifies even when nothing matched.
        mDatas.remove(data);
        changed();
    }

    public void clear() {
        mDatas.clear();
        changed();
    }

    /**
     * With false, the changing methods leave notifyDataSetChanged() to the caller.
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    private void changed() {
        if (notifyOnChange) {
            notifyDataSetChanged();
        }
    }
}
