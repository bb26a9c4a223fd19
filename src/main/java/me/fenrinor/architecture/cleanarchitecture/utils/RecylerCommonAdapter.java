/*
 * Generic RecyclerView adapter for lists that use one row layout. Subclasses supply only convert,
 * which fills a holder from one item; this class creates every row through ViewHolder.get and
 * takes the row count from the stored list.
 */
package me.fenrinor.architecture.cleanarchitecture.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class RecylerCommonAdapter<T> extends
		RecyclerView.Adapter<ViewHolder>
{
	protected Context mContext;
	protected int mLayoutId;
	protected List<T> mDatas;
	protected LayoutInflater mInflater;

	public RecylerCommonAdapter(Context context, int layoutId, List<T> datas)
	{
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		mLayoutId = layoutId;
		mDatas = datas;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// viewType is ignored, so every row is built from the same mLayoutId.
		ViewHolder viewHolder = ViewHolder.get(mContext, parent, mLayoutId);
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position)
	{
		convert(holder, mDatas.get(position));
	}

	@Override
	public int getItemCount()
	{
		// A null list counts as empty, so no bind is requested before data is set.
		return mDatas == null ? 0 : mDatas.size();
	}

	public abstract void convert(ViewHolder holder, T t);

}
