/*
 * Shows one local image full screen in a zoomable PhotoDraweeView and lets the user mark it as the
 * only selected image in ImageSelector's shared selection. The layout is built only after
 * write-storage permission is granted, either straight from onCreate's callback or later in
 * onRequestPermissionsResult. The PHOTO_RESOURCE extra picks the controls: album mode shows a
 * select toggle and hides the switch/delete container, while comment mode hides the toggle.
 * Tapping the image or back closes the screen, switch reopens ImageChooseActivity, and delete
 * clears the selection.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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
import com.ralreren.glivesports.base.widget.photodraweeview.OnPhotoTapListener;
import com.ralreren.glivesports.base.widget.photodraweeview.PhotoDraweeView;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.utils.PermissionUtil;

public class ImagePreviewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra key for the absolute file path of the image to show.
     */
    public static final String PHOTO_URLS = "photo_url";
    /**
     * Extra key whose value must be PHOTO_FROM_COMMENT or PHOTO_FROM_ALBUM; it decides which
     * controls are shown and whether selecting writes to ImageSelector.
     */
    public static final String PHOTO_RESOURCE = "resource";
    public static final String PHOTO_FROM_COMMENT = "comment";
    public static final String PHOTO_FROM_ALBUM = "album";

    private static final int REQUEST_WRITE_EXTERNAL_STORAGE = 1;

    private PhotoDraweeView imgPreview;
    private String currentSelectedImage = null;

    private View selectView;
    private String resource;
    /**
     * Whether the select toggle currently shows as selected; it flips on each tap.
     */
    private boolean imageSelected = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContent runs from the success callback when the permission check passes; otherwise
        // it waits for onRequestPermissionsResult.
        PermissionUtil.getInstance().needCheckPremission(this, REQUEST_WRITE_EXTERNAL_STORAGE, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionUtil.CheckPre() {
            @Override
            public void checkPermSuccess() {
                initContent();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If PermissionUtil still reports the permission as needed, it handles the refusal and the
        // content is not built; only a grant for this request code builds it.
        if (PermissionUtil.getInstance().isNeedCheckPermission(this, permissions)) {
            PermissionUtil.getInstance().permissionResultHandle(this, permissions);
        } else if (requestCode == REQUEST_WRITE_EXTERNAL_STORAGE &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initContent();
        }
    }

    private void initContent() {
        setContentView(R.layout.comment_img_preview);

        if (getIntent() != null) {
            currentSelectedImage = getIntent().getStringExtra(PHOTO_URLS);
        }
        // Falls back to the first selected image when no path was passed; one of the two must
        // yield a path, because it is used unguarded below.
        if (ImageSelector.hasSelectedImage() && TextUtils.isEmpty(currentSelectedImage)) {
            currentSelectedImage = ImageSelector.getSelectedImages().get(0);
        }
        // resource must be present, because the equals calls below dereference it.
        resource = getIntent().getStringExtra(PHOTO_RESOURCE);

        selectView = findViewById(R.id.comment_pre_select);
        selectView.setOnClickListener(this);

        RelativeLayout layout = (RelativeLayout) findViewById(R.id.comment_switch_del_container);
        if (resource.equals(PHOTO_FROM_COMMENT)) {
            selectView.setVisibility(View.GONE);
        } else if (resource.equals(PHOTO_FROM_ALBUM)) {
            // Shows as selected only when this image is the first entry of the selection, matching
            // the check marks in ImageChooseActivity.
            if (ImageSelector.contains(currentSelectedImage) &&
                    ImageSelector.getSelectedImages().get(0).equals(currentSelectedImage)) {
                selectView.setBackgroundResource(R.drawable.community_ic_selection_pre);
                imageSelected = true;
            }
            layout.setVisibility(View.GONE);
        }

        ((ImageView) findViewById(R.id.image_back_btn)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.comment_image_switch)).setOnClickListener(this);
        ((LinearLayout) findViewById(R.id.comment_image_del)).setOnClickListener(this);

        imgPreview = (PhotoDraweeView) findViewById(R.id.post_preview_image);
        imgPreview.setOnPhotoTapListener(new OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });

        // The path is an absolute file path, so a file URI is built from it.
        final Uri uri = Uri.parse("file://" + currentSelectedImage);

        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setPlaceholderImage(getResources().getDrawable(R.drawable.default_image_245_138), ScalingUtils.ScaleType.FIT_CENTER)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();
        ImageDecodeOptions options = ImageDecodeOptions.newBuilder()
                .setDecodeAllFrames(false)
                .build();
        // Decodes only the first frame, at most 500 by 800 pixels, with auto-rotation.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setLocalThumbnailPreviewsEnabled(true)
                .setImageDecodeOptions(options)
                .setResizeOptions(new ResizeOptions(500, 800))
                .setAutoRotateEnabled(true).build();
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
        builder.setOldController(imgPreview.getController());
        builder.setImageRequest(request);
        // Animations play only for paths ending in "gif".
        if (currentSelectedImage.endsWith("gif")) {
            builder.setAutoPlayAnimations(true);
        } else {
            builder.setAutoPlayAnimations(false);
        }
        builder.setControllerListener(new BaseControllerListener<ImageInfo>() {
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
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // Once the final image is set, its decoded width and height go to the zoom view's
                // update; the other callbacks only defer to the base listener.
                if (imageInfo != null) {
                    imgPreview.update(imageInfo.getWidth(), imageInfo.getHeight());
                }

            }
        });

        imgPreview.setHierarchy(hierarchy);
        imgPreview.setController(builder.build());
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.image_back_btn:
                finish();
                break;

            // In album mode, selecting replaces the whole selection with this image; in comment
            // mode, selecting only changes the icon. Deselecting clears the whole selection in
            // either mode.
            case R.id.comment_pre_select:
                if (!imageSelected) {
                    selectView.setBackgroundResource(R.drawable.community_ic_selection_pre);
                } else {
                    selectView.setBackgroundResource(R.drawable.community_ic_selection_nor);
                    ImageSelector.clearSelect();
                }
                if (resource.equals(PHOTO_FROM_ALBUM) && !imageSelected) {
                    ImageSelector.clearSelect();
                    ImageSelector.toggleImageSelect(currentSelectedImage);
                }
                imageSelected = !imageSelected;
                break;

            // Opens the chooser without extras, so it scans MediaStore and shows the camera cell;
            // this preview then closes.
            case R.id.comment_image_switch:
                intent.setClass(getApplicationContext(), ImageChooseActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.comment_image_del:
                // Delete empties the shared selection and closes.
                ImageSelector.clearSelect();
                finish();
                break;
        }
    }
}
