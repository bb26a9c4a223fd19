/*
 * Holds one page of news cards read from JSON, mapping the "entries" key to the card list and
 * "page" to the page number; only the list can be replaced after parsing.
 */
package com.ralreren.glivesports.news.entity;

import com.ralreren.glivesports.json.JsonAttribute;

import java.io.Serializable;
import java.util.List;

/**
 * One page of news cards.
 */
public class NewsCardListSummary implements Serializable {

    @JsonAttribute("entries")
    private List<NewsCardItem> newsItems;

    @JsonAttribute("page")
    private int page;

    public List<NewsCardItem> getNewsCardItems() {
        return newsItems;
    }

    public void setNewsItems(List<NewsCardItem> newsItems) {
        this.newsItems = newsItems;
    }

    public int getPage() {
        return page;
    }
}
