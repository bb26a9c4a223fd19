/*
 * Carries one push message as a bean of setters and getters with no logic of its own. It has an id
 * field for each kind of target, and nothing here ties those fields to type, so a message leaves
 * the fields it does not send at 0 or null. Readers pick the fields they need by checking type,
 * and toString gives a short form suitable for logs.
 */
package com.ralreren.glivesports.push;

/**
 * 推送消息（个推透传与信鸽消息的 JSON）
 */
public class PushEntity {
    /** 类型：1 赛况 2 新闻 3 视频 4 话题 5 网页 6 富文本 7 图集 8 社区 9 社区消息 */
    private int type;
    private String title;
    private String content;
    /**
     * The numeric ids read as 0 when a message leaves them out, so 0 means an id that was not
     * sent.
     */
    private long matchId;
    private long newsId;
    private int newsType;
    private long albumId;
    private long episodeId;
    private long topicId;
    private String url;
    private long richtextId;
    private long photosId;
    /**
     * The feed and community ids are strings, while the other ids are longs.
     */
    private String feedId;
    private String communityId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getMatchId() {
        return matchId;
    }

    public void setMatchId(long matchId) {
        this.matchId = matchId;
    }

    public long getNewsId() {
        return newsId;
    }

    public void setNewsId(long newsId) {
        this.newsId = newsId;
    }

    public int getNewsType() {
        return newsType;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getEpisodeId() {
        return episodeId;
    }

    public void setEpisodeId(long episodeId) {
        this.episodeId = episodeId;
    }

    public long getTopicId() {
        return topicId;
    }

    public void setTopicId(long topicId) {
        this.topicId = topicId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getRichtextId() {
        return richtextId;
    }

    public void setRichtextId(long richtextId) {
        this.richtextId = richtextId;
    }

    public long getPhotosId() {
        return photosId;
    }

    public void setPhotosId(long photosId) {
        this.photosId = photosId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    @Override
    public String toString() {
        // Prints only type and title, so content, ids and url stay out of log lines.
        return "PushEntity{type=" + type + ", title=" + title + "}";
    }
}
