/*
 * Base ListView adapter that runs each row through BaseViewHolder.get and hands the holder and
 * item to the subclass's onConvert. It works in one of two modes set by the constructor: a single
 * layout id, or a BaseAdapterType that supplies the type, layout and type count per item, with the
 * layout id kept at -1. The data list is held by reference, and setList and clear call
 * clearHolderCache before changing it.
 */
package com.ralreren.glivesports.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class EnhancedAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mDatas;
    private final int mItemLayoutId;
    private BaseAdapterType<T> mMultiViewTypeSupport;

    protected EnhancedAdapter(Context context, int layoutId) {
        this.mContext = context;
        mItemLayoutId = layoutId;
    }

    public EnhancedAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        mItemLayoutId = layoutId;
    }

    protected EnhancedAdapter(Context context, BaseAdapterType<T> mult) {
        this.mContext = context;
        mItemLayoutId = -1;
        mMultiViewTypeSupport = mult;
    }

    public EnhancedAdapter(Context context, List<T> datas, BaseAdapterType<T> mult) {
        this.mContext = context;
        this.mDatas = datas;
        mItemLayoutId = -1;
        mMultiViewTypeSupport = mult;
    }

    public List<T> getList() {
        return mDatas;
    }

    public void setList(List<T> datas) {
        // The hook runs before the swap so subclasses drop state tied to the old list.
        clearHolderCache();
        this.mDatas = datas;
        notifyDataSetChanged();
    }

    public void clear() {
        clearHolderCache();
        if (null != mDatas) {
            // Empties the list object itself, so the caller's list is cleared too; with no list
            // nothing is notified.
            mDatas.clear();
            notifyDataSetChanged();
        }
    }

    protected void clearHolderCache() {
    }

    @Override
    public int getCount() {
        if (null == mDatas) {
            return 0;
        }
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        if (mDatas == null) {
            return null;
        }
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The delegate must return types from 0 to getViewTypeCount() minus 1, as ListView's
        // recycler indexes its scrap views by type.
        if (mMultiViewTypeSupport != null) {
            return mMultiViewTypeSupport.getItemViewType(position, getItem(position));
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getViewTypeCount() {
        if (mMultiViewTypeSupport != null) {
            return mMultiViewTypeSupport.getViewTypeCount();
        }
        return super.getViewTypeCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseViewHolder viewHolder = getViewHolder(position, convertView, parent);
        final T item = getItem(position);
        onConvert(viewHolder, item);
        return viewHolder.getConvertView();
    }

    protected BaseViewHolder getViewHolder(int position, View convertView, ViewGroup parent) {
        if (mMultiViewTypeSupport != null) {
            // The layout is asked per position, so a recycled row whose layout differs is replaced
            // inside BaseViewHolder.get.
            return BaseViewHolder.get(mContext, convertView, parent, mMultiViewTypeSupport.getLayoutId(position, getItem(position)), position);
        } else {
            return BaseViewHolder.get(mContext, convertView, parent, mItemLayoutId, position);
        }
    }

    public abstract void onConvert(BaseViewHolder viewHolder, T item);
}
