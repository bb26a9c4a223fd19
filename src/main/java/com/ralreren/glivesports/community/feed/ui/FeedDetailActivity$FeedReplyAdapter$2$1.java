/*
 * Handles a successful up on a reply. It switches the icon to the pressed drawable and the count
 * text to the title colour. It also marks the entity upped so later taps are refused, increments
 * upCount and shows the new number. Finally it shows a toast and reports an "upComment" statistics
 * event.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.community.service.UpService;
import com.ralreren.glivesports.utils.ToastUtil;

class FeedDetailActivity$FeedReplyAdapter$2$1 implements UpService.UpCallBack {
    final FeedDetailActivity$FeedReplyAdapter$2 clickListener;

    FeedDetailActivity$FeedReplyAdapter$2$1(FeedDetailActivity$FeedReplyAdapter$2 anonymousClass2) {
        this.clickListener = anonymousClass2;
    }

    @Override
    public void upSuccessd() {
        this.clickListener.up_image.setImageResource(R.drawable.match_ic_favourite_press);
        this.clickListener.up_count.setTextColor(this.clickListener.adapter.getContext().getResources().getColor(R.color.community_title_text_color));
        this.clickListener.replyEntity.upped = true;
        ReplyEntity replyEntity = this.clickListener.replyEntity;
        // The count changes only locally, so 4 becomes 5 without a refetch.
        replyEntity.upCount++;
        this.clickListener.up_count.setText(String.valueOf(this.clickListener.replyEntity.upCount));
        ToastUtil.shortShow(this.clickListener.adapter.activity, this.clickListener.adapter.activity.getString(R.string.reply_upped_success));
        this.clickListener.adapter.activity.statisticsReport("upComment");
    }

    /**
     * A failed up leaves the icon, the count and upped unchanged and shows no message.
     */
    @Override
    public void upfailed() {
    }
}
