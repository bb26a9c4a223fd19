/*
 * Click listener for a nested reply, which is a reply to a reply. Each click logs the same
 * reply_comments_button analytics event as the top-level reply button. If the nested reply belongs
 * to the current user, a warning toast is shown. Otherwise the post window opens aimed at both the
 * parent reply and this nested reply.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.personal.login.UserCenter;
import com.ralreren.glivesports.utils.ToastUtil;

import java.util.HashMap;

class FeedDetailActivity$FeedReplyReplyAdapter$1 implements View.OnClickListener {
    final FeedDetailActivity.FeedReplyReplyAdapter adapter;
    final ReplyEntity.ReplyReplyEntity replyReplyEntity;

    FeedDetailActivity$FeedReplyReplyAdapter$1(FeedDetailActivity.FeedReplyReplyAdapter adapter, ReplyEntity.ReplyReplyEntity replyReplyEntity) {
        this.adapter = adapter;
        this.replyReplyEntity = replyReplyEntity;
    }

    public void onClick(View v) {
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("prod", "bbs");
        values.put("buttonname", "reply_comments_button");
        values.put("widget_id", this.adapter.this$0.feedEntity.getTopicThread().getTag());
        // The event is submitted before the own-reply check, so it is logged even when the toast
        // stops the reply.
        values.put("postid", this.adapter.this$0.feedId);
        ORAnalyticUtil.SubmitEvent("reply_comments_button", values);
        // Replying to one's own reply is not allowed
        if (this.replyReplyEntity.uid != null && this.replyReplyEntity.uid.equals(new UserCenter(this.adapter.this$0).getId())) {
            ToastUtil.shortShow(this.adapter.this$0, this.adapter.this$0.getString(R.string.reply_self_warn));
        }
        else {
            // This branch also runs when the nested reply has no uid, because the null check fails
            // first.
            this.adapter.this$0.showPostWindow(this.adapter.replyEntity, this.replyReplyEntity);
        }
    }
}
