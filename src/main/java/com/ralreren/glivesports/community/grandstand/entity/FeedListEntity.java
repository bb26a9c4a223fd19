/*
 * Carries one feed post as read from JSON by Gson. The @SerializedName keys map server field names
 * onto these fields, and nested types carry the post body, its pictures and the latest action on
 * it. The class is also Java-serializable. Alongside the mapped data it keeps local GIF play
 * state, and the transient field keeps that state out of serialization.
 */
package com.ralreren.glivesports.community.grandstand.entity;

import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.community.grandstand.GifTarget;

import java.io.Serializable;
import java.util.List;

public class FeedListEntity implements Serializable {

    /**
     * Fixed so that instances serialized before a change to the class can still be read back
     * afterwards, as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 646546843323641L;

    /**
     * Several JSON keys differ from the field names: "favoriteTime", "reply", "up", "ctime",
     * "good" and "allReply" fill favouriteTime, replyNum, upNum, createTime, isGood and
     * allReplyNum. Renaming a field is therefore harmless, but changing a key string breaks
     * parsing.
     */
    @SerializedName("favoriteTime")
    private long favouriteTime;
    @SerializedName("_id")
    private String id;
    @SerializedName("figurl")
    private String figurl;
    @SerializedName("uname")
    private String uname;
    @SerializedName("title")
    private String title;
    @SerializedName("uid")
    private String uid;
    /**
     * This is the post body, and it is null when the JSON has no "msgContent" key, because Gson
     * leaves absent fields at their defaults.
     */
    @SerializedName("msgContent")
    private MsgContentEntity msgContent;
    @SerializedName("order")
    private int order;
    /**
     * The counts are long, and keys missing from the JSON leave them at 0.
     */
    @SerializedName("reply")
    private long replyNum;
    @SerializedName("visit")
    private long visit;
    @SerializedName("up")
    private long upNum;
    @SerializedName("ctime")
    private long createTime;
    @SerializedName("lastTime")
    private long lastTime;
    @SerializedName("isDeleted")
    private boolean isDeleted;
    @SerializedName("tag")
    private String tag;
    @SerializedName("tagname")
    private String tagName;
    @SerializedName("tagpicture")
    private String tagPicture;
    @SerializedName("good")
    private boolean isGood;
    @SerializedName("ip")
    private String ip;
    @SerializedName("isBigV")
    private boolean isBigV; //是否加V
    @SerializedName("role")
    private String role; //用户身份
    @SerializedName("relatedTime")
    private long relatedTime;
    @SerializedName("actionType")
    private int actionType; //操作类型
    @SerializedName("suggest")
    private boolean suggest;
    @SerializedName("allReply")
    private long allReplyNum;
    /**
     * Lists stay null, not empty, when their keys are absent, so callers must check for null
     * before iterating.
     */
    @SerializedName("supportNames")
    private List<String> supportNames;
    @SerializedName("threadTypes")
    private List<String> threadTypes;
    /**
     * The key "lastActionMap" is read into a LastActionEntity, so its JSON value has to be an
     * object shaped like uid, uname, figurl and msgContent.
     */
    @SerializedName("lastActionMap")
    private LastActionEntity lastActionEntity;
    @SerializedName("collapsed")
    private boolean collapsed;

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setLastActionEntity(LastActionEntity lastActionEntity) {
        this.lastActionEntity = lastActionEntity;
    }

    public LastActionEntity getLastActionEntity() {
        return lastActionEntity;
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

    public long getRelatedTime() {
        return relatedTime;
    }

    public void setRelatedTime(long relatedTime) {
        this.relatedTime = relatedTime;
    }

    public long getFavouriteTime() {
        return favouriteTime;
    }

    public void setFavouriteTime(long favouriteTime) {
        this.favouriteTime = favouriteTime;
    }

    public void setSupportNames(List<String> supportNames) {
        this.supportNames = supportNames;
    }

    public List<String> getSupportNames() {
        return supportNames;
    }

    /**
     * Transient because RunnableGifPlay does not implement Serializable, so serializing an entity
     * that holds one would otherwise throw NotSerializableException. Gson also skips transient
     * fields by default, so this never comes from JSON and is null after deserialization.
     */
    public transient GifTarget.RunnableGifPlay mRunnableGifPlay;
    /**
     * Not transient and not annotated, so Java serialization keeps it, and Gson fills it from a
     * "gifPlayPosition" key if one is present; otherwise it starts at 0.
     */
    public int gifPlayPosition = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getFigurl() {
        return figurl;
    }

    public void setFigurl(String figurl) {
        this.figurl = figurl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public MsgContentEntity getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(MsgContentEntity msgContent) {
        this.msgContent = msgContent;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public long getReplyNum() {
        return replyNum;
    }

    /**
     * Takes an int though the field is long, so values above Integer.MAX_VALUE can only arrive
     * through JSON and not through this setter; the same holds for setVisit and setAllReplyNum.
     */
    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public long getVisit() {
        return visit;
    }

    public void setVisit(int visit) {
        this.visit = visit;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public long getUpNum() {
        return upNum;
    }

    public void setUpNum(long up) {
        this.upNum = up;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTagPicture() {
        return tagPicture;
    }

    public void setTagPicture(String tagPicture) {
        this.tagPicture = tagPicture;
    }

    public boolean isGood() {
        return isGood;
    }

    public void setIsGood(boolean isGood) {
        this.isGood = isGood;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public boolean isSuggest() {
        return suggest;
    }

    public void setSuggest(boolean suggest) {
        this.suggest = suggest;
    }

    public List<String> getThreadTypes() {
        return threadTypes;
    }

    public void setThreadTypes(List<String> threadTypes) {
        this.threadTypes = threadTypes;
    }

    public long getAllReplyNum() {
        return allReplyNum;
    }

    public void setAllReplyNum(int allReplyNum) {
        this.allReplyNum = allReplyNum;
    }

    /**
     * Covers the core post fields only; favouriteTime, isBigV, role, relatedTime, actionType,
     * allReplyNum, supportNames, lastActionEntity and collapsed do not appear in the output.
     */
    @Override
    public String toString() {
        return "FeedListEntity{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", uname='" + uname + '\'' +
                ", figurl='" + figurl + '\'' +
                ", title='" + title + '\'' +
                ", msgContent=" + msgContent +
                ", order=" + order +
                ", replyNum=" + replyNum +
                ", visit=" + visit +
                ", upNum=" + upNum +
                ", createTime=" + createTime +
                ", lastTime=" + lastTime +
                ", isDeleted=" + isDeleted +
                ", tag='" + tag + '\'' +
                ", tagName='" + tagName + '\'' +
                ", tagPicture='" + tagPicture + '\'' +
                ", isGood=" + isGood +
                ", ip='" + ip + '\'' +
                ", suggest=" + suggest +
                ", threadTypes=" + threadTypes +
                '}';
    }

    /**
     * A non-static inner class, so each instance holds a reference to its enclosing
     * FeedListEntity, and Java-serializing it writes that entity too; creating one with new needs
     * an existing FeedListEntity.
     */
    public class LastActionEntity implements Serializable {

        @SerializedName("uid")
        private String uid;
        @SerializedName("uname")
        private String uname;
        @SerializedName("figurl")
        private String figurl;
        /**
         * Reuses the static MsgContentEntity, so the last action's text and pictures parse the
         * same way as the post's own.
         */
        @SerializedName("msgContent")
        private MsgContentEntity msgContent;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setFigurl(String figurl) {
            this.figurl = figurl;
        }

        public void setMsgContent(MsgContentEntity msgContent) {
            this.msgContent = msgContent;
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

        public MsgContentEntity getMsgContent() {
            return msgContent;
        }
    }

    /**
     * Static, so it can be created and serialized on its own without a FeedListEntity; both the
     * post and its last action use it.
     */
    public static class MsgContentEntity implements Serializable {

        @SerializedName("content")
        private String content;
        /**
         * "pictureInfos" gives per-image size data while "urls" gives bare addresses; the two
         * lists are separate, and nothing here keeps them the same length or order.
         */
        @SerializedName("pictureInfos")
        private List<PictureInfosEntity> pictureInfosEntities;
        @SerializedName("urls")
        private List<String> imageUrls;

        public List<PictureInfosEntity> getPictureInfosEntities() {
            return pictureInfosEntities;
        }

        public void setPictureInfosEntities(List<PictureInfosEntity> pictureInfosEntities) {
            this.pictureInfosEntities = pictureInfosEntities;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The accessors are named after the JSON key "urls" rather than the field imageUrls.
         */
        public void setUrls(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        public String getContent() {
            return content;
        }

        public List<String> getUrls() {
            return imageUrls;
        }

    }

    /**
     * An inner class like LastActionEntity, so its instances carry the enclosing entity along when
     * Java-serialized.
     */
    public class PictureInfosEntity implements Serializable {
        /**
         * The keys origin, thumb and gifFirstImg all use the same OriginEntity shape of url, width
         * and height.
         */
        @SerializedName("origin")
        private OriginEntity originEntity;
        @SerializedName("thumb")
        private OriginEntity thumbEntity;
        @SerializedName("gifFirstImg")
        private OriginEntity gifFirstImg;


        public OriginEntity getOriginEntity() {
            return originEntity;
        }

        public void setOriginEntity(OriginEntity originEntity) {
            this.originEntity = originEntity;
        }

        public OriginEntity getThumbEntity() {
            return thumbEntity;
        }

        public void setThumbEntity(OriginEntity thumbEntity) {
            this.thumbEntity = thumbEntity;
        }

        public OriginEntity getGifFirstImg() {
            return gifFirstImg;
        }

        public void setGifFirstImg(OriginEntity gifFirstImg) {
            this.gifFirstImg = gifFirstImg;
        }

        /**
         * gifFirstImg is left out of this text.
         */
        @Override
        public String toString() {
            return "PictureInfosEntity{" +
                    "originEntity=" + originEntity +
                    ", thumbEntity=" + thumbEntity +
                    '}';
        }

        /**
         * Nested inside PictureInfosEntity, which is itself an inner class, so creating one
         * directly needs a PictureInfosEntity instance, and serializing one writes both enclosing
         * objects.
         */
        public class OriginEntity implements Serializable {

            @SerializedName("url")
            private String url;
            /**
             * Width and height are 0 when the JSON omits them, so aspect-ratio math must guard
             * against dividing by zero.
             */
            @SerializedName("width")
            private int width;
            @SerializedName("height")
            private int height;

            public void setUrl(String url) {
                this.url = url;
            }

            public void setWidth(int width) {
                this.width = width;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public String getUrl() {
                return url;
            }

            public int getWidth() {
                return width;
            }

            public int getHeight() {
                return height;
            }

            @Override
            public String toString() {
                return "OriginEntity{" +
                        "url='" + url + '\'' +
                        ", width=" + width +
                        ", height=" + height +
                        '}';
            }
        }

    }
}
