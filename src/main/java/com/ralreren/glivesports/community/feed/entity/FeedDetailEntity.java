/*
 * Gson model of a feed detail response: a top-level role, the topic thread, and two lists of
 * ReplyEntity (all replies and hot replies), each field filled from the JSON key in its
 * @SerializedName. TopicThreadEntity holds the thread's author, title, counters, timestamps, tag
 * fields and per-viewer flags, plus a MsgContentEntity with the text and a list of PicInfo. Each
 * PicInfo pairs an origin and a thumb PicData carrying url, width and height, which
 * FeedDetailPictureListAdapter reads to load and size each picture.
 */
package com.ralreren.glivesports.community.feed.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedDetailEntity {

    /**
     * The top-level role is a separate key from the thread's own role field in TopicThreadEntity;
     * both are kept as raw strings.
     */
    @SerializedName("role")
    private String role;
    @SerializedName("topicThread")
    private TopicThreadEntity topicThread;
    /**
     * Both reply lists hold ReplyEntity objects; either stays null when its key is absent, since
     * nothing here initialises them.
     */
    @SerializedName("topicReplys")
    private List<ReplyEntity> topicReplys;
    @SerializedName("hotReplys")
    private List<ReplyEntity> hotReplys;

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setTopicThread(TopicThreadEntity topicThread) {
        this.topicThread = topicThread;
    }

    public void setTopicReplys(List<ReplyEntity> topicReplys) {
        this.topicReplys = topicReplys;
    }

    public void setHotReplys(List<ReplyEntity> hotReplys) {
        this.hotReplys = hotReplys;
    }

    public TopicThreadEntity getTopicThread() {
        return topicThread;
    }

    public List<ReplyEntity> getTopicReplys() {
        return topicReplys;
    }

    public List<ReplyEntity> getHotReplys() {
        return hotReplys;
    }

    /**
     * Gson fills these private fields directly by reflection, so the getters and setters take no
     * part in parsing. Accessor names such as isIsDeleted or setIsBigV therefore have no effect on
     * which key maps to which field.
     */
    public static class TopicThreadEntity {
        @SerializedName("_id")
        private String _id;
        @SerializedName("uid")
        private String uid;
        @SerializedName("uname")
        private String uname;
        @SerializedName("forbidComment")
        private boolean forbidComment;
        @SerializedName("figurl")
        private String figurl;
        @SerializedName("title")
        private String title;
        /**
         * Nested object carrying the thread text and its pictures; null when the key is missing.
         */
        @SerializedName("msgContent")
        private MsgContentEntity msgContent;
        @SerializedName("order")
        private int order;
        /**
         * These counters are long here, while FeedEntity and ReplyEntity read the same reply and
         * up keys into int.
         */
        @SerializedName("reply")
        private long reply;
        @SerializedName("visit")
        private long visit;
        @SerializedName("up")
        private long up;
        /**
         * ctime and lastTime are stored as the raw numbers from the JSON; no unit conversion
         * happens in this class.
         */
        @SerializedName("ctime")
        private long ctime;
        @SerializedName("lastTime")
        private long lastTime;
        @SerializedName("isDeleted")
        private boolean isDeleted;
        @SerializedName("tag")
        private String tag;
        @SerializedName("tagname")
        private String tagname;
        @SerializedName("tagtype")
        private String tagtype;
        @SerializedName("tagpicture")
        private String tagpicture;
        @SerializedName("good")
        private boolean good;
        @SerializedName("upped")
        private boolean upped;
        @SerializedName("favorite")
        private boolean favorite;
        @SerializedName("hasVoted")
        private boolean hasVoted;
        @SerializedName("link")
        private String link;
        @SerializedName("desc")
        private String desc;
        @SerializedName("ip")
        private String ip;
        @SerializedName("suggest")
        private boolean suggest;
        /**
         * A list of plain strings; no allowed set of values is checked here.
         */
        @SerializedName("threadTypes")
        private List<String> threadTypes;
        @SerializedName("role")
        private String role;
        @SerializedName("isBigV")
        private boolean isBigV;
        @SerializedName("hasJoin")
        private boolean hasJoin;
        /**
         * richTxt arrives as a string, has no setter, and is read back only through getRichTxt as
         * a boolean.
         */
        @SerializedName("richTxt")
        private String richTxt;

        public boolean isHasJoin() {
            return hasJoin;
        }

        public void setHasJoin(boolean hasJoin) {
            this.hasJoin = hasJoin;
        }

        /**
         * Boolean.parseBoolean gives true only for the text "true" in any letter case; null, a
         * missing key or any other text yields false.
         */
        public boolean getRichTxt() {

            return Boolean.parseBoolean(richTxt);
        }


        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public boolean isBigV() {
            return isBigV;
        }

        public void setIsBigV(boolean isBigV) {
            this.isBigV = isBigV;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setFigurl(String figurl) {
            this.figurl = figurl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMsgContent(MsgContentEntity msgContent) {
            this.msgContent = msgContent;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        /**
         * Takes an int and widens it into the long field, so larger counts can only come in
         * through parsing; setVisit below behaves the same way.
         */
        public void setReply(int reply) {
            this.reply = reply;
        }

        public void setVisit(int visit) {
            this.visit = visit;
        }

        public void setUp(long up) {
            this.up = up;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setLastTime(long lastTime) {
            this.lastTime = lastTime;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTagname(String tagname) {
            this.tagname = tagname;
        }

        public void setTagtype(String tagtype) {
            this.tagtype = tagtype;
        }

        public void setTagpicture(String tagpicture) {
            this.tagpicture = tagpicture;
        }

        public void setGood(boolean good) {
            this.good = good;
        }

        public void setUpped(boolean upped) {
            this.upped = upped;
        }

        public void setFavorite(boolean favorite) {
            this.favorite = favorite;
        }

        public void setHasVoted(boolean hasVoted) {
            this.hasVoted = hasVoted;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setSuggest(boolean suggest) {
            this.suggest = suggest;
        }

        public void setThreadTypes(List<String> threadTypes) {
            this.threadTypes = threadTypes;
        }

        public String get_id() {
            return _id;
        }

        public String getUid() {
            return uid;
        }

        public String getUname() {
            return uname;
        }

        public String getFigurl() {
            return figurl;
        }

        public String getTitle() {
            return title;
        }

        public MsgContentEntity getMsgContent() {
            return msgContent;
        }

        public int getOrder() {
            return order;
        }

        public long getReply() {
            return reply;
        }

        public long getVisit() {
            return visit;
        }

        public long getUp() {
            return up;
        }

        public long getCtime() {
            return ctime;
        }

        public long getLastTime() {
            return lastTime;
        }

        public boolean isIsDeleted() {
            return isDeleted;
        }

        public String getTag() {
            return tag;
        }

        public String getTagname() {
            return tagname;
        }

        public String getTagtype() {
            return tagtype;
        }

        public String getTagpicture() {
            return tagpicture;
        }

        public boolean isGood() {
            return good;
        }

        public boolean isUpped() {
            return upped;
        }

        public boolean isFavorite() {
            return favorite;
        }

        public boolean isHasVoted() {
            return hasVoted;
        }

        public String getLink() {
            return link;
        }

        public String getDesc() {
            return desc;
        }

        public String getIp() {
            return ip;
        }

        public boolean isSuggest() {
            return suggest;
        }

        public List<String> getThreadTypes() {
            return threadTypes;
        }

        /**
         * forbidComment has no setter, so within this class's API it is set only by parsing.
         */
        public boolean isForbidComment() {
            return forbidComment;
        }

        /**
         * Pairs two renditions of one picture under the keys origin and thumb.
         * FeedDetailPictureListAdapter loads the origin URL on Wi‑Fi and the thumb URL otherwise,
         * but takes the display size from origin in both cases.
         */
        public static class PicInfo {
            @SerializedName("origin")
            private PicData originPic;
            @SerializedName("thumb")
            private PicData thumbPic;

            public PicData getOriginPic() {
                return originPic;
            }

            public void setOriginPic(PicData originPic) {
                this.originPic = originPic;
            }

            public PicData getThumbPic() {
                return thumbPic;
            }

            public void setThumbPic(PicData thumbPic) {
                this.thumbPic = thumbPic;
            }
        }


        /**
         * width and height are read as ints and stay 0 when absent; the adapter then lays such a
         * picture out as 0x0.
         */
        public static class PicData {
            @SerializedName("url")
            private String url;
            @SerializedName("height")
            private int height;
            @SerializedName("width")
            private int width;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }

        /**
         * The JSON key pictureInfos lands in picInfos; each entry is a PicInfo, and the list stays
         * null when the key is missing.
         */
        public static class MsgContentEntity {
            @SerializedName("content")
            private String content;
            @SerializedName("pictureInfos")
            private List<PicInfo> picInfos;

            public void setContent(String content) {
                this.content = content;
            }

            public void setPicInfos(List<PicInfo> picInfos) {
                this.picInfos = picInfos;
            }

            public String getContent() {
                return content;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it show up in this
             * entity.
             */
            public List<PicInfo> getPicInfos() {
                return picInfos;
            }
        }
    }
}
