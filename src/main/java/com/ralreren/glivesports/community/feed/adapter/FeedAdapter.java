/*
 * Binds feed entries into list rows that show a title, the camp tag's name and picture, and a
 * friendly time. Tapping a row opens FeedDetailActivity with the entry's feedId. The for_what
 * string given at construction picks which timestamp the row shows.
 */
package com.ralreren.glivesports.community.feed.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.entity.FeedEntity;
import com.ralreren.glivesports.community.feed.ui.FeedDetailActivity;
import com.ralreren.glivesports.utils.TimeUtil;

import java.util.List;

public class FeedAdapter extends BaseAdapterNew<FeedEntity> {

	/**
	 * Expected to be "for_mine" or "for_related"; with any other value setViewData never sets the
	 * time text.
	 */
	private String for_what;
	public FeedAdapter(Context context, List<FeedEntity> lists,String for_what) {
		super(context, lists);
		this.for_what = for_what;
	}

	@Override
	protected int getResourceId(int postion) {
		return R.layout.community_my_feed_list_item;
	}

	@Override
	protected void setViewData(View view, int position) {
		final FeedEntity item = getItem(position);
		TextView feed_title = ViewHolder.get(view, R.id.feed_title);
		TextView group_name = ViewHolder.get(view, R.id.group_name);
		TextView feed_ctime = ViewHolder.get(view, R.id.feed_ctime);
		SimpleDraweeView group_img = ViewHolder.get(view, R.id.group_img);

		// An entry whose title is null or empty falls back to the text of its feedContent, which
		// must then be non-null.
		if (!TextUtils.isEmpty(item.title)) {
			feed_title.setText(item.title);
		} else {
			feed_title.setText(item.feedContent.content);
		}
		group_name.setText(item.tagName);
        // Own feeds show when they were created and related feeds show relatedTime, and both are
        // formatted through TimeUtil.getFriendlyTime2.
        if ("for_mine".equals(for_what)){
			feed_ctime.setText(TimeUtil.getFriendlyTime2(getContext(), item.createTime));
		}
		if ("for_related".equals(for_what)){
			feed_ctime.setText(TimeUtil.getFriendlyTime2(getContext(), item.relatedTime));
		}

		// With a null tagPicture the image is cleared, so a recycled row does not keep the picture
		// it showed before.
		if (item.tagPicture != null) {
			group_img.setImageURI(Uri.parse(item.tagPicture));
		} else {
			group_img.setImageURI((Uri) null);
		}
		// The from extra is always "myfeed" here, whichever timestamp mode the adapter runs in.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getContext().startActivity(
						new Intent(getContext(), FeedDetailActivity.class).putExtra("feedId", item.feedId)
								.putExtra("from","myfeed"));
			}
		});
	}
}
