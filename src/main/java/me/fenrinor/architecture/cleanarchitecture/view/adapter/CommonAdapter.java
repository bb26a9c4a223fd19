/*
 * Serves as the base for list adapters that inflate one layout per row. getView obtains a
 * ViewHolder for the row, passing the recycled convertView and the layout id, and then calls the
 * subclass's convert to fill it with the item at that position. Row count and items come straight
 * from the list given to the constructor, so subclasses change rows by mutating or replacing
 * mDatas and calling notifyDataSetChanged.
 */
package me.fenrinor.architecture.cleanarchitecture.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import me.fenrinor.architecture.cleanarchitecture.utils.CheckUtil;

public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int mlayoutId;

    public CommonAdapter(Context context,List<T> mDatas,int mlayoutId) {
        this.mContext = context;
        this.mDatas = mDatas;
        this.mlayoutId = mlayoutId;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return CheckUtil.isEmpty(mDatas)?0:mDatas.size();
    }

    @Override
    public T getItem(int position) {
        // Yields null instead of indexing when CheckUtil.isEmpty reports the list as empty.
        return CheckUtil.isEmpty(mDatas)?null:mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent,mlayoutId, position);
        convert(viewHolder, getItem(position));
        return viewHolder.getConvertView();
    }

    public abstract void convert(ViewHolder viewHolder, T item);


    //泛型包装类
    class GenericWrapper<T> {

        T t;

        public T getT() {
            return t;
        }

        public void setT(T t) {
            this.t = t;
        }

    }
}
