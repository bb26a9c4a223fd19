/*
 * Full-screen viewer for a list of image URLs, with a current/total counter, zoomable pages,
 * tap-to-close and a download button that saves the current image to the gallery folder. Nothing
 * is built until write-storage permission is granted. initContent runs either from
 * PermissionUtil's success callback in onCreate or from onRequestPermissionsResult for request
 * code 1. The adapter stores the primary page in child so that a page change can reset its zoom.
 * Saving is limited to one attempt per two seconds and downloads on a background thread. It
 * reports through toasts posted back to the UI thread, then asks the media scanner to index the
 * file.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.velnolio.requestdata.HttpUtil;
import com.velnolio.utils.LogUtil;
import com.velnolio.utils.NetWorkUtil;
import com.velnolio.viewinject.annotation.ViewInject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.base.widget.photodraweeview.MultiTouchViewPager;
import com.ralreren.glivesports.base.widget.photodraweeview.OnPhotoTapListener;
import com.ralreren.glivesports.base.widget.photodraweeview.PhotoDraweeView;
import com.ralreren.glivesports.utils.LeFileDirUtil;
import com.ralreren.glivesports.utils.PermissionUtil;
import com.ralreren.glivesports.utils.Utils;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.io.File;
import java.util.List;

public class PhotosActivity extends BaseActivity {
    /**
     * Intent extra keys; URLs are parsed exactly as given, so each one must include its scheme.
     */
    public static final String PHOTO_URLS = "photo_url";
    public static final String PHOTO_POSITION = "photos_position";
    @ViewInject(R.id.image_pager)
    private MultiTouchViewPager image_pager;
    @ViewInject(R.id.total_photo_number)
    private TextView total_photo_number;
    @ViewInject(R.id.cur_photo_position)
    private TextView cur_photo_position;
    @ViewInject(R.id.download_icon)
    private View download_icon;
    private int position;
    private List<String> imageUris;
    /**
     * Set by setPrimaryItem and read by onPageSelected; it is null until the pager first reports a
     * primary page.
     */
    private View child = null;
    /**
     * Time in milliseconds of the last accepted save click; starting at 0 lets the first click
     * through.
     */
    private long lastSaveTime = 0;
    /**
     * Loaded in initContent and used as the progress image on GIF pages.
     */
    private Drawable gif_loading;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Request code 1 must match the case handled in onRequestPermissionsResult.
        PermissionUtil.getInstance().needCheckPremission(this, 1, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtil.CheckPre() {
            @Override
            public void checkPermSuccess() {
                initContent();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // When PermissionUtil still needs to handle these permissions, its result handler runs.
        // Otherwise, for code 1 the screen is built only if the first result is granted; a denial
        // leaves the activity with no content.
        if (PermissionUtil.getInstance().isNeedCheckPermission(this, permissions)) {
            PermissionUtil.getInstance().permissionResultHandle(this, permissions);
        } else {
            switch (requestCode) {
                case 1: {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        initContent();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    private void initContent() {
        // The layout and view injection happen here rather than in onCreate, so no views exist
        // until permission is granted.
        setContentView(R.layout.community_activity_photos);
        ViewInjectUtils.inject(this);

        final Intent intent = getIntent();
        // The list must be non-null, because its size is read straight away.
        imageUris = intent.getStringArrayListExtra(PHOTO_URLS);
        LogUtil.e("jdoe", imageUris.size() + "---");
        position = intent.getIntExtra(PHOTO_POSITION, 0);
        gif_loading = getResources().getDrawable(R.drawable.gif_loading);
        // The counter is 1-based: position 0 of 5 URLs shows "1" next to "/5".
        cur_photo_position.setText(String.valueOf(position + 1));
        total_photo_number.setText("/" + imageUris.size());
        download_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadImage();
            }
        });

        image_pager.setAdapter(new PhotosPagerAdapter());
        image_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Resets the zoom of the view last stored by setPrimaryItem, then updates the
                    // counter to the new page.
                    if (child != null) {
                        if (child instanceof PhotoDraweeView) {
                            ((PhotoDraweeView) child).setScale(1f, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cur_photo_position.setText(String.valueOf(position + 1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        showPhoto(position);
    }

    public void showPhoto(int position) {
        image_pager.setCurrentItem(position, false);
    }

    private void downloadImage() {
        // For example, with lastSaveTime at 10000, a click at 11500 is ignored and a click at
        // 12001 goes ahead.
        if (System.currentTimeMillis() > lastSaveTime + 2000) {
            lastSaveTime = System.currentTimeMillis();
            // With no network the save fails at once and no thread starts; lastSaveTime is still
            // updated, so the next try also waits two seconds.
            if (!NetWorkUtil.isConnect(this)) {
                Toast toast = Toast.makeText(this, getString(R.string.save_fail), Toast.LENGTH_SHORT);
                toast.show();
            } else {
                Toast toast = Toast.makeText(this, getString(R.string.save_start), Toast.LENGTH_SHORT);
                toast.show();
                // The download blocks and touches files, so it runs on a new thread; UI feedback
                // comes back through runOnUiThread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveImage();
                    }
                }).start();
            }
        }
    }

    private void saveImage() {
        // The current item is read when the thread runs, so the saved image is the page showing at
        // that moment.
        String url = imageUris.get(image_pager.getCurrentItem());
        // For example, a URL whose path ends in /img/abc.jpg is saved as feed_abc.jpg.
        final String filename = "feed_" + Uri.parse(url).getLastPathSegment();
        final String dir = LeFileDirUtil.getGalaryPicDir(this);
        final String fullpath = dir + File.separator + filename;
        try {
            File d = new File(dir);
            // Creates the gallery directory if needed and deletes any file with the same name, so
            // the download writes a fresh copy.
            if (!d.exists()) {
                d.mkdirs();
            }
            File f = new File(fullpath);
            if (f.exists()) {
                f.delete();
            }
            // Only a true result shows the save_hint toast, formatted with the directory; a false
            // result shows no toast.
            if (HttpUtil.httpSyncDownLoadFile(url, fullpath)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String save_hint = getString(R.string.save_hint);
                        save_hint = String.format(save_hint, dir);
                        Toast toast = Toast.makeText(PhotosActivity.this, save_hint, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
            // The scan runs whatever the download result was; if it fails, the error is only
            // logged.
            try {    //通知系统相册更新
                MediaScannerConnection.scanFile(getBaseContext(), new String[]{fullpath}, null, null);
            } catch (Exception e) {
                LogUtil.e("Galary", "通知相册更新失败" + e.toString());
            }
        } catch (Exception e) {
            LogUtil.e("Galary", "saveImage error::::" + e.toString());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast.makeText(PhotosActivity.this, getString(R.string.save_fail), Toast.LENGTH_SHORT);
                    toast.show();
                }
            });
        }
    }

    class PhotosPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // ViewPager passes the current page's object here, which in this adapter is the page
            // view itself.
            child = (View) object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            String constUrl = imageUris.get(position);
            // Unlike the local viewer, no scheme is added here; the string is used as it stands.
            Uri uri = Uri.parse(constUrl);
            LogUtil.i("PhotosActivity", "uri" + position + "::" + uri);
            // isGif decides the placeholder, autoplay and progress image below.
            boolean isGif = Utils.endWithGif(constUrl);
            // GIFs get no placeholder, so only the gif_loading progress image shows while they
            // load; other images show the default image.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(isGif ? null : getResources().getDrawable(R.drawable.default_image_245_138),
                            ScalingUtils.ScaleType.FIT_CENTER)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();

            ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                    .setDecodeAllFrames(false).build();

            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setImageDecodeOptions(decodeOptions)
                    .setResizeOptions(new ResizeOptions(500, 800))
                    .setAutoRotateEnabled(true)
                    .build();

            final PhotoDraweeView imageView = new PhotoDraweeView(container.getContext(), hierarchy);
            // Any tap on the photo closes the viewer.
            imageView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
            draweeControllerBuilder.setOldController(imageView.getController());
            draweeControllerBuilder.setImageRequest(imageRequest);
            // The progress image is cleared first and then set again in each branch below.
            imageView.getHierarchy().setProgressBarImage(null);

            if (isGif) {
                draweeControllerBuilder.setAutoPlayAnimations(true);
                // Only GIF pages show gif_loading, scaled to fit inside the page without enlarging
                // it.
                imageView.getHierarchy().setProgressBarImage(gif_loading, ScalingUtils.ScaleType.CENTER_INSIDE);
            } else {
                draweeControllerBuilder.setAutoPlayAnimations(false);
                imageView.getHierarchy().setProgressBarImage(null);
            }
            draweeControllerBuilder.setControllerListener(new BaseControllerListener<ImageInfo>() {
                @Override
                public void onRelease(String id) {
                    super.onRelease(id);
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                }

                @Override
                public void onIntermediateImageFailed(String id, Throwable throwable) {
                    super.onIntermediateImageFailed(id, throwable);
                }

                @Override
                public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                    super.onIntermediateImageSet(id, imageInfo);
                }

                @Override
                public void onSubmit(String id, Object callerContext) {
                    super.onSubmit(id, callerContext);
                }

                @Override
                public void onFinalImageSet(String id, final ImageInfo imageInfo, Animatable animatable) {
                    super.onFinalImageSet(id, imageInfo, animatable);
                    // Passes the final image's pixel size to PhotoDraweeView.update; if imageInfo
                    // is null, no update is made.
                    if (imageInfo != null) {
                        imageView.update(imageInfo.getWidth(), imageInfo.getHeight());
                    }
                }
            });
            imageView.setController(draweeControllerBuilder.build());

            // If addView throws, the error is logged and the view is still returned as the page
            // key.
            try {
                container.addView(imageView, ViewPager.LayoutParams.MATCH_PARENT,
                        ViewPager.LayoutParams.MATCH_PARENT);
            } catch (Exception e) {
                LogUtil.e("PhotosActivity", e.toString() + "---");
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
