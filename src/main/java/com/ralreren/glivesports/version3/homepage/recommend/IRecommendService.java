/*
 * Declares the operations on the stored recommended news: save a list, read all or a given number,
 * delete by items or by count, and mark one item read. Each operation takes a Context.
 */
package com.ralreren.glivesports.version3.homepage.recommend;

import android.content.Context;

import com.ralreren.glivesports.news.entity.NewsCardItem;

import java.util.List;

/**
 * The recommended feed's local store.
 */
public interface IRecommendService {

    void saveNewsToDb(Context context, List<NewsCardItem> newsCardItemList);

    List<NewsCardItem> queryAllNews(Context context);

    void deleteNewsById(Context context, List<NewsCardItem> newsList);

    void deleteNewsByCount(Context context, int counts);

    List<NewsCardItem> queryNewsByCounts(Context context, int counts);

    void updateNewsReadStateById(Context context, NewsCardItem item);
}
