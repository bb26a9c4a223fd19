/*
 * Adapter for a grid of camps: each cell binds one GroupDescEntity's picture, name and a
 * topic-count line, and tapping a cell opens GroupContentActivity for that group. The from value
 * given at construction decides which count and which format string the cell shows.
 */
package com.ralreren.glivesports.community.camp;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.group.entity.GroupDescEntity;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;

import java.util.List;

/**
 * 我的营地里的每一个营地
 */
public class MineCampGrideItem extends BaseAdapterNew<GroupDescEntity> {
	/**
	 * Pass one of these two values as from. The all-camp value makes cells show getAllTopicCount
	 * and the my-camp value makes them show getTopicCount. Any other value leaves the count text
	 * empty.
	 */
	public static final String FROM_MY_CAMP_LISTS = "my_camp_activity";
	public static final String FROM_ALL_CAMP_LISTS = "camp_tab";

	private String from_what = "";

	public MineCampGrideItem(Context context, List<GroupDescEntity> lists,
							 String from) {
		super(context, lists);
		this.from_what = from;
	}

	@Override
	protected int getResourceId(int postion) {
		return R.layout.community_mine_camp_gride_item;
	}

	@Override
	protected void setViewData(View view, int position) {
		final GroupDescEntity item = getItem(position);

		// The listener captures this position's item, so a recycled cell opens the group it is
		// currently bound to and passes that group's _id as group_tag.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(), GroupContentActivity.class);
				intent.putExtra("group_tag", item.get_id());
				getContext().startActivity(intent);
			}
		});
		TextView name = ViewHolder.get(view, R.id.camp_item_name);
		TextView count = ViewHolder.get(view, R.id.camp_item_count);
		SimpleDraweeView icon = ViewHolder.get(view, R.id.camp_item_icon);
		// Each field is cleared before it is set, so a recycled cell shows nothing stale where a
		// later set is skipped, such as the count for an unknown from value.
		name.setText("");
		count.setText("");
		icon.setImageURI(Uri.parse(""));
		icon.setImageURI(Uri.parse(item.getPicture()));
		name.setText(item.getName());
		if (FROM_ALL_CAMP_LISTS.equals(from_what)) {
			count.setText(String.format(getContext().getString(R.string.personal_all_camp_feed), item.getAllTopicCount()));
		} else if (FROM_MY_CAMP_LISTS.equals(from_what)) {
			count.setText(String.format(getContext().getString(R.string.personal_camp_feed), item.getTopicCount()));
		}

	}
}
