/*
 * Serializable holder for one focus item's two lists, filled from the JSON keys "news" and
 * "episodes" through JsonAttribute annotations. Both lists stay null until set, either by parsing
 * or through the setters.
 */
package com.ralreren.glivesports.focus.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;
import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.json.JsonAttribute;
import com.ralreren.glivesports.news.entity.NewsCardItem;

import java.io.Serializable;
import java.util.List;

public class FocusItemEntity extends BaseEntity implements Serializable{
	//球队新闻或者选手动态
	@JsonAttribute("news")
	private List<NewsCardItem> newsItems;
	@JsonAttribute("episodes")
	private List<MatchDetailEntity> episodes;
	
	public List<NewsCardItem> getNewsItems() {
		return newsItems;
	}

	public void setNewsItems(List<NewsCardItem> newsItems) {
		this.newsItems = newsItems;
	}

	public List<MatchDetailEntity> getEpisodes() {
		return episodes;
	}

	public void setEpisodes(List<MatchDetailEntity> episodes) {
		this.episodes = episodes;
	}
}
