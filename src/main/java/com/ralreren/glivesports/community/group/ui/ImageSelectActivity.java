/*
 * Shows the image paths of one gallery folder in a three-column grid and lets the user pick images
 * into the selection held by ImageSelector, which other screens also read. Each tick or untick in
 * a cell changes that shared selection at once, and the counter and the Done and Preview buttons
 * are updated to match. A copy of the selection taken at creation lets Cancel put back what was
 * chosen before this screen opened. Done, Cancel and Preview all start other activities rather
 * than return a result.
 */
package com.ralreren.glivesports.community.group.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.utils.DeviceUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.feed.ui.LocalPhotosActivity;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.community.group.entity.GalleryEntity;
import com.ralreren.glivesports.utils.image.LocaleImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectActivity extends BaseActivity{

	/**
	 * Intent extra key; the caller must supply a GalleryEntity under it, since its images list is
	 * used without a null check.
	 */
	public static final String KEY_GALLERY_ITEM = "gallery";

	private GalleryEntity galleryEntity;
	private TextView txt_image_select_index;
	private TextView cancleBtn;
	private TextView txt_done;
	private TextView txt_preview;
	private int itemSize = 0;
	private String tag;

	/**
	 * Copy of the shared selection as it stood when this screen was created, restored by Cancel.
	 */
	private List<String> currentSelectList = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_image_select);

		final Intent intent = getIntent();
		galleryEntity = (GalleryEntity) intent.getSerializableExtra(KEY_GALLERY_ITEM);
		tag = intent.getStringExtra("group_tag");
		GridView gvImageSelect = (GridView) findViewById(R.id.grid_image_pick);

		// Cell side for three columns: screen width minus two outer margins and two gaps between
		// columns, divided by three. For example, a width of 1080, a margin of 16 and a spacing of
		// 8 give (1080 - 32 - 16) / 3 = 344, with integer division.
		itemSize = (DeviceUtil.getWidth(this) - getResources().getDimensionPixelSize(R.dimen.image_select_grid_horizontal_margin) * 2 - getResources().getDimensionPixelSize(R.dimen.image_select_grid_horizontal_spacing) * 2) / 3;
		// Falls back to a fixed dimension when the computed size comes out as zero.
		if (itemSize == 0) {
			itemSize = getResources().getDimensionPixelSize(R.dimen.image_pick_item_size);
		}

		gvImageSelect.setAdapter(new ImageAdapter(this, galleryEntity.images));
		cancleBtn = (TextView) findViewById(R.id.right_button);
		cancleBtn.setText(getResources().getString(R.string.report_cancel));
		txt_done = (TextView) findViewById(R.id.txt_done);

		cancleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Throws away any picks made here and restores the copy taken in onCreate before
				// going back.
				ImageSelector.getSelectedImages().clear();
				ImageSelector.getSelectedImages().addAll(currentSelectList);
				Intent intent = new Intent();
				intent.setClass(ImageSelectActivity.this, PostFeedActivity.class);
				// setFlags replaces any existing flags with CLEAR_TOP alone, so the existing
				// PostFeedActivity instance, if it is on the stack, is brought back and the
				// screens above it are closed.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		txt_done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the shared selection, so images picked in earlier visits count too.
				if (!ImageSelector.hasSelectedImage()) {
					Toast.makeText(ImageSelectActivity.this, R.string.please_select_image, Toast.LENGTH_LONG).show();
				} else {
					Intent intent = new Intent().setClass(getApplicationContext(), PostFeedActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}

			}
		});
		txt_image_select_index = (TextView) findViewById(R.id.txt_image_select_index);
		TextView txtTitle = (TextView) findViewById(R.id.txt_post_feed_toolbar_title);
		// Keeps the layout's default title when the folder name is null or empty.
		if(!TextUtils.isEmpty(galleryEntity.folderName)){
			txtTitle.setText(galleryEntity.folderName);
		}
		findViewById(R.id.img_post_feed_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txt_preview = (TextView) findViewById(R.id.txt_preview);
		txt_preview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//预览：将选择的图片带到预览
				Intent intent = new Intent().setClass(ImageSelectActivity.this,LocalPhotosActivity.class)
						.putStringArrayListExtra("images_paths", ImageSelector.getSelectedImages())
						.putExtra("image_pos", 0);//默认从第一张开始
				startActivity(intent);
			}
		});
		// Runs after every other step in onCreate, taking the snapshot of whatever ImageSelector
		// already holds.
		if (currentSelectList.size() == 0) {
			currentSelectList.addAll(ImageSelector.getSelectedImages());
		} else {
			currentSelectList.clear();
		}
	}

	/**
	 * LocalPhotosActivity can change the shared selection, so on return the grid ticks, the
	 * counter and the button states are all read again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		GridView gvImageSelect = (GridView) findViewById(R.id.grid_image_pick);
		if(gvImageSelect != null && gvImageSelect.getAdapter()!= null){
			((ImageAdapter)gvImageSelect.getAdapter()).notifyDataSetChanged();
		}
		if (txt_image_select_index != null) {
			txt_image_select_index.setText(ImageSelector.getSelectedImageCount() + "");
		}
		// Same enable or disable rule as in the cell click handler: Done and Preview can only be
		// clicked when at least one image is selected.
		if (ImageSelector.getSelectedImages() != null && ImageSelector.getSelectedImages().size() != 0) {
			txt_done.setBackgroundResource(R.drawable.community_done);
			txt_preview.setTextColor(getResources().getColor(R.color.group_detail_title));
			txt_preview.setClickable(true);
			txt_done.setClickable(true);
		} else {
			txt_done.setBackgroundColor(getResources().getColor(R.color.feed_list_comment_color));
			txt_preview.setTextColor(getResources().getColor(R.color.color_input_hint));
			txt_preview.setClickable(false);
			txt_done.setClickable(false);
		}
	}
	
	/**
	 * Binds one file path per cell, using the position it gets from BaseAdapterNew.
	 */
	class ImageAdapter extends BaseAdapterNew<String> {

		public ImageAdapter(Context context, List<String> list) {
			super(context, list);
		}

		@Override
		protected int getResourceId(int position) {
			return R.layout.image_pic_item;
		}

		@Override
		protected void setViewData(final View v, final int position) {
			final String item = getItem(position);
			if(item == null){
				return;
			}

			SimpleDraweeView imageView = (SimpleDraweeView) v.findViewById(R.id.photo_icon);
			ImageView imageView2 = (ImageView) v.findViewById(R.id.img2);
			// Cells are reused, so both image views are hidden and the plain view's bitmap is
			// cleared before one of them is shown, which stops an old image showing in a new cell.
			imageView.setVisibility(View.GONE);
			imageView2.setVisibility(View.GONE);
			imageView2.setImageBitmap(null);
			//截图用LocaleImageLoader加载，其他图片用Fresco加载
			if(item.contains("Screenshot")){
				imageView2.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams layoutParams = imageView2.getLayoutParams();
				layoutParams.width = itemSize;
				layoutParams.height = itemSize;
				LocaleImageLoader.getInstance().loadImage(item, imageView2);
			}else {
				imageView.setVisibility(View.VISIBLE);
				ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
				layoutParams.width = itemSize;
				layoutParams.height = itemSize;
				Uri uri = Uri.parse("file://" + item);
				ImageDecodeOptions imageDecodeOptions = ImageDecodeOptions.newBuilder().setDecodeAllFrames(false).build();
				ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
						.setLocalThumbnailPreviewsEnabled(true).setImageDecodeOptions(imageDecodeOptions).setAutoRotateEnabled(true).setResizeOptions(new ResizeOptions(itemSize, itemSize)).build();
				DraweeController controllerSuperView = Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest).setOldController(imageView.getController()).build();
				imageView.setController(controllerSuperView);
			}

			final ImageView imgQueueMultiSelected = (ImageView) v.findViewById(R.id.select_icon);
			// The tick state comes from the shared selection, not from the view, so it stays right
			// after cells are recycled.
			imgQueueMultiSelected.setSelected(ImageSelector.contains(item));
			imgQueueMultiSelected.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// An already selected image can always be unselected; a new one is added only
					// when PostFeedActivity.checkImagesCount() returns true. After toggling,
					// contains is read again rather than just flipping the tick.
					if (imgQueueMultiSelected.isSelected() || PostFeedActivity.checkImagesCount()) {// 已选中的可取消选择，未选中的需检查图片数量
						ImageSelector.toggleImageSelect(item);
						imgQueueMultiSelected.setSelected(ImageSelector.contains(item));
						txt_image_select_index.setText(ImageSelector.getSelectedImageCount() + "");
						if (ImageSelector.getSelectedImages() != null && ImageSelector.getSelectedImages().size() != 0) {
							txt_done.setBackgroundResource(R.drawable.community_done);
							txt_preview.setTextColor(getResources().getColor(R.color.group_detail_title));
							txt_preview.setClickable(true);
							txt_done.setClickable(true);
						} else {
							txt_done.setBackgroundColor(getResources().getColor(R.color.feed_list_comment_color));
							txt_preview.setTextColor(getResources().getColor(R.color.color_input_hint));
							txt_preview.setClickable(false);
							txt_done.setClickable(false);
						}
					}
				}
			});

			// Tapping the cell itself, not the tick, opens the full-screen viewer over the whole
			// folder at this cell's position.
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent().setClass(ImageSelectActivity.this, LocalPhotosActivity.class)
							.putStringArrayListExtra("images_paths", galleryEntity.images)
							.putExtra("image_pos", position);
					startActivity(intent);
				}
			});

		}
	}
}
