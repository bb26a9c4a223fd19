/*
 * Callback contract for a camp screen: implementers expose their host Activity and receive
 * recommended feeds, the user's camps, and those camps' feeds, the two feed callbacks also
 * carrying a load-more flag.
 */
package com.ralreren.glivesports.community.presenter;

import android.app.Activity;

import com.ralreren.glivesports.community.grandstand.entity.FeedListEntity;
import com.ralreren.glivesports.community.group.entity.GroupListEntity;

import java.util.List;

public interface ICampView {
    Activity getActivity();

    void onGetRecommendedFeeds(List<FeedListEntity> feedListEntities, boolean isLoadMore);

    void onGetMyCamps(List<GroupListEntity> groupListEntities);

    void onGetMyCampFeeds(List<FeedListEntity> feedListEntities, boolean isLoadMore);
}
