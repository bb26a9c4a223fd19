/*
 * Sizes an image view from the decoded bitmap so the image fits the usable screen width and keeps
 * its aspect ratio. Runs on the UI thread because it changes view layout.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import com.velnolio.utils.DeviceUtil;
import com.ralreren.glivesports.utils.Utils;

class FeedDetailActivity$10$1 implements Runnable {
    final FeedDetailActivity$10 this$1;
    final Bitmap val$bitmap;

    FeedDetailActivity$10$1(FeedDetailActivity$10 postprocessor, Bitmap bitmap) {
        this$1 = postprocessor;
        val$bitmap = bitmap;
    }

    @Override
    public void run() {
        int width = this.val$bitmap.getWidth();
        int height = this.val$bitmap.getHeight();
        // Fit the image into the screen width minus the side margins, keeping its aspect ratio
        int maxWidth = DeviceUtil.getWidth(this.this$1.this$0) - Utils.dip2px(this.this$1.this$0, 28.0F);
        // Example: if the screen is 1080 px and the margin comes to 84 px, maxWidth is 996; a
        // 2000x1000 bitmap gets height 1000*996/2000 = 498. An 800x600 bitmap stays 800x600.
        if (width > maxWidth) {
            // Multiplying by 1.0 first keeps the division in floating point, so the scale factor
            // is not truncated to zero.
            height = (int) (1.0 * height * maxWidth / width);
        } else {
            maxWidth = width;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(maxWidth, height);
        this.this$1.val$mSimpleDraweeView.setLayoutParams(layoutParams);
    }
}
