/*
 * RecyclerView adapter base that binds each position by passing the holder, the item from datas
 * and the position to onConvert, and keeps no holder cache, so setList only swaps and notifies.
 */
package com.ralreren.glivesports.baseadapter;

import android.content.Context;

import java.util.List;

public abstract class MelvatroRecyclerViewAdapter<T> extends RecyclerViewAdapter<T> {

    public MelvatroRecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public MelvatroRecyclerViewAdapter(Context context, List<T> datas, BaseRecyclerAdapterType s) {
        super(context, datas, s);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        onConvert(holder, datas.get(position), position);
    }

    @Override
    protected void clearHolderCache() {
    }
}
