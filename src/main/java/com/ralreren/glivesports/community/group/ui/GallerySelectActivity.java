/*
 * Lets the user pick a photo album. It queries MediaStore for every external image path, groups
 * the paths by parent folder into GalleryEntity objects kept in the galleries map, and lists those
 * albums with a count and a downsampled preview. The query runs on background threads, and only
 * setting the adapter goes back to the UI thread. Tapping an album starts ImageSelectActivity for
 * a result, passing the album and the group tag read from the launching intent; the toolbar's
 * cancel button also calls ImageSelector.cancel before closing.
 */
package com.ralreren.glivesports.community.group.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.utils.LogUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.group.entity.GalleryEntity;
import com.ralreren.glivesports.community.group.entity.ImageInGallery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GallerySelectActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GallerySelect";

    /**
     * Group tag taken from the launching intent's group_tag extra and forwarded to
     * ImageSelectActivity.
     */
    String tag;

    /**
     * Declared as an inner, non-static class so its click handlers can read the activity's tag and
     * call the activity's startActivityForResult.
     */
    public class GalleryAdapter extends BaseAdapterNew<GalleryEntity> {
        public GalleryAdapter(Context context, List<GalleryEntity> lists) {
            super(context, lists);
        }

        @Override
        protected int getResourceId(int postion) {
            return R.layout.select_gallery_item;
        }

        @Override
        protected void setViewData(View view, final int position) {
            final GalleryEntity item = getItem(position);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), ImageSelectActivity.class);
                    intent.putExtra("gallery", item);
                    intent.putExtra("group_tag", GallerySelectActivity.this.tag);
                    // Uses request code 2, so the result comes back to this activity.
                    startActivityForResult(intent, 2);
                }
            });

            ((TextView) view.findViewById(R.id.txt_gallery_name)).setText(item.folderName);
            ((TextView) view.findViewById(R.id.txt_gallery_image_count)).setText(String.valueOf(item.getImageCount()));

            SimpleDraweeView gallery_img1 = (SimpleDraweeView) view.findViewById(R.id.img_gallery_image1);
            // The first image path becomes a file URI and is decoded at gallery_item_image1_size
            // on both axes. Rotation is applied from the file and only the first frame is decoded,
            // so a large photo is not loaded whole into the small thumbnail.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.getFirstImage()))
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setImageDecodeOptions(ImageDecodeOptions.newBuilder().setDecodeAllFrames(false).build())
                    .setAutoRotateEnabled(true)
                    .setResizeOptions(new ResizeOptions(getResources().getDimensionPixelSize(R.dimen.gallery_item_image1_size), getResources().getDimensionPixelSize(R.dimen.gallery_item_image1_size)))
                    .build();
            // Passing the old controller lets Fresco reuse it when the row is recycled.
            gallery_img1.setController(
                    Fresco.newDraweeControllerBuilder().setImageRequest(imageRequest)
                            .setOldController(gallery_img1.getController())
                            .build());
        }
    }

    private void initToolBar() {
        findViewById(R.id.img_post_feed_back).setOnClickListener(this);

        ((TextView) findViewById(R.id.txt_post_feed_toolbar_title)).setText(R.string.photo);
        TextView right_button = (TextView) findViewById(R.id.right_button);
        right_button.setText(R.string.cancel);
        right_button.setOnClickListener(this);
    }

    /**
     * Maps each folder path to its album. The background query fills it, and the UI thread reads
     * it once the query loop ends.
     */
    HashMap<String, GalleryEntity> galleries = new HashMap<String, GalleryEntity>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_gallery_select);
        initToolBar();

        // Starts the scan off the main thread; getGalleryPhotos then starts a further thread that
        // runs the query.
        new Thread(new Runnable() {

            @Override
            public void run() {
                getGalleryPhotos();
            }
        }).start();
        tag = this.getIntent().getStringExtra("group_tag");
    }

    final void getGalleryPhotos() {
        final ListView view = (ListView) findViewById(R.id.list_gallery);

        new Thread(new Runnable() {

            @Override
            public void run() {
                Cursor mCursor = null;
                try {
                    // Only the file path and the id are fetched, and rows come back in ascending
                    // _ID order.
                    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
                    mCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID);
                    if (mCursor != null && mCursor.getCount() > 0) {
                        while (mCursor.moveToNext()) {
                            ImageInGallery image = new ImageInGallery();
                            image.sdcardPath = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                            // Images in the same folder join one album. For example,
                            // /sdcard/DCIM/a.jpg and /sdcard/DCIM/b.jpg both go under the key
                            // /sdcard/DCIM with the name DCIM.
                            String path = getFolderPath(image.sdcardPath);
                            if (galleries.containsKey(path)) {
                                // Inserting at index 0 reverses the cursor order, so each album's
                                // list runs from the highest _ID down.
                                galleries.get(path).images.add(0, image.sdcardPath);
                            } else {
                                GalleryEntity gallery = new GalleryEntity();
                                gallery.folderPath = path;
                                gallery.folderName = getFileName(path);
                                gallery.images.add(0, image.sdcardPath);
                                galleries.put(path, gallery);
                            }
                        }

                        // When no images are found the adapter is never set and the list stays
                        // empty.
                        if (galleries.size() > 0) {
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // HashMap values have no defined order, so the albums appear
                                    // in no particular sequence.
                                    view.setAdapter(new GalleryAdapter(GallerySelectActivity.this, new ArrayList<GalleryEntity>(galleries.values())));
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closes the cursor whether the query finished or threw.
                    if (mCursor != null && !mCursor.isClosed()) {
                        mCursor.close();
                    }
                }

            }
        }).start();

        LogUtil.d(TAG, "\ngallery " + galleries.keySet());

    }

    /**
     * Returns everything before the last separator, so /sdcard/DCIM/a.jpg gives /sdcard/DCIM. A
     * path with no separator makes substring throw, and the query's catch absorbs that.
     */
    final String getFolderPath(String path) {
        return path.substring(0, path.lastIndexOf(File.separator));
    }

    /**
     * Returns the part after the last separator. With no separator, lastIndexOf gives -1 and the
     * whole string is returned.
     */
    final String getFileName(String path) {
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_button:
                // There is no break here: cancel falls through to the back case, so both buttons
                // finish the activity.
                ImageSelector.cancel();
            case R.id.img_post_feed_back:
                finish();
        }
    }
}
