/*
 * Shows a list of detail pictures as image views in a horizontal layout, one item per picture.
 * getView inflates the item layout only when no recycled view is given, and keeps its ImageView in
 * a ViewHolder stored as the view's tag. It then passes the item's picture path to the cache
 * manager's image loader, using options built by getSimpleOptions.
 */
package com.letv.sport.game.sdk.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.letv.sport.game.sdk.R;
import com.letv.sport.game.sdk.bean.DetailPictures;
import com.letv.sport.game.sdk.cache.cache.LetvCacheMannager;
import com.letv.sport.game.sdk.utils.UIUtils;

import java.util.List;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class HorizontaUIAdapter extends ArrayListAdapter<DetailPictures> {

	public HorizontaUIAdapter(Context ctx) {
		super(ctx);
	}

	@Override
	public void setList(List<DetailPictures> list) {
		super.setList(list);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.game_conter_detail_picture_item_horizonta, null);
			holder = new ViewHolder();
			holder.horizonta_pictures = (ImageView) convertView
					.findViewById(R.id.game_center_detail_horizonta_pictures);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every item except the first gets a fixed 124 by 185 dp size and a 5 dp left margin,
		// which spaces it from its neighbour; the first item's layout params are not changed here.
		if (position != 0) {
			LinearLayout.LayoutParams parames = new LinearLayout.LayoutParams(
					UIUtils.dipToPx(mContext, 124),
					UIUtils.dipToPx(mContext, 185));
			parames.setMargins(UIUtils.dipToPx(mContext, 5), 0, 0, 0);
			holder.horizonta_pictures.setLayoutParams(parames);
		}
		// The position must index an existing entry in getList(); while loading, for an empty path
		// and on failure, the loader shows the placeholder drawable.
		LetvCacheMannager.getInstance().loadImage(
				getList().get(position).getPicture_Path(),
				holder.horizonta_pictures, getSimpleOptions());
		return convertView;
	}

	/**
	 * A new options object is built on each call; RGB_565 uses two bytes per pixel instead of four
	 * for ARGB_8888, giving up transparency, and EXACTLY scales the image down to the target
	 * view's size.
	 */
	private DisplayImageOptions getSimpleOptions() {
		return new DisplayImageOptions.Builder()
	            .showImageOnLoading(R.drawable.game_center_common_default_banner_icon)
	            .showImageForEmptyUri(R.drawable.game_center_common_default_banner_icon)
	            .showImageOnFail(R.drawable.game_center_common_default_banner_icon)
	            .cacheInMemory(true)
	            .cacheOnDisk(true)
	            .imageScaleType(ImageScaleType.EXACTLY)
	            .bitmapConfig(Bitmap.Config.RGB_565).build();
	}
	
	class ViewHolder {
		ImageView horizonta_pictures;
	}

}
