/*
 * RecyclerView holder that inflates an item layout and caches child views by id, so repeated binds
 * skip findViewById. Each setter looks up its view through that cache and returns the holder, so
 * calls can be chained, for example holder.setText(a, "x").setImageResource(b, r).
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private Context mContext;
    /**
     * Map from view id to child view, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private View mConvertView;

    public ViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        mContext = context;
        mConvertView = itemView;
        mViews = new SparseArray<>();
    }

    public static ViewHolder get(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so the parent only supplies layout params and RecyclerView
        // attaches the item itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        ViewHolder holder = new ViewHolder(context, itemView, parent);
        return holder;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        // The first call for an id searches the item view's hierarchy, and later calls return the
        // stored reference.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked: T is inferred from the caller's target type, so a view of another
        // type fails with ClassCastException where the result is used.
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        // The id must name a TextView or a subclass of it.
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }
    public ViewHolder setImageResource(int viewId, int resId) {
        // The id must name an ImageView or a subclass of it.
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener l) {
        View view = getView(viewId);
        view.setOnClickListener(l);
        return this;
    }
}
