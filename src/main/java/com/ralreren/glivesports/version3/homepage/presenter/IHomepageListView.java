/*
 * Contract for a view that accepts match entities, news cards, a channel entity or a news list
 * summary, and that can be asked to redraw its list and to return its Activity.
 */
package com.ralreren.glivesports.version3.homepage.presenter;

import android.app.Activity;

import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.version3.homepage.entity.ChannelEntity;

import java.util.List;

public interface IHomepageListView {

    void updateRaceScore(List<MatchDetailEntity> entities);

    void updateNewsItems(List<NewsCardItem> newsCardItems, List<MatchDetailEntity> entities);

    /**
     * This overload takes a single ChannelEntity instead of separate card and match lists.
     */
    void updateNewsItems(ChannelEntity channelEntity);

    void updateNewsList(NewsCardListSummary summary, int direction);

    void refreshListViewUI();

    Activity getActivity();
}
