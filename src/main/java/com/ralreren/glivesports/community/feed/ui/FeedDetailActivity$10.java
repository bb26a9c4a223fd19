/*
 * Image pipeline postprocessor that gets the decoded bitmap and hands it to a UI-thread task,
 * which resizes the captured draweeview to match it. The bitmap itself is left unchanged.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.graphics.Bitmap;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;

class FeedDetailActivity$10 extends BasePostprocessor
{
  final FeedDetailActivity this$0;
  /**
   * View that the UI-thread task resizes once the bitmap's size is known.
   */
  final SimpleDraweeView val$mSimpleDraweeView;

  FeedDetailActivity$10(FeedDetailActivity activity, SimpleDraweeView simpleDraweeView)
  {
    this$0 = activity;
    val$mSimpleDraweeView = simpleDraweeView;
  }
  
  @Override
  public String getName()
  {
    return "redMeshPostprocessor";
  }
  
  @Override
  public void process(Bitmap bitmap)
  {
    // Postprocessors run off the main thread, so the layout change is posted to the UI thread.
    this.this$0.runOnUiThread(new FeedDetailActivity$10$1(this, bitmap));
  }
}
