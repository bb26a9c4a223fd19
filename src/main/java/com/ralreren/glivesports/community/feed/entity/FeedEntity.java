/*
 * Gson model of one entry in the feed list, with public fields filled straight from the JSON keys
 * named in @SerializedName. It reads many of the same keys as FeedDetailEntity.TopicThreadEntity
 * but with different types, and its picture content is a plain list of URL strings in FeedContent.
 */
package com.ralreren.glivesports.community.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description :  动态列表
 */
public class FeedEntity {
    @SerializedName("_id")
    public String feedId; //帖子Id
    @SerializedName("uid")
    public String uId;//用户Id
    @SerializedName("uname")
    public String uName;//用户昵称
    @SerializedName("figurl")
    public String uFigureUrl;//用户头像
    @SerializedName("title")
    public String title;//标题
    @SerializedName("msgContent")
    public FeedContent feedContent;//msgContent
    @SerializedName("order")
    public int order;
    @SerializedName("reply")
    public int replyCount;//评论数目
    @SerializedName("up")
    public int unCount;//up数目
    @SerializedName("supportNames")
    public List<String> supportedNames;//点赞用户名字列表
    @SerializedName("relatedTime")
    public long relatedTime;
    @SerializedName("ctime")
    public long createTime;//创建时间,long类型
    @SerializedName("lastTime")
    public long lastReplyTime;//最后回复时间
    /**
     * isDeleted is kept as a string here, whereas TopicThreadEntity reads the same key as a
     * boolean.
     */
    @SerializedName("isDeleted")
    public String isDeleted;//是否删除
    @SerializedName("tag")
    public String tag;//所属tag
    @SerializedName("tagname")
    public String tagName;//所属组织
    @SerializedName("tagpicture")
    public String tagPicture;//组织图标
    @SerializedName("good")
    public boolean good;
    @SerializedName("ip")
    public String ip;//ip

    /**
     * urls holds bare image addresses with no width, height or thumbnail, unlike the PicInfo pairs
     * in the detail model.
     */
    public class FeedContent {
        @SerializedName("urls")
        public List<String> imageUrls; // urls
        @SerializedName("content")
        public String content;//content

    }
}
