package com.ralreren.glivesports.search.entity;

import com.ralreren.glivesports.discover.entity.TopicCardItem;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.news.entity.NewsItem;

import java.io.Serializable;
import java.util.List;

/**
 * What a search found: matches (lives), topics and news, and how many news there are in all.
 */
public class SearchResultEntity implements Serializable {

    private int count;
    private List<MatchDetailEntity> lives;
    private List<TopicCardItem> topics;
    private List<NewsItem> news;

    public int getCount() {
        return count;
    }

    public List<MatchDetailEntity> getLives() {
        return lives;
    }

    public List<TopicCardItem> getTopics() {
        return topics;
    }

    public List<NewsItem> getNews() {
        return news;
    }
}
