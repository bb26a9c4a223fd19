/*
 * Callback for posting a comment under a reply. On success it clears the input, shows a toast and
 * may append the new sub-reply locally. It then raises the activity's total reply count and
 * refreshes the reply adapter. On failure it shows only a failure toast.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.community.service.CommentService;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

class FeedDetailActivity$22 implements CommentService.CommentCallback {
    final FeedDetailActivity this$0;
    final ReplyEntity val$replyEntity;

    FeedDetailActivity$22(FeedDetailActivity activity, ReplyEntity replyEntity) {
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
            // The "desc" value is read and then discarded. A parse error is only printed.
            new JSONObject(result).getString("desc");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.this$0.edit_comment.setText("");
        ToastUtil.shortShow(this.this$0, this.this$0.getResources().getString(R.string.comment_success));
        // The reply is appended only when the local list already holds every known sub-reply, or
        // no list exists yet. Example: reply=3 with 3 items appends and sets reply to 4; reply=10
        // with 3 items leaves the list alone and only the totals change.
        if ((this.val$replyEntity.replyCommentEntityList == null) || (this.val$replyEntity.reply <= this.val$replyEntity.replyCommentEntityList.size())) {
            ReplyEntity.ReplyReplyEntity replyReplyEntity = Dao.getReplyReply(result);
            if (replyReplyEntity == null) {
                // If no sub-reply can be parsed from the result, the method returns here, so the
                // total count and the adapter are not updated.
                return;
            }
            if (this.val$replyEntity.replyCommentEntityList == null) {
                // A missing list is created so the first sub-reply can be stored.
                this.val$replyEntity.replyCommentEntityList = new ArrayList<>();
            }
            this.val$replyEntity.replyCommentEntityList.add(replyReplyEntity);
            this.val$replyEntity.reply++;
        }
        this.this$0.totalRepyCount += 1L;
        this.this$0.tv_comment_num.setText(this.this$0.totalRepyCount + "");
        this.this$0.mFeedReplyAdapter.notifyDataSetChanged();
    }
}
