/*
 * Fills a category list with one row per CategoryInfo, showing an icon loaded through the shared
 * image cache, a name and a content line. Rows reuse recycled views through a ViewHolder stored in
 * the view's tag. The list and context come from ArrayListAdapter. A ListView reference can be
 * stored and read back through the setter and getter.
 */
package com.letv.sport.game.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.bean.CategoryInfo;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;

import java.util.List;

public class CategoryPageAdapter extends ArrayListAdapter<CategoryInfo> {
	
	private ListView mListView;
	
	public CategoryPageAdapter(Context context) {
		super(context);
	}

	public CategoryPageAdapter(Context context, List<CategoryInfo> list) {
		super(context, list);
	}
	
	public CategoryPageAdapter(Context context, CategoryInfo[] data) {
		super(context, data);
	}

	public ListView getListView() {
		return mListView;
	}

	public void setListView(ListView mListView) {
		this.mListView = mListView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		CategoryInfo info = mList.get(position);
		// A row is inflated and its child views are looked up only when there is no recycled view.
		// Otherwise the holder saved in the tag is used, which avoids repeating findViewById on
		// every scroll.
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.game_center_category_list_item, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.game_center_category_item_icon);
			holder.name = (TextView) convertView.findViewById(R.id.game_center_category_item_name);
			holder.tips1 = (TextView) convertView.findViewById(R.id.game_center_category_item_tips1);
			holder.top_line = convertView.findViewById(R.id.category_list_item_top_line);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder)convertView.getTag();
		}
		// The top divider is hidden only on the first row, so no line shows above the list. It is
		// set on every call because a recycled view may come from another position.
		holder.top_line.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		LetvCacheMannager.getInstance().loadImage(info.getPicture_Path(), holder.icon);
		holder.name.setText(info.getName());
		holder.tips1.setText(info.getContent());
		return convertView;
	}
	
	/**
	 * Holds the row's child views so a recycled row can be filled in again without another lookup.
	 */
	static class ViewHolder{
		ImageView icon;
		TextView name;
		TextView tips1;
		View top_line;
	}
}
