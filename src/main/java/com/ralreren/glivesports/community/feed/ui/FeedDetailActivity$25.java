/*
 * Callback for posting a top-level comment, possibly with an image. Both success and failure close
 * the progress dialog. Success also clears the text, the bottom bar preview, the thumbnail and the
 * image selection, then reloads the replies.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.velnolio.utils.StringUtil;
import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.util.ImageSelector;
import com.ralreren.glivesports.community.group.ui.GroupContentActivity;
import com.ralreren.glivesports.community.service.CommentService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$25 implements CommentService.CommentCallback {
    final FeedDetailActivity this$0;
    final String val$imagePath;

    FeedDetailActivity$25(FeedDetailActivity activity, String imagePath) {
        this$0 = activity;
        val$imagePath = imagePath;
    }

    @Override
    public void fail(String result) {
        ToastUtil.shortShow(this.this$0, this.this$0.getResources().getString(R.string.comment_failed));
        this.this$0.closeProgressDialog();
    }

    @Override
    public void success(String result) {
        this.this$0.edit_comment.setText("");
        // The bottom bar mirrors the input, so it is cleared together with it.
        this.this$0.bottomBarMsg.setText("");
        this.this$0.postBarImg.setImageURI("");
        // Clearing the selection means the next image click opens the chooser instead of the
        // preview.
        ImageSelector.clearSelect();
        ToastUtil.shortShow(this.this$0, this.this$0.getResources().getString(R.string.comment_success));
        // Reloads the replies with false; the pull-up refresh handler calls the same method with
        // true.
        this.this$0.loadReply(false);
        // Static flag that GroupContentActivity can read to know a topic got a reply.
        GroupContentActivity.onTopicReplied = true;
        // The image-success event is counted only when an image path was sent.
        if (!StringUtil.isEmpty(this.val$imagePath)) {
            this.this$0.statisticsReport("communityCommentPostImageSuccess");
        }
        this.this$0.closeProgressDialog();
    }
}
