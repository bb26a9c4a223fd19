/*
 * Click handler for a reply's up button. It holds the reply entity and its row's icon and count
 * views, so the success callback can update them in place. It calls UpService.upReply with the
 * replyId only while the reply is not yet upped.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.community.service.UpService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$FeedReplyAdapter$2 implements View.OnClickListener {
    final FeedDetailActivity.FeedReplyAdapter adapter;
    final ReplyEntity replyEntity;
    final ImageView up_image;
    final TextView up_count;

    FeedDetailActivity$FeedReplyAdapter$2(FeedDetailActivity.FeedReplyAdapter feedReplyAdapter, ReplyEntity replyEntity, ImageView imageView, TextView textView) {
        this.adapter = feedReplyAdapter;
        this.replyEntity = replyEntity;
        this.up_image = imageView;
        this.up_count = textView;
    }

    @Override
    public void onClick(View view) {
        // upped is set by the success callback, so a tap after a successful up only shows a toast
        // and sends no request.
        if (this.replyEntity.upped) {
            ToastUtil.shortShow(this.adapter.activity, this.adapter.activity.getString(R.string.reply_has_upped));
        } else {
            UpService.upReply(this.adapter.getContext(), this.replyEntity.replyId, new FeedDetailActivity$FeedReplyAdapter$2$1(this));
        }
    }
}
