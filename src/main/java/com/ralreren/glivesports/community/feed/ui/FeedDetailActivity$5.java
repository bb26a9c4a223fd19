/*
 * Dispatches taps on the feed's pop-up menu by position. The positions match the slots the
 * callbacks rewrite: 0 good, 1 top, 2 delete, 3 forbid, 4 recommend. Good and top send their
 * toggle at once, and delete goes through a confirmation dialog. Forbid and recommend ask for
 * confirmation only when turning on and send the undo directly. Each request gets a callback
 * object that updates the activity's flags and both menu lists on success.
 */
package com.ralreren.glivesports.community.feed.ui;

import android.view.View;
import android.widget.AdapterView;

import com.ralreren.glivesports.R;
import com.ralreren.glivesports.community.CommunityDialog;
import com.ralreren.glivesports.community.service.FeedService;

class FeedDetailActivity$5 implements AdapterView.OnItemClickListener {
    final FeedDetailActivity activity;

    FeedDetailActivity$5(FeedDetailActivity feedDetailActivity) {
        this.activity = feedDetailActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // enable starts true and is cleared when the current state is already on. For example,
        // isGood true sends enable=false, which undoes it.
        boolean enable = true;
        FeedService feedService;
        // Positions outside 0 to 4 fall to default and do nothing.
        switch (position) {
            case 0:
                feedService = FeedService.getInstance();
                FeedDetailActivity goodActivity = this.activity;
                String goodFeedId = this.activity.feedId;
                if (this.activity.isGood) {
                    enable = false;
                }
                feedService.good(goodActivity, goodFeedId, enable, new FeedDetailActivity$5$1(this));
                return;
            case 1:
                feedService = FeedService.getInstance();
                FeedDetailActivity topActivity = this.activity;
                String topFeedId = this.activity.feedId;
                if (this.activity.isTop) {
                    enable = false;
                }
                feedService.top(topActivity, topFeedId, enable, new FeedDetailActivity$5$2(this));
                return;
            case 2:
                // Delete shows a dialog in every case; the request is sent only from its btn_ok
                // handler.
                new CommunityDialog(this.activity, this.activity.getString(R.string.dialog_delete_feed_title), this.activity.getString(R.string.dialog_delte_feed_content), new FeedDetailActivity$5$3(this)).show();
                return;
            case 3:
                // Turning forbid on needs confirmation; lifting it sends forbidden(false)
                // immediately.
                if (!this.activity.isForbidden) {
                    new CommunityDialog(this.activity, this.activity.getString(R.string.dialog_forbidden_feed_title), this.activity.getString(R.string.dialog_forbidden_feed_content), new FeedDetailActivity$5$4(this)).show();
                    return;
                } else {
                    FeedService.getInstance().forbidden(this.activity, this.activity.feedId, false, new FeedDetailActivity$5$5(this));
                    return;
                }
            case 4:
                // Recommending needs confirmation; revoking sends recommend(false) immediately.
                if (!this.activity.isRecommended) {
                    new CommunityDialog(this.activity, this.activity.getString(R.string.dialog_recommended_feed_title), this.activity.getString(R.string.dialog_recomended_feed_content), new FeedDetailActivity$5$6(this)).show();
                    return;
                } else {
                    FeedService.getInstance().recommend(this.activity, this.activity.feedId, false, new FeedDetailActivity$5$7(this));
                    return;
                }
            default:
                return;
        }
    }
}
