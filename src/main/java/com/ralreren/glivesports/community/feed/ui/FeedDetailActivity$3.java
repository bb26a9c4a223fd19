/*
 * Reply-button click handler. It submits a "reply_posts" analytics event when the topic thread has
 * a non-empty tag, and it then always opens the post window.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.text.TextUtils;
import android.view.View;

import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;

import java.util.HashMap;

class FeedDetailActivity$3 implements View.OnClickListener {
    final FeedDetailActivity this$0;

    FeedDetailActivity$3(FeedDetailActivity activity) {
        this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        // No event is sent while the feed or thread is missing or the tag is empty, but the post
        // window still opens.
        if ((this.this$0.feedEntity != null) && (this.this$0.feedEntity.getTopicThread() != null) && (!TextUtils.isEmpty(this.this$0.feedEntity.getTopicThread().getTag()))) {
            HashMap<String, String> map = new HashMap<>();
            map.put("prod", "bbs");
            map.put("widget_id", this.this$0.feedEntity.getTopicThread().getTag());
            map.put("buttonname", "reply_posts");
            map.put("postid", this.this$0.feedId);
            ORAnalyticUtil.SubmitEvent("reply_posts", map);
        }
        this.this$0.showPostWindow();
    }
}
