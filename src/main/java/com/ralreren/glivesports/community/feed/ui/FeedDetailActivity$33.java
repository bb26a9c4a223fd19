/*
 * Handles the response to a request for a reply's nested replies. It parses the body with Dao,
 * appends any parsed items to the ReplyEntity it was built with, and then posts a redraw to the UI
 * thread. A failed request is ignored, so the list and screen stay as they were.
 */
package com.ralreren.glivesports.community.feed.ui;

import com.velnolio.interfaces.IResponseCallBack;
import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.community.feed.entity.ReplyEntity;
import com.ralreren.glivesports.dao.Dao;

import java.util.List;

class FeedDetailActivity$33 implements IResponseCallBack {
    final FeedDetailActivity activity;
    final ReplyEntity replyEntity;

    FeedDetailActivity$33(FeedDetailActivity feedDetailActivity, ReplyEntity replyEntity) {
        this.activity = feedDetailActivity;
        this.replyEntity = replyEntity;
    }

    @Override
    public void resultDataSuccess(int requestCode, String data) {
        List<ReplyEntity.ReplyReplyEntity> replyReplies = Dao.getReplyReplyList(data);
        // A null or empty parse leaves the entity untouched and skips the redraw.
        if (replyReplies != null && replyReplies.size() > 0) {
            this.replyEntity.replyCommentEntityList.addAll(replyReplies);
            this.activity.runOnUiThread(new FeedDetailActivity$33$1(this));
        }
    }

    @Override
    public void resultDataMistake(int requestCode, FProtocol.NetDataProtocol.ResponseStatus errorStatus, String data) {
    }
}
