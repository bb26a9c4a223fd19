/*
 * Keeps the adapter's rows in mList and answers count, item and id from it, treating a null list
 * as empty; subclasses draw the rows.
 */
package com.letv.sport.game.sdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * An adapter over a list of items; subclasses make the rows.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mList;

	public ArrayListAdapter(Context context) {
		mContext = context;
	}

	public ArrayListAdapter(Context context, List<T> list) {
		mContext = context;
		// The caller's list is kept, not copied, so its changes show once notifyDataSetChanged
		// runs.
		mList = list;
	}

	public ArrayListAdapter(Context context, T[] array) {
		mContext = context;
		// Copied into an ArrayList, because Arrays.asList on its own is fixed-size and backed by
		// the array.
		mList = array == null ? null : new ArrayList<T>(Arrays.asList(array));
	}

	public List<T> getList() {
		return mList;
	}

	/** Shows this list instead of the current one. */
	public void setList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		return mList == null ? null : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
