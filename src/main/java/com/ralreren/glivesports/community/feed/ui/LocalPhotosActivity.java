/*
 * Shows a list of local image file paths in a swipeable, zoomable pager and lets the user mark
 * each image for a post. onCreate reads the paths, the start position and the done-button flag
 * from the intent. It then installs the adapter and page listener, jumps to the start page, and
 * wires the done and back buttons. The selection is held in the static ImageSelector, which the
 * posting screen also uses, and every toggle here re-reads it to set the done button's state. The
 * done button returns to PostFeedActivity instead of sending a result back.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnolio.utils.LogUtil;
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
import com.ralreren.glivesports.base.widget.photodraweeview.MultiTouchViewPager;
import com.ralreren.glivesports.base.widget.photodraweeview.PhotoDraweeView;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.community.group.ui.PostFeedActivity;
import com.ralreren.glivesports.utils.ViewInjectUtils;

import java.util.ArrayList;

public class LocalPhotosActivity extends AppCompatActivity {
    public static final String PHOTO_URLS = "images_paths";
    /**
     * if show done button
     */
    public static final String SHOW_DONE = "show_done";
    /**
     * photo position to show
     */
    public static final String PHOTO_POSITION = "image_pos";
    /**
     * Replaced in onCreate by the intent's list; until then the empty list keeps the adapter's
     * count at 0.
     */
    private ArrayList<String> imageUris = new ArrayList<>(0);
    private int position;
    @ViewInject(R.id.image_pager)
    private MultiTouchViewPager image_pager;
    /**
     * Looked up after showPhoto rather than injected; the selector's click handler only reads it
     * on a click, which comes after onCreate has assigned it.
     */
    private TextView txt_done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_photos);
        ViewInjectUtils.inject(this);
        final Intent intent = getIntent();
        // Without an intent there is nothing to show, so the activity closes before any view is
        // set up.
        if (intent == null) {
            finish();
        } else {
            // The list must be non-null: its size is read on the next line and by the adapter.
            imageUris = intent.getStringArrayListExtra(PHOTO_URLS);
            LogUtil.e("jdoe", imageUris.size() + "---");
            position = intent.getIntExtra(PHOTO_POSITION, 0);
            final View img_image_selector = findViewById(R.id.img_image_selector);
            image_pager.setAdapter(new LocalPhotosPagerAdapter());
            image_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // onPageScrolled fires repeatedly during a swipe, with position set to the
                    // leftmost visible page. The selector's state and click listener are therefore
                    // re-bound on every scroll step, and a click acts on the page captured by the
                    // most recent callback.
                    final String currentItem = imageUris.get(position);
                    LogUtil.d("asmith", ImageSelector.contains(currentItem) + " onPageSelected " + currentItem);
                    img_image_selector.setSelected(ImageSelector.contains(currentItem));
                    img_image_selector.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // An image that is already selected can always be removed; a new one
                            // is added only when PostFeedActivity.checkImagesCount() returns true.
                            if (ImageSelector.contains(currentItem) || PostFeedActivity.checkImagesCount()) { // remove取消按钮做一层判断
                                ImageSelector.toggleImageSelect(currentItem);
                                img_image_selector.setSelected(ImageSelector.contains(currentItem));
                                // After the toggle, the done button is greyed and disabled when
                                // the selection is null or empty; otherwise it gets the done
                                // background and is enabled.
                                if (ImageSelector.getSelectedImages() == null || ImageSelector.getSelectedImages().size() == 0) {
                                    txt_done.setBackgroundColor(getResources().getColor(R.color.feed_list_comment_color));
                                    txt_done.setEnabled(false);
                                } else {
                                    txt_done.setBackgroundResource(R.drawable.community_done);
                                    txt_done.setEnabled(true);
                                }
                            }
                        }
                    });

                }

                @Override
                public void onPageSelected(int position) {
                    // Resets every attached page to scale 1, so a page swiped back into view does
                    // not keep its old zoom. The loop runs to the image count, but getChildAt
                    // returns null past the number of attached pages, so the extra indices are
                    // skipped.
                    for (int i = 0; i < imageUris.size(); i++) {
                        try {
                            View childAt = image_pager.getChildAt(i);
                            if (childAt != null) {
                                if (childAt instanceof PhotoDraweeView) {
                                    ((PhotoDraweeView) childAt).setScale(1f, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // Moves to the requested page without animation; ViewPager clamps an out-of-range
            // index to 0..count-1.
            showPhoto(position);

            txt_done = (TextView) findViewById(R.id.txt_done);
            // The extra defaults to true, so only an explicit false hides the button; INVISIBLE
            // keeps its space in the layout.
            if (!getIntent().getBooleanExtra(SHOW_DONE, true)) {
                txt_done.setVisibility(View.INVISIBLE);
            }

            // The starting state follows the current ImageSelector contents; for example, opening
            // with two images already selected shows the done background.
            if (!ImageSelector.hasSelectedImage()) {
                txt_done.setBackgroundColor(getResources().getColor(R.color.feed_list_comment_color));
                txt_done.setEnabled(false);
            } else {
                txt_done.setBackgroundResource(R.drawable.community_done);
                txt_done.setClickable(true);
            }
            txt_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // CLEAR_TOP finishes the activities above an existing PostFeedActivity in the
                    // task, this one included, so the user returns to it rather than to a deeper
                    // stack.
                    Intent intent = new Intent().setClass(getApplicationContext(), PostFeedActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
            });

            findViewById(R.id.img_post_feed_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    public void showPhoto(int position) {
        image_pager.setCurrentItem(position, false);
    }

    /**
     * Creates one PhotoDraweeView per page on demand; the pager keeps only pages near the current
     * one and calls destroyItem for the rest.
     */
    class LocalPhotosPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final String constUrl = imageUris.get(position);
            Uri uri = Uri.parse("file://" + constUrl);
            LogUtil.i("PhotosActivity", "uri" + position + "::" + uri);

            // The placeholder and the loaded image are both fitted inside the page with their
            // aspect ratio kept.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(getResources().getDrawable(R.drawable.default_image_245_138),
                            ScalingUtils.ScaleType.FIT_CENTER)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();

            ImageDecodeOptions decodeOptions = ImageDecodeOptions.newBuilder()
                    .setDecodeAllFrames(false).build();

            // Local thumbnail previews can appear first. ResizeOptions(500, 800) lets the pipeline
            // downsample large photos toward that size, and auto-rotate applies the file's EXIF
            // orientation.
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri)
                    .setLocalThumbnailPreviewsEnabled(true)
                    .setImageDecodeOptions(decodeOptions)
                    .setResizeOptions(new ResizeOptions(500, 800))
                    .setAutoRotateEnabled(true)
                    .build();
            final PhotoDraweeView imageView = new PhotoDraweeView(container.getContext(), hierarchy);
            PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder();
            // Passing the view's current controller lets the builder reuse it; a newly created
            // view has none yet.
            draweeControllerBuilder.setOldController(imageView.getController());
            draweeControllerBuilder.setImageRequest(imageRequest);

            // The suffix check is case-sensitive, so a path ending in "GIF" is treated as still
            // and does not autoplay.
            if (constUrl.endsWith("gif")) {
                draweeControllerBuilder.setAutoPlayAnimations(true);
            } else {
                draweeControllerBuilder.setAutoPlayAnimations(false);
            }
            // Of these overrides, only onFinalImageSet adds behaviour; the others just call
            // through.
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
                public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                    super.onFinalImageSet(id, imageInfo, anim);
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
            // Detaches the page view when the pager drops that position.
            container.removeView((View) object);
        }
    }
}
