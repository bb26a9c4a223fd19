package com.ralreren.glivesports.news.entity;

import com.ralreren.glivesports.entity.Tag;
import com.ralreren.glivesports.json.JsonAttribute;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * A news article in full: text, video (vid) or images, and its source. newsType 1 is a video
 * news, 0 rich text, 2 pictures.
 */
public class NewsItem implements Serializable {

    private static final long serialVersionUID = 4457103785640307181L;

    @JsonAttribute("id")
    private Long id;
    @JsonAttribute("name")
    private String name;
    @JsonAttribute("content")
    private String content;
    @JsonAttribute("createTime")
    private String createTime;
    @JsonAttribute("source")
    private String source;
    @JsonAttribute("newsType")
    private int newsType;
    @JsonAttribute("vid")
    private long vid;
    @JsonAttribute("duration")
    private long duration;
    @JsonAttribute("commentId")
    private String commentId;
    @JsonAttribute("imageUrl")
    private LinkedHashMap<String, String> imageUrl;
    @JsonAttribute("images")
    private List<ImageItem> images;
    @JsonAttribute("tags")
    public List<Tag> tags;
    @JsonAttribute("tagKey")
    public String tagKey;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSource() {
        return source;
    }

    public int getNewsType() {
        return newsType;
    }

    public long getVid() {
        return vid;
    }

    public long getDuration() {
        return duration;
    }

    public String getCommentId() {
        return commentId;
    }

    public LinkedHashMap<String, String> getImageUrl() {
        return imageUrl;
    }

    public List<ImageItem> getImages() {
        return images;
    }

    /**
     * This news as a card, as the news screens are opened with one.
     */
    public NewsCardItem fromRelatedToCard() {
        NewsCardItem card = new NewsCardItem();
        card.setId(id);
        card.setName(name);
        card.setNewsType(newsType);
        card.setCreateTime(createTime);
        card.setDuration(duration);
        card.setImageUrl(imageUrl);
        card.vid = vid + "";
        card.tags = tags;
        card.tagKey = tagKey;
        return card;
    }

    /**
     * One picture of a picture news, with its title (name) and caption (desc).
     */
    public static class ImageItem implements Serializable {
        private String id;
        private String image;
        private String name;
        private String desc;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * One page of news details; the lists that receive it show nothing of it yet.
     */
    public static class NewsDetailsListSummary implements Serializable {
    }
}
