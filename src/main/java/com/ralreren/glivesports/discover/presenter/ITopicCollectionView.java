/*
 * Callbacks for TopicPresenter: getActivity supplies the request context, and the other methods
 * receive parsed topic data or a failure status.
 */
package com.ralreren.glivesports.discover.presenter;

import android.app.Activity;

import com.velnolio.requestdata.FProtocol;
import com.ralreren.glivesports.discover.entity.TopicItem;

public interface ITopicCollectionView {
    void updateTopicDetail(TopicItem topicDetail);

    void updateTopicVideos(TopicItem.TopicVideosSummary topicDetailVideos);

    Activity getActivity();

    void updateTopicMistake(FProtocol.NetDataProtocol.ResponseStatus status);
}
