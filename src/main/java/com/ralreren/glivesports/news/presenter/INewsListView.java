/*
 * Declares the callbacks through which the news list presenter hands fetched data to a screen:
 * card pages together with the request code that asked for them, detail pages, a headline banner,
 * plain card lists and a bare redraw request.
 */
package com.ralreren.glivesports.news.presenter;

import android.app.Activity;

import com.ralreren.glivesports.news.entity.HeadlineSummary;
import com.ralreren.glivesports.news.entity.NewsCardItem;
import com.ralreren.glivesports.news.entity.NewsCardListSummary;
import com.ralreren.glivesports.news.entity.NewsItem;

import java.util.List;

/**
 * The news list NewsListPresenter fills.
 */
public interface INewsListView {

    Activity getActivity();

    void updateNewsList(NewsCardListSummary newsListSummary, int requestCode);

    void updateNewsList(NewsItem.NewsDetailsListSummary newsListSummary);

    void refreshListViewUI();

    void updateBanner(HeadlineSummary headlineSummary);

    void updateNewsItems(List<NewsCardItem> newsItems);
}
