/*
 * ListView adapter that also records, for each holder, the item it last bound, so subclasses can
 * reach visible rows and their data through mViewHolders.
 */
package com.ralreren.glivesports.baseadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;

/**
 * app 特殊处理adapter
 */
public abstract class MelvaTroEnhancedAdapter<T> extends EnhancedAdapter<T> {
    /**
     * Keys compare by identity, so a reused holder overwrites its own entry and the map grows only
     * with holders created; setList and clear empty it.
     */
    protected HashMap<BaseViewHolder, T> mViewHolders = new HashMap<>();

    protected MelvaTroEnhancedAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    protected MelvaTroEnhancedAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    protected MelvaTroEnhancedAdapter(Context context, BaseAdapterType<T> mult) {
        super(context, mult);
    }

    protected MelvaTroEnhancedAdapter(Context context, List<T> datas, BaseAdapterType<T> mult) {
        super(context,datas,mult);
    }

    @Override
    protected void clearHolderCache() {
        if (null != mViewHolders) {
            mViewHolders.clear();
        }
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BaseViewHolder viewHolder = getViewHolder(position, convertView, parent);
        final T item = getItem(position);
        onConvert(viewHolder, item);
        if (null != mViewHolders) {
            // Recorded after onConvert, so an entry here always belongs to a holder that has been
            // bound.
            mViewHolders.put(viewHolder, getItem(position));
        }
        return viewHolder.getConvertView();
    }

}
