/*
 * RecyclerView adapter base that inflates holders either from one layout id or from a
 * BaseRecyclerAdapterType's type-to-layout map and binds them through the subclass's onConvert.
 * getItemViewType asks the type object for each item's type, and onCreateViewHolder later turns
 * that type back into a layout. Each holder caches its child views and forwards taps on the whole
 * row to an optional listener.
 */
package com.ralreren.glivesports.baseadapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

public abstract class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewAdapter.BaseRecyclerViewHolder> {
    protected final Context mContext;

    protected List<T> datas;

    private final int mItemLayoutId;

    /**
     * Null in single-layout mode; when set, mItemLayoutId is -1.
     */
    protected BaseRecyclerAdapterType baseRecyclerAdapterType;

    public RecyclerViewAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.datas = datas;
        mItemLayoutId = layoutId;
    }

    public RecyclerViewAdapter(Context context, List<T> datas, BaseRecyclerAdapterType multi) {
        this.mContext = context;
        this.datas = datas;
        mItemLayoutId = -1;
        baseRecyclerAdapterType = multi;
    }


    @Override
    public RecyclerViewAdapter.BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (baseRecyclerAdapterType != null) {
            final ArrayMap<Integer, BaseRecyclerAdapterType<T>.Values> maps = baseRecyclerAdapterType.getTypeToLayoutIdMaps();
            if (maps != null) {
                int size = maps.size();
                // Linear scan by type; for example with types 0 and 1 registered, viewType 1
                // matches at index 1 and its layout is inflated.
                for (int i = 0; i < size; i++) {
                    final int currentViewType = maps.keyAt(i);
                    final BaseRecyclerAdapterType.Values value = maps.valueAt(i);
                    if (currentViewType == viewType) {
                        View convertView = LayoutInflater.from(mContext)
                                .inflate(value.layoutId, parent, false);
                        RecyclerViewAdapter.BaseRecyclerViewHolder holder = new RecyclerViewAdapter.BaseRecyclerViewHolder(convertView);
                        return holder;
                    }
                }
            }
        }
        // Reached in single-layout mode, or when no registered type matches; in multi-type mode
        // the id here is -1, so every type returned by getItemViewType must be registered through
        // addOneType.
        View convertView = LayoutInflater.from(mContext)
                .inflate(mItemLayoutId, parent, false);
        RecyclerViewAdapter.BaseRecyclerViewHolder holder = new RecyclerViewAdapter.BaseRecyclerViewHolder(convertView);
        return holder;
    }

    public void setList(List<T> datas) {
        // Subclass state is dropped before the list is replaced.
        clearHolderCache();
        this.datas = datas;
        notifyDataSetChanged();
    }

    protected void clearHolderCache() {
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {
        onConvert(holder, datas.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a type object super returns 0 for every position, so all rows share one layout.
        return baseRecyclerAdapterType != null ? baseRecyclerAdapterType.getItemViewType(position, datas.get(position)) : super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public static class BaseRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Child views by id, looked up once with findViewById; a miss caches null, which reads as
         * absent and is searched again.
         */
        private final SparseArray<View> mViews;
        private final View mConvertView;

        private RecyclerViewAdapter.OnItemClickListener mOnItemClickListener;

        public SparseArray<View> getAllHolderViews() {
            return mViews;
        }

        public BaseRecyclerViewHolder(View itemView) {
            super(itemView);
            this.mConvertView = itemView;
            // The holder listens to the whole row itself and forwards taps to mOnItemClickListener
            // if one is set.
            this.mConvertView.setOnClickListener(this);
            mViews = new SparseArray<>();
        }

        public View getConvertView() {
            return mConvertView;
        }

        /**
         * 通过viewId获取控件
         */
        public View getView(int viewId) {
            return retrieveView(viewId);
        }

        private View retrieveView(int viewId) {
            View view = mViews.get(viewId);
            if (view == null) {
                view = mConvertView.findViewById(viewId);
                mViews.put(viewId, view);
            }
            return view;
        }

        public RecyclerViewAdapter.BaseRecyclerViewHolder setText(int viewId, CharSequence text) {
            ((TextView) retrieveView(viewId)).setText(text);
            return this;
        }

        public RecyclerViewAdapter.BaseRecyclerViewHolder setVisible(int viewId, boolean visible) {
            retrieveView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
            return this;
        }

        /**
         * A child with its own click listener takes the tap, so the row listener does not fire for
         * taps on it.
         */
        public RecyclerViewAdapter.BaseRecyclerViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
            retrieveView(viewId).setOnClickListener(listener);
            return this;
        }


        public RecyclerViewAdapter.BaseRecyclerViewHolder setOnItemClickListener(RecyclerViewAdapter.OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
            return this;
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener != null) {
                // The callback gets no position or view, so a listener that needs them must
                // capture them when it is set.
                mOnItemClickListener.onItemClick();
            }
        }
    }

    public abstract void onConvert(BaseRecyclerViewHolder holder, T t, int position);

    public interface OnItemClickListener {
        void onItemClick();
    }

}
