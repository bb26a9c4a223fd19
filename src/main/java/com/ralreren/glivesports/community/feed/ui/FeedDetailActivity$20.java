/*
 * Click handler for the image button in the comment bar. If images are already selected it opens
 * the preview; otherwise it opens the image chooser.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.content.Intent;
import android.view.View;

import com.ralreren.glivesports.community.feed.util.ImageSelector;

class FeedDetailActivity$20 implements View.OnClickListener {
    final FeedDetailActivity this$0;

    FeedDetailActivity$20(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        if (ImageSelector.hasSelectedImage()) {
            // The "resource" extra set to "comment" tells the preview screen which flow it was
            // opened from.
            Intent intent = new Intent(this.this$0, ImagePreviewActivity.class);
            intent.putExtra("resource", "comment");
            this.this$0.startActivity(intent);
        } else {
            Intent intent = new Intent(this.this$0, ImageChooseActivity.class);
            this.this$0.startActivity(intent);
        }
        // The click is reported whichever screen opens.
        this.this$0.statisticsReport("communityCommentPostImageClick");
    }
}
