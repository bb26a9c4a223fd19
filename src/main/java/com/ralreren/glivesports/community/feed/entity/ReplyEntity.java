/*
 * Gson model of one reply to a thread, the element type of FeedDetailEntity's topicReplys and
 * hotReplys. A reply carries its text and pictures in MsgContent and its own answers in
 * replyCommentEntityList. Each answer may carry a CommentReplyReplyInfo with the user, content and
 * badge fields of the reply it responds to.
 */
package com.ralreren.glivesports.community.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReplyEntity {

    @SerializedName("_id")
    public String replyId;
    @SerializedName("tid")
    public String feedId;
    @SerializedName("uid")
    public String uid;
    @SerializedName("uname")
    public String uname;
    @SerializedName("msgContent")
    public MsgContent msgContent;
    @SerializedName("figurl")
    public String figUrl;
    @SerializedName("reply")
    public int reply;
    @SerializedName("up")
    public int upCount;
    @SerializedName("ctime")
    public long cTime;
    @SerializedName("floor")
    public int floor;
    @SerializedName("upped")
    public boolean upped;
    @SerializedName("isBigV")
    public boolean isBigV;
    @SerializedName("role")
    public String role;
    /**
     * Answers to this reply are typed ReplyReplyEntity; the list is null when the key is absent.
     */
    @SerializedName("topicReplyReplys")
    public List<ReplyReplyEntity> replyCommentEntityList; // 见ReplyReplyEntity 评论的评论列表


    public class MsgContent {
        @SerializedName("content")
        public String content;
        @SerializedName("pictureInfos")
        public List<PictureInfoArray> pictureInfos; //见PictureInfo中的缩略图、原图
    }

    /**
     * Same origin and thumb pairing as FeedDetailEntity.TopicThreadEntity.PicInfo, but with public
     * fields and the separate PictureInfo type.
     */
    public class PictureInfoArray {
        @SerializedName("thumb")
        public PictureInfo thumb;
        @SerializedName("origin")
        public PictureInfo origin;
    }

    /**
     * height and width are ints that stay 0 when the keys are missing.
     */
    public class PictureInfo {
        @SerializedName("url")
        public String url;
        @SerializedName("height")
        public int height;
        @SerializedName("width")
        public int width;
    }

    public class ReplyReplyEntity {

        @SerializedName("_id")
        public String id;
        @SerializedName("replyid")
        public String replyid;
        @SerializedName("content")
        public String content;
        @SerializedName("ctime")
        public long ctime;
        @SerializedName("uid")
        public String uid;
        @SerializedName("uname")
        public String uname;
        @SerializedName("figurl")
        public String figUrl;
        @SerializedName("replyReplyInfo")
        public CommentReplyReplyInfo commentReplyReplyInfo; //回复的回复
        @SerializedName("isBigV")
        public boolean isBigV;
        @SerializedName("role")
        public String role;


    }

    /**
     * Holds only user, content and badge fields, with no id or timestamp of the reply it
     * describes.
     */
    public class CommentReplyReplyInfo {
        @SerializedName("uid")
        public String uid;
        @SerializedName("uname")
        public String uname;
        @SerializedName("content")
        public String content;
        @SerializedName("isBigV")
        public boolean isBigV;
        @SerializedName("role")
        public String role;

    }
}
