/*
 * Lists the device's image folders so the user can pick one. A worker thread queries the media
 * store for every image path, groups the paths by parent folder into the galleries map, and then
 * posts a UI-thread task that binds the map's values to the list through GalleryAdapter. Each row
 * shows the folder name, the image count and up to three thumbnails. Tapping a row opens a
 * per-folder picker, chosen by the intent extras read in onCreate. When that picker returns
 * RESULT_OK for request code 2, its result goes back to this activity's caller and the activity
 * closes.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.group.entity.GalleryEntity;
import com.ralreren.glivesports.community.group.entity.ImageInGallery;
import com.ralreren.glivesports.community.group.ui.ImageSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GallerySelectActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "GallerySelect";

    /**
     * Maps a folder path to its gallery. Only the scan thread writes it, and the UI thread reads
     * it only after the scan posts updateUI. Every entry holds at least one image, because an
     * entry is created together with its first path.
     */
    HashMap<String, GalleryEntity> galleries = new HashMap<>();
    /**
     * Intent extras that decide which picker a row tap opens. A non-empty group tag takes
     * precedence over the user-center tag.
     */
    private String groupTag, userCenterTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_album);
        initToolBar();
        // Runs the media scan off the main thread. The extras read below are needed only when a
        // row is tapped, and rows exist only after the scan installs the adapter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getGalleryPhotos();
            }
        }).start();
        groupTag = getIntent().getStringExtra("group_tag");
        userCenterTag = getIntent().getStringExtra("usercenter_choose_image");
    }

    private void initToolBar() {
        findViewById(R.id.img_post_feed_back).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.txt_post_feed_toolbar_title);
        title.setText(R.string.photo);
        TextView cancel = (TextView) findViewById(R.id.right_button);
        cancel.setText(R.string.cancel);
        cancel.setOnClickListener(this);
    }

    private void getGalleryPhotos() {
        final ListView list_gallery = (ListView) findViewById(R.id.list_gallery);
        // Copies the map's values into a new list, so row order follows HashMap iteration order
        // rather than folder name or date.
        final Runnable updateUI = new Runnable() {
            public void run() {
                list_gallery.setAdapter(new GalleryAdapter(GallerySelectActivity.this, new ArrayList<GalleryEntity>(galleries.values())));
            }
        };
        new Thread(new Runnable() {
            @Override
            public void run() {
                Cursor c = null;
                try {
                    String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
                    // Sorting by _ID ascending, combined with add(0, ...) below, leaves each
                    // folder's list with the highest _ID first. For example, IDs 5 then 9 in one
                    // folder give [path9, path5], so images.get(0) is the row's first thumbnail.
                    c = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID);

                    if (c != null && c.getCount() > 0) {
                        // group images by their containing folder
                        while (c.moveToNext()) {
                            ImageInGallery image = new ImageInGallery();
                            image.sdcardPath = c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA));
                            // For /sdcard/DCIM/Camera/a.jpg this yields /sdcard/DCIM/Camera, which
                            // is the grouping key.
                            String path = getFolderPath(image.sdcardPath);
                            if (galleries.containsKey(path)) {
                                galleries.get(path).images.add(0, image.sdcardPath);
                            } else {
                                GalleryEntity gallery = new GalleryEntity();
                                gallery.folderPath = path;
                                gallery.folderName = getFileName(path);
                                gallery.images.add(0, image.sdcardPath);
                                galleries.put(path, gallery);
                            }
                        }
                        // If no images are found, no adapter is set and the list stays empty.
                        if (galleries.size() > 0) {
                            runOnUiThread(updateUI);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, such as a path with no separator making getFolderPath throw,
                    // ends the whole scan and leaves updateUI unposted.
                    e.printStackTrace();
                } finally {
                    // Closes the cursor whether the scan succeeded or failed.
                    if (c != null && !c.isClosed()) {
                        c.close();
                    }
                }
            }
        }).start();
    }

    private String getFolderPath(String path) {
        // Returns everything before the last separator. For a path without one, lastIndexOf gives
        // -1 and substring throws.
        return path.substring(0, path.lastIndexOf(File.separator));
    }

    private String getFileName(String path) {
        // Returns the text after the last separator, e.g. /sdcard/DCIM/Camera gives Camera. With
        // no separator, lastIndexOf is -1, so the whole string is returned.
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }

    /**
     * Binds one GalleryEntity per select_gallery_item row, wires the row's click to the matching
     * picker and loads up to three local thumbnails through Fresco.
     */
    public class GalleryAdapter extends BaseAdapterNew<GalleryEntity> {

        public GalleryAdapter(Context context, List<GalleryEntity> d) {
            super(context, d);
        }

        @Override
        protected int getResourceId(int index) {
            return R.layout.select_gallery_item;
        }

        @Override
        protected void setViewData(View parent, int index) {
            final GalleryEntity item = getItem(index);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The group and user-center flows expect a selection back, so they use request
                    // code 2 and keep this screen open for onActivityResult. The default flow
                    // hands off to ImageChooseActivity and closes this screen at once.
                    if (!TextUtils.isEmpty(groupTag)) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), ImageSelectActivity.class);
                        intent.putExtra("gallery", item);
                        intent.putExtra("group_tag", groupTag);
                        startActivityForResult(intent, 2);
                    } else if (!TextUtils.isEmpty(userCenterTag)) {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), ImageChooseActivity.class);
                        intent.putExtra("gallery", item);
                        intent.putExtra("usercenter_choose_image", userCenterTag);
                        startActivityForResult(intent, 2);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), ImageChooseActivity.class);
                        intent.putExtra("gallery", item);
                        startActivity(intent);
                        finish();
                    }
                }
            });
            TextView txt_gallery_name = (TextView) parent.findViewById(R.id.txt_gallery_name);
            txt_gallery_name.setText(item.folderName);
            TextView txt_gallery_image_count = (TextView) parent.findViewById(R.id.txt_gallery_image_count);
            txt_gallery_image_count.setText(String.valueOf(item.getImageCount()));
            SimpleDraweeView img1;
            SimpleDraweeView img2 = (SimpleDraweeView) parent.findViewById(R.id.img_gallery_image2);
            SimpleDraweeView img3 = (SimpleDraweeView) parent.findViewById(R.id.img_gallery_image3);
            // Rows are recycled, so the extra thumbnails are hidden first and shown again only
            // when the folder has enough images. Otherwise a reused row could keep showing a
            // previous folder's pictures.
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img1 = (SimpleDraweeView) parent.findViewById(R.id.img_gallery_image1);
            // Decodes only the first frame, so an animated file loads as a still thumbnail.
            ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder().setDecodeAllFrames(false).build();
            int size = getResources().getDimensionPixelSize(R.dimen.gallery_item_image1_size);
            // images.get(0) always exists, since each gallery is created with its first path. The
            // file scheme is prefixed because the DATA column holds a plain filesystem path.
            // Resizing to size by size decodes a downscaled bitmap instead of the full photo, and
            // auto-rotate applies the image's orientation metadata.
            ImageRequest request =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.images.get(0)))
                            .setLocalThumbnailPreviewsEnabled(true)
                            .setImageDecodeOptions(decodeOptions)
                            .setAutoRotateEnabled(true)
                            .setResizeOptions(new ResizeOptions(size, size))
                            .build();
            // Passing the view's old controller lets Fresco reuse it when a recycled row receives
            // a new request.
            DraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(img1.getController())
                    .build();
            img1.setController(controller);
            if (item.images.size() > 1) {
                img2.setVisibility(View.VISIBLE);
                // The second and third thumbnails keep the first one's width but take their height
                // from their own dimension resources.
                int secondSize = getResources().getDimensionPixelSize(R.dimen.album_second_image);
                request =
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.images.get(1)))
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setImageDecodeOptions(decodeOptions)
                                .setAutoRotateEnabled(true)
                                .setResizeOptions(new ResizeOptions(size, secondSize))
                                .build();
                controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(img2.getController())
                        .build();
                img2.setController(controller);
            }
            if (item.images.size() > 2) {
                img3.setVisibility(View.VISIBLE);
                img3.setImageURI(Uri.parse("file://" + item.images.get(2)));
                int thirdSize = getResources().getDimensionPixelSize(R.dimen.album_third_image);
                request =
                        ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + item.images.get(2)))
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setImageDecodeOptions(decodeOptions)
                                .setAutoRotateEnabled(true)
                                .setResizeOptions(new ResizeOptions(size, thirdSize))
                                .build();
                controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(img3.getController())
                        .build();
                img3.setController(controller);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both the cancel text and the back arrow close the activity without setting a result.
        switch (v.getId()) {
            case R.id.right_button:
                finish();
            case R.id.img_post_feed_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick from the request-code-2 flows is forwarded. Its data intent
        // becomes this activity's result, so the original caller receives the picker's data
        // unchanged. A cancelled pick leaves the folder list open.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            setResult(resultCode, data);
            finish();
        }
    }
}
