/*
 * Shows a three-column grid of local photos from one folder and lets the user pick a single photo
 * or take a new one, holding the pick in ImageSelector's shared static selection. onCreate reads
 * the extras and sizes the cells. onResume fills the grid, either from a GalleryEntity passed in
 * the intent or by scanning MediaStore on a worker thread, grouping paths by folder and showing
 * the DCIM camera folder. ImageAdapter draws each cell and keeps the selection to one path; it
 * opens ImagePreviewActivity for a photo or the camera for cell 0. A camera result replaces the
 * selection and closes the screen, and the confirm button either returns the paths as a result or
 * just finishes.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnolio.adapter.BaseAdapterNew;
import com.velnolio.adapter.ViewHolder;
import com.velnolio.utils.DeviceUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.community.group.entity.GalleryEntity;
import com.ralreren.glivesports.community.group.entity.ImageInGallery;
import com.ralreren.glivesports.utils.FileUtils;
import com.ralreren.glivesports.utils.LeFileDirUtil;
import com.ralreren.glivesports.utils.image.LocaleImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageChooseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for a serializable GalleryEntity; when it is present with images, the grid
     * shows those images and skips the MediaStore scan.
     */
    public static final String KEY_GALLERY_ITEM = "gallery";
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 2;
    /**
     * Maps each folder path to the images found in it; the worker thread fills it during the
     * MediaStore scan and the UI thread reads it once the scan finishes.
     */
    HashMap<String, GalleryEntity> galleries = new HashMap<>();
    private GridView mGridView;
    /**
     * Folder currently shown; its images list backs the adapter directly, so in normal mode the
     * empty string at index 0 is the camera cell.
     */
    private GalleryEntity mGalleryEntity;

    /**
     * Set together with cameraFile when the camera is launched and read in onActivityResult; below
     * Android N it is a file URI whose path is the photo's path, and from N on it is a
     * FileProvider content URI.
     */
    private Uri cameraUri;
    /**
     * When non-empty, there is no camera cell and confirming hands the selection back through
     * setResult.
     */
    private String userCenterChooseTag; //标示图片选择是否来自编辑个人资料的选择器
    private TextView confirmBtn;
    /**
     * Side length in pixels of each square cell, shared by the camera icon, the Fresco thumbnail
     * and the screenshot ImageView.
     */
    private int itemSize;

    /**
     * Output file handed to the camera; from Android N on, its absolute path is used instead of
     * cameraUri.
     */
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.comment_image_choose);

        if (getIntent() != null) {
            userCenterChooseTag = getIntent().getStringExtra("usercenter_choose_image");
        }
        int paddingPixel = getResources().getDimensionPixelSize(R.dimen.image_select_grid_horizontal_margin);
        int spacingPixel = getResources().getDimensionPixelSize(R.dimen.image_select_grid_horizontal_spacing);
        // Three columns leave two gaps plus padding on both sides; for example, a 1080 px screen
        // with 30 px padding and 15 px spacing gives (1080 - 60 - 30) / 3 = 330 px per cell.
        itemSize = (DeviceUtil.getWidth(getApplicationContext()) - paddingPixel * 2 - spacingPixel * 2) / 3;
        // Falls back to a fixed dimension when the computation yields 0.
        if (itemSize == 0) {
            itemSize = getResources().getDimensionPixelSize(R.dimen.image_pick_item_size);
        }

        mGalleryEntity = (GalleryEntity) getIntent().getSerializableExtra(KEY_GALLERY_ITEM);
        mGridView = (GridView) findViewById(R.id.grid_image_pick);
        if (mGalleryEntity != null && TextUtils.isEmpty(userCenterChooseTag)) {
            // The empty string is a placeholder for the camera cell at position 0; it is added
            // only outside profile mode, matching the position-0 checks in ImageAdapter.
            mGalleryEntity.images.add(0, "");
        }

        TextView rightButton = (TextView) findViewById(R.id.right_button);
        rightButton.setText(getResources().getString(R.string.report_cancel));
        rightButton.setOnClickListener(this);
        findViewById(R.id.img_post_feed_back).setOnClickListener(this);

        confirmBtn = (TextView) findViewById(R.id.select_btn_ok);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Syncs the confirm button with the shared selection, which ImagePreviewActivity or the
        // camera may have changed while this screen was in the background.
        if (ImageSelector.hasSelectedImage()) {
            confirmBtn.setBackgroundResource(R.drawable.comment_image_select_ok);
        } else {
            confirmBtn.setBackgroundResource(R.drawable.comment_btn5_dis_);
        }

        // Once an adapter exists, later resumes only redraw it so the check marks follow
        // ImageSelector; the folder is loaded once per activity instance.
        if (mGridView != null && mGridView.getAdapter() != null) {
            ((ImageAdapter) mGridView.getAdapter()).notifyDataSetChanged();
        } else {
            final TextView titleName = (TextView) findViewById(R.id.txt_post_feed_toolbar_title);

            // Scans MediaStore off the UI thread when no usable folder was passed in; every UI
            // update is posted back with runOnUiThread.
            if (mGalleryEntity == null || mGalleryEntity.images.size() == 0) {
                new Thread(new Runnable() {
                    public void run() {
                        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                        if (dcim.exists()) {
                            File file100Andro = new File(dcim, "100ANDRO/");
                            File file100Media = new File(dcim, "100MEDIA/");
                            File fileCamera = new File(dcim, "Camera/");
                            boolean hasFile100Andro = LeFileDirUtil.hasContentFolder(file100Andro);
                            boolean hasFile100Media = LeFileDirUtil.hasContentFolder(file100Media);
                            boolean hasFileCamera = LeFileDirUtil.hasContentFolder(fileCamera);
                            // Picks the folder name to show: DCIM/Camera if LeFileDirUtil reports
                            // content in it, else 100MEDIA, else 100ANDRO; if none qualifies or
                            // DCIM is missing, dcim stays the DCIM directory itself and "DCIM" is
                            // used.
                            if (!hasFileCamera) {
                                if (hasFile100Media) {
                                    dcim = file100Media;
                                } else if (hasFile100Andro) {
                                    dcim = file100Andro;
                                }
                            } else {
                                dcim = fileCamera;
                            }
                        }

                        // On Meizu devices the name is forced to "DCIM"; this name is both the
                        // title and the value later matched against MediaStore folder names.
                        final String dirName = (Build.BRAND.contains("Meizu") || Build.BRAND.contains("meizu"))
                                ? "DCIM" : dcim.getName();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                titleName.setText(dirName);
                            }
                        });

                        Cursor cursor = null;
                        try {
                            ContentResolver cr = getContentResolver();
                            String[] filePathColumns = {MediaStore.Images.Media.DATA,
                                    MediaStore.Images.Media._ID};
                            // Rows come in ascending _ID order; because each path is inserted at
                            // index 0 below, every folder's list ends up with the highest IDs
                            // first.
                            cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    filePathColumns, null, null, MediaStore.Images.Media._ID);
                            // With no images, the grid is left without an adapter; the return
                            // still runs the finally block, which closes the cursor.
                            if (cursor == null || cursor.getCount() <= 0) {
                                return;
                            }
                            while (cursor.moveToNext()) {
                                ImageInGallery image = new ImageInGallery();
                                image.sdcardPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

                                // The folder part of the path is the grouping key; for example,
                                // /storage/emulated/0/DCIM/Camera/a.jpg is grouped under
                                // /storage/emulated/0/DCIM/Camera with the folder name Camera.
                                String folderPath = getFolderPath(image.sdcardPath);

                                if (galleries.containsKey(folderPath)) {
                                    GalleryEntity g = galleries.get(folderPath);
                                    g.images.add(0, image.sdcardPath);
                                } else {
                                    GalleryEntity g = new GalleryEntity();
                                    g.folderPath = folderPath;
                                    g.folderName = getFileName(folderPath);
                                    g.images.add(0, image.sdcardPath);
                                    galleries.put(folderPath, g);
                                }
                            }
                            // The adapter is built on the UI thread because the grid may only be
                            // touched there, while galleries was filled on this worker thread.
                            if (galleries.size() > 0) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<GalleryEntity> list = new ArrayList<>(galleries.values());
                                        for (GalleryEntity gal : list) {
                                            // Chooses the folder whose last path segment equals
                                            // dirName; each match replaces mGalleryEntity and the
                                            // adapter, so when several folders share the name, the
                                            // last one in HashMap order is shown.
                                            if (gal.folderName.equals(dirName)) {
                                                mGalleryEntity = gal;
                                                if (TextUtils.isEmpty(userCenterChooseTag)) {
                                                    mGalleryEntity.images.add(0, "");
                                                }
                                                ImageAdapter mImageAdapter = new ImageAdapter(ImageChooseActivity.this, mGalleryEntity.images);
                                                mGridView.setAdapter(mImageAdapter);
                                            }
                                        }
                                        // When no folder matches, the grid shows an empty folder
                                        // that holds only the camera cell, or nothing in profile
                                        // mode.
                                        if (mGalleryEntity == null) {
                                            mGalleryEntity = new GalleryEntity();
                                            if (TextUtils.isEmpty(userCenterChooseTag)) {
                                                mGalleryEntity.images.add(0, "");
                                            }
                                            ImageAdapter mImageAdapter = new ImageAdapter(ImageChooseActivity.this, mGalleryEntity.images);
                                            mGridView.setAdapter(mImageAdapter);
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                    }
                }).start();


            } else {
                titleName.setText(mGalleryEntity.folderName);
                ImageAdapter mImageAdapter = new ImageAdapter(this, mGalleryEntity.images);
                mGridView.setAdapter(mImageAdapter);
            }
        }
    }

    /**
     * Returns everything before the last separator; the path must contain a separator, because
     * lastIndexOf returns -1 otherwise and substring(0, -1) throws.
     */
    private String getFolderPath(String path) {
        int end = path.lastIndexOf(File.separator);
        return path.substring(0, end);
    }

    /**
     * Returns the text after the last separator, so a path without one is returned whole.
     */
    private String getFileName(String path) {
        int end = path.lastIndexOf(File.separator);
        return path.substring(end + 1);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the camera request started from cell 0 of the grid; a cancelled capture
        // leaves the screen and the selection unchanged.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String imgPath = "";
                if (cameraUri != null){
                    imgPath = cameraUri.getPath();
                }
                // From Android N on, cameraUri is a content URI whose path is not a file path, so
                // the file's absolute path is used instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    if(cameraFile != null) {
                        imgPath = cameraFile.getAbsolutePath();
                    } else {
                        imgPath = "";
                    }
                }

                // A captured photo becomes the only selection and the screen closes at once; with
                // no path, the activity stays open.
                if (!TextUtils.isEmpty(imgPath)) {
                    ImageSelector.clearSelect();
                    ImageSelector.toggleImageSelect(imgPath);
                    finish();
                }

            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_post_feed_back:
                // In normal mode, back opens the folder list before closing; in profile mode it
                // just closes.
                if (TextUtils.isEmpty(userCenterChooseTag)) {
                    Intent actIntent = new Intent();
                    actIntent.setClass(this, GallerySelectActivity.class);
                    startActivity(actIntent);
                }
                finish();
                break;

            case R.id.right_button:
                // Cancel drops any selection before closing.
                ImageSelector.clearSelect();
                finish();
                break;

            case R.id.select_btn_ok: {
                ArrayList<String> selectedImages = ImageSelector.getSelectedImages();
                // Confirm does nothing until a photo is selected.
                if (selectedImages.size() == 0) {
                    break;
                } else {
                    // Only profile mode hands the paths back through setResult, with position 0;
                    // in normal mode the selection stays in ImageSelector after finishing.
                    if (!TextUtils.isEmpty(userCenterChooseTag)) {
                        setResult(Activity.RESULT_OK, new Intent().putStringArrayListExtra("images_paths", ImageSelector.getSelectedImages()).putExtra("image_pos", 0));
                    }
                    finish();
                }
            }
        }
    }

    /**
     * Binds the folder's path list to grid cells; positions map one to one onto
     * mGalleryEntity.images, including the camera placeholder.
     */
    class ImageAdapter extends BaseAdapterNew<String> {

        public ImageAdapter(Context ctx, List<String> items) {
            super(ctx, items);
        }

        @Override
        protected int getResourceId(int position) {
            return R.layout.image_pic_item;
        }

        @Override
        protected void setViewData(View convertView, final int position) {
            ImageView selectIcon = ViewHolder.get(convertView, R.id.select_icon);
            ImageView cameraIcon = ViewHolder.get(convertView, R.id.camera_icon);
            SimpleDraweeView photoIcon = ViewHolder.get(convertView, R.id.photo_icon);
            ImageView otherPhotoIcon = ViewHolder.get(convertView, R.id.img2);

            // Cells are recycled, so every overlay is hidden first and then only the ones this
            // position needs are shown.
            selectIcon.setVisibility(View.GONE);
            cameraIcon.setVisibility(View.GONE);
            photoIcon.setVisibility(View.GONE);
            otherPhotoIcon.setVisibility(View.GONE);

            // The same params object is also given to the camera icon, so both views become
            // itemSize by itemSize.
            ViewGroup.LayoutParams params = photoIcon.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            final String item = getItem(position);
            if (position == 0 && TextUtils.isEmpty(userCenterChooseTag)) {
                cameraIcon.setVisibility(View.VISIBLE);
                cameraIcon.setLayoutParams(params);
                selectIcon.setVisibility(View.GONE);
            } else {
                cameraIcon.setVisibility(View.GONE);
                selectIcon.setVisibility(View.VISIBLE);

                // Paths containing "Screenshot" are drawn by LocaleImageLoader into the plain
                // ImageView instead of through Fresco.
                if (item.contains("Screenshot")) {
                    otherPhotoIcon.setVisibility(View.VISIBLE);

                    ViewGroup.LayoutParams secParams = otherPhotoIcon.getLayoutParams();
                    secParams.width = itemSize;
                    secParams.height = itemSize;
                    // Clears the bitmap left by a recycled cell before the asynchronous load fills
                    // it.
                    otherPhotoIcon.setImageBitmap(null);
                    LocaleImageLoader.getInstance().loadImage(item, otherPhotoIcon);
                } else {
                    final Uri uri = Uri.parse("file://" + item);
                    photoIcon.setVisibility(View.VISIBLE);
                    otherPhotoIcon.setVisibility(View.GONE);
                    // The tag holds the URI last requested for this view, so rebinding the same
                    // image after notifyDataSetChanged does not start a new Fresco request.
                    if (photoIcon.getTag() == null || !photoIcon.getTag().equals(uri.toString())) {
                        photoIcon.setTag(uri.toString());
                        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                                .setDecodeAllFrames(false)
                                .build();
                        // Decodes only the first frame, downsamples it to the cell size and
                        // auto-rotates it, with local thumbnail previews enabled while loading.
                        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                                .setLocalThumbnailPreviewsEnabled(true)
                                .setImageDecodeOptions(options)
                                .setAutoRotateEnabled(true)
                                .setResizeOptions(new ResizeOptions(itemSize, itemSize)).build();
                        photoIcon.setController(Fresco.newDraweeControllerBuilder()
                                .setImageRequest(request).setOldController(photoIcon.getController()).build());
                    }
                }
            }

            // The check mark is lit only for the first selected path; lighting it also switches
            // the confirm button to its enabled background.
            if (!TextUtils.isEmpty(item) && ImageSelector.contains(item)) {
                if (item.equals(ImageSelector.getSelectedImages().get(0))) {
                    selectIcon.setImageResource(R.drawable.community_ic_selection_pre);
                    confirmBtn.setBackgroundResource(R.drawable.comment_image_select_ok);
                } else {
                    selectIcon.setImageResource(R.drawable.community_ic_selection_nor);
                }
            } else {
                selectIcon.setImageResource(R.drawable.community_ic_selection_nor);
            }

            selectIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a different photo first clears the old pick, so the grid never adds
                    // a second path; the item is then toggled, and the confirm button and all
                    // cells are refreshed.
                    if (ImageSelector.hasSelectedImage()
                            && !ImageSelector.getSelectedImages().get(0).equals(item)) {
                        ImageSelector.clearSelect();
                    }
                    ImageSelector.toggleImageSelect(item);
                    confirmBtn.setBackgroundResource(
                            ImageSelector.hasSelectedImage() ?
                                    R.drawable.comment_image_select_ok : R.drawable.comment_btn5_dis_);
                    notifyDataSetChanged();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cell 0 in normal mode launches the camera; any other cell opens the
                    // full-screen preview in album mode.
                    if (position == 0 && TextUtils.isEmpty(userCenterChooseTag)) {
                        Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraFile = FileUtils.getOutputMediaFile(ImageChooseActivity.this, "ralreren_post_pic", false);
                        // From Android N on, passing a file URI to another app throws
                        // FileUriExposedException, so a FileProvider URI with the package's
                        // ".fileprovider" authority is used and read permission is granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            cameraUri = FileProvider.getUriForFile(ImageChooseActivity.this, getPackageName() + ".fileprovider",
                                    cameraFile);
                        } else {
                            cameraUri = Uri.fromFile(cameraFile);
                        }
                        it.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                        // The result arrives in onActivityResult, which reads the cameraFile or
                        // cameraUri set just above.
                        startActivityForResult(it, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
                    } else {
                        Intent intent = new Intent(ImageChooseActivity.this, ImagePreviewActivity.class);
                        intent.putExtra(ImagePreviewActivity.PHOTO_URLS, item);
                        intent.putExtra(ImagePreviewActivity.PHOTO_RESOURCE, ImagePreviewActivity.PHOTO_FROM_ALBUM);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
