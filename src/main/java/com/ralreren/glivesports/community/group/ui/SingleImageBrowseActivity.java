/*
 * Shows one local image full screen and lets the user add it to or remove it from the shared
 * ImageSelector selection. A done button goes back to the compose screen. If no path extra is
 * given, the layout is shown with nothing wired up.
 */
package com.ralreren.glivesports.community.group.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.base.ui.BaseActivity;
import com.ralreren.glivesports.community.feed.util.ImageSelector;

public class SingleImageBrowseActivity extends BaseActivity {


    public static final String KEY_PATH = "path";
    public static final String KEY_SHOW_DONE_BUTTON = "show_done";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_single_image_browse);
        final String path = getIntent().getStringExtra(KEY_PATH);
        if (!TextUtils.isEmpty(path)) {
            findViewById(R.id.img_post_feed_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            final View img_image_selector = findViewById(R.id.img_image_selector);
            img_image_selector.setSelected(ImageSelector.contains(path));
            img_image_selector.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing is always allowed, but adding goes through the shared limit of 10
                    // photos.
                    if (ImageSelector.contains(path) || PostFeedActivity.checkImagesCount()) {
                        ImageSelector.toggleImageSelect(path);
                        img_image_selector.setSelected(ImageSelector.contains(path));
                    }
                }
            });
            View done = findViewById(R.id.txt_done);
            // The done button shows by default and is hidden only when the caller passes false.
            if (!getIntent().getBooleanExtra(KEY_SHOW_DONE_BUTTON, true)) {
                done.setVisibility(View.INVISIBLE);
            }
            done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!ImageSelector.hasSelectedImage()) {
                        Toast.makeText(SingleImageBrowseActivity.this, R.string.please_select_image, Toast.LENGTH_LONG).show();
                        return;
                    } else {
                        // CLEAR_TOP brings back the existing compose screen and closes the screens
                        // above it. Its onResume then redraws the preview from the shared
                        // selection.
                        startActivity(new Intent().setClass(getApplicationContext(), PostFeedActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }
                }
            });
            SimpleDraweeView browseView = (SimpleDraweeView)findViewById(R.id.img_browse);
            PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
            controller.setUri(Uri.parse("file://" + path));
            // Lets animated files such as GIFs play as soon as they load.
            controller.setAutoPlayAnimations(true);
            browseView.setController(controller.build());
        }

    }
}
