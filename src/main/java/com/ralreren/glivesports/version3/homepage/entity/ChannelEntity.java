package com.ralreren.glivesports.version3.homepage.entity;

import com.ralreren.glivesports.entity.MatchDetailEntity;
import com.ralreren.glivesports.news.entity.NewsCardItem;

import java.io.Serializable;
import java.util.List;

/**
 * The head of a channel page: hot matches, focus news and which blocks to show (matches, top
 * list, CBA ticket with its page). A switch the server leaves out stays null.
 */
public class ChannelEntity implements Serializable {

    private List<MatchDetailEntity> episodes;
    private List<NewsCardItem> focus;
    private Boolean match;
    private Boolean topList;
    private Boolean CBAticket;
    private String h5Url;

    public List<MatchDetailEntity> getEpisodes() {
        return episodes;
    }

    public List<NewsCardItem> getFocus() {
        return focus;
    }

    public Boolean getMatch() {
        return match;
    }

    public Boolean getTopList() {
        return topList;
    }

    public Boolean getCBAticket() {
        return CBAticket;
    }

    public String getH5Url() {
        return h5Url;
    }
}
