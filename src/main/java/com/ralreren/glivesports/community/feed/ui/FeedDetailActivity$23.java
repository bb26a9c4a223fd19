package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.community.service.CommentService;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for posting a comment under a reply that already has a sub-reply list. It follows the
 * same steps as the other reply callback, except that it never creates the list.
 */
class FeedDetailActivity$23 implements CommentService.CommentCallback {
    final FeedDetailActivity this$0;
    final ReplyEntity val$replyEntity;

    FeedDetailActivity$23(FeedDetailActivity activity, ReplyEntity replyEntity) {
        this$0 = activity;
        val$replyEntity = replyEntity;
    }

    @Override
    public void fail(String result) {
        ToastUtil.shortShow(this.this$0, this.this$0.getResources().getString(R.string.comment_failed));
    }

    @Override
    public void success(String result) {
        try {
            // The "desc" field is read but not used. A parse error is only printed.
            new JSONObject(result).getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.this$0.edit_comment.setText("");
        ToastUtil.shortShow(this.this$0, this.this$0.getResources().getString(R.string.comment_success));
        // The reply is appended only when the list already holds every known sub-reply. Example:
        // reply=2 with 2 items appends and sets reply to 3; reply=5 with 2 items updates only the
        // totals.
        if (this.val$replyEntity.reply <= this.val$replyEntity.replyCommentEntityList.size()) {
            ReplyEntity.ReplyReplyEntity replyReplyEntity = Dao.getReplyReply(result);
            if (replyReplyEntity == null) {
                // An unparsable result returns early, so totalRepyCount and the adapter stay as
                // they were.
                return;
            }
            this.val$replyEntity.replyCommentEntityList.add(replyReplyEntity);
            this.val$replyEntity.reply++;
        }
        this.this$0.totalRepyCount += 1L;
        this.this$0.tv_comment_num.setText(this.this$0.totalRepyCount + "");
        this.this$0.mFeedReplyAdapter.notifyDataSetChanged();
    }
}
