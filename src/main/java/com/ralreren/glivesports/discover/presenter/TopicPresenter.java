/*
 * Fetches a topic's detail and then its videos, passing the parsed results to an
 * ITopicCollectionView. The constructor starts the detail request at once, so the view must
 * already be able to return its Activity. The videos request is sent only from success after the
 * detail answer arrives, which keeps the two calls in order. A failure of either request goes to
 * the view's updateTopicMistake.
 */
package com.ralreren.glivesports.discover.presenter;

import android.util.Log;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.base.BasePresenter;
import com.ralreren.glivesports.config.Constants;
import com.ralreren.glivesports.dao.Dao;
import com.ralreren.glivesports.discover.entity.TopicItem;

public class TopicPresenter extends BasePresenter implements BasePresenter.NetRequestCallback {
    private final ITopicCollectionView iTopicGridView;

    private final long mTopicId;
    private static final int REQUEST_GET_TOPIC_DETAIL = 1;
    private static final int REQUEST_GET_TOPIC_VIDEOS = 2;
    private static final String TAG = "TopicPresenter";

    public TopicPresenter(ITopicCollectionView iTopicView, long pid) {
        this.iTopicGridView = iTopicView;
        this.mTopicId = pid;
        // This runs inside the constructor, so iTopicGridView and mTopicId must already be
        // assigned, as they are above.
        refreshTopicDetail();
    }

    private void refreshTopicDetail() {
        Log.d(TAG,"refreshTopicDetail ");
        requestByGet(iTopicGridView.getActivity(), this, String.format(
                        Constants.LeUrls.URL_GET_TOPIC_DETAIL,
                        mTopicId),
                REQUEST_GET_TOPIC_DETAIL);
    }

    @Override
    public void success(int tag, String result) {
        switch (tag) {
            case REQUEST_GET_TOPIC_DETAIL:
                updateTopicDetail(result);
                // Chained here so that videos are requested only after a successful detail answer;
                // if the detail request fails, no videos request is made.
                requestByGet(iTopicGridView.getActivity(), this, String.format(
                                Constants.LeUrls.URL_GET_TOPIC_VIDEOS,
                                mTopicId, "1", "20"),
                        REQUEST_GET_TOPIC_VIDEOS);
                break;
            case REQUEST_GET_TOPIC_VIDEOS:
                updateTopicVideos(result);
                break;
        }
    }


    private void updateTopicVideos(String result) {
        TopicItem.TopicVideosSummary topicDetailVideos = Dao.getTopicVideos(result);
        iTopicGridView.updateTopicVideos(topicDetailVideos);
    }

    @Override
    public void mistake(int tag, FProtocol.NetDataProtocol.ResponseStatus status, String errorMsg) {
        // The view is notified the same way for both tags; the switch below only logs which
        // request failed.
        iTopicGridView.updateTopicMistake(status);
        switch (tag) {
            case REQUEST_GET_TOPIC_DETAIL:
                Log.d(TAG,"REQUEST_GET_TOPIC_DETAIL "+status);
                break;
            case REQUEST_GET_TOPIC_VIDEOS:

                Log.d(TAG,"REQUEST_GET_TOPIC_VIDEOS "+status);
                break;
        }
    }

    private void updateTopicDetail(String result) {
        TopicItem topicDetail = Dao.getTopicDetail(result);
        iTopicGridView.updateTopicDetail(topicDetail);
    }


}
