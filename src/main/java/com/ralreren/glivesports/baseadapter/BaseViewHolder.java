/*
 * Inflates one list row and caches its child views so a ListView adapter can reuse rows. The
 * static get method either recovers the holder stored in a recycled row's tag or inflates a new
 * row, and the chained setters look children up once by id and then reuse them. A holder stays
 * bound to the layout it inflated, so a row of another layout is not reused for it.
 */
package com.ralreren.glivesports.baseadapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 万能的ViewHolder
 */
public class BaseViewHolder {
    /**
     * Child views by id, filled lazily by retrieveView.
     */
    private final SparseArray<View> mViews;
    private final View mConvertView;
    private int mPosition;
    private final int mLayoutId;

    public SparseArray<View> getAllHolderViews() {
        return mViews;
    }

    public BaseViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mLayoutId = layoutId;
        this.mViews = new SparseArray<>();
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it; the tag set next lets get find this holder when the row is recycled.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static BaseViewHolder get(Context context, View convertView, ViewGroup parent,
                                     int layoutId, int position) {
        BaseViewHolder holder;
        // A null or untagged view cannot be reused, so a fresh row is inflated.
        if (convertView == null || convertView.getTag() == null) {
            holder = new BaseViewHolder(context, parent, layoutId, position);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
            // For example, a row inflated with layout A but now asked for layout B gets a new
            // holder and row; with the same layout only the position is updated.
            if (holder.mLayoutId != layoutId) {
                holder = new BaseViewHolder(context, parent, layoutId, position);
            } else {
                holder.mPosition = position;
            }
        }
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * 通过viewId获取控件
     */
    public View getView(int viewId) {
        return retrieveView(viewId);
    }

    private View retrieveView(int viewId) {
        // A cached null reads the same as a missing entry, so an id absent from the row is
        // searched again on each call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public int getPosition() {
        return mPosition;
    }

    public BaseViewHolder setItemOnClickListener(View.OnClickListener listener) {
        getConvertView().setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        retrieveView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setOnLongClickListener(int viewId, View.OnLongClickListener listener) {
        retrieveView(viewId).setOnLongClickListener(listener);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, boolean visible) {
        // False maps to GONE, which also frees the view's space; the int overload passes any
        // visibility constant as given.
        retrieveView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setVisible(int viewId, int visible) {
        retrieveView(viewId).setVisibility(visible);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        retrieveView(viewId).setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        retrieveView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setBackgroudDrawable(int viewId, Drawable drawable) {
        retrieveView(viewId).setBackgroundDrawable(drawable);
        return this;
    }

    /**
     * The view must be a TextView, else the cast throws; an id not in the row gives a
     * NullPointerException.
     */
    public BaseViewHolder setText(int viewId, CharSequence text) {
        ((TextView) retrieveView(viewId)).setText(text);
        return this;
    }

    /**
     * The int goes to TextView.setTextColor, which expects a packed color value rather than a
     * resource id.
     */
    public BaseViewHolder setTextColor(int viewId, int colorId) {
        ((TextView) retrieveView(viewId)).setTextColor(colorId);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int iconRes) {
        ((ImageView) retrieveView(viewId)).setImageResource(iconRes);
        return this;
    }

    public BaseViewHolder setSelected(int viewId, boolean selected) {
        retrieveView(viewId).setSelected(selected);
        return this;
    }

    public BaseViewHolder setImageBitmap(int viewId, Bitmap bm) {
        ((ImageView) retrieveView(viewId)).setImageBitmap(bm);
        return this;
    }
}
