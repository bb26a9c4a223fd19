/*
 * Holds one entry of the user's community message list as read from JSON, with each field bound to
 * its JSON key by Gson's SerializedName annotation. The top level carries flags and identifiers
 * for the entry. Two nested branches describe the people involved: UserEntity with its
 * OriginContentEntity, and ActionUserEntity with its MessageContentEntity. Each branch can carry a
 * list of pictures, each with an origin and a thumb holding url, width and height. Gson fills the
 * fields by reflection, so the setters play no part in parsing. Keys absent from the JSON leave
 * primitives at false or 0 and references at null.
 */
package com.ralreren.glivesports.community.message.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyMessageEntity {

    /**
     * Read through isCommentIsDeleted; false when the key is missing from the JSON.
     */
    @SerializedName("commentIsDeleted")
    private boolean commentIsDeleted;

    /**
     * Like the other boolean flags, it defaults to false when the key is absent, so a missing key
     * reads the same as an explicit false.
     */
    @SerializedName("topicIsDeleted")
    private boolean topicIsDeleted;

    @SerializedName("sysInfo")
    private String sysInfo;

    @SerializedName("tid")
    private String tid;

    /**
     * Top-level title; UserEntity has its own "title" read from inside the nested user object, so
     * the two are independent values.
     */
    @SerializedName("title")
    private String title;

    /**
     * The field name carries an "is" prefix that the JSON key lacks, and only the annotation binds
     * it to "topicForbidComment". Without the annotation Gson would look for
     * "isTopicForbidComment" and leave this false.
     */
    @SerializedName("topicForbidComment")
    private boolean isTopicForbidComment;


    /**
     * Nested object for the "user" key; null when the JSON has no such object, so callers must
     * check it before reading its members.
     */
    @SerializedName("user")
    private UserEntity user;

    /**
     * Nested object for the "actionUser" key. It is a separate type from UserEntity even though
     * both share uid, uname, figurl, userContentId, isBigV and role. It is null when absent.
     */
    @SerializedName("actionUser")
    private ActionUserEntity actionUser;

    /**
     * The leading underscore comes from the JSON key, and the accessors get_id and set_id keep it.
     */
    @SerializedName("_id")
    private String _id;

    /**
     * Exposed as isIsDeleted and setIsDeleted; this flag is separate from commentIsDeleted and
     * topicIsDeleted and is read from its own key.
     */
    @SerializedName("isDeleted")
    private boolean isDeleted;

    /**
     * Stored as a raw int; this class gives its values no names, and a missing key reads as 0.
     */
    @SerializedName("infoType")
    private int infoType;

    @SerializedName("tag")
    private String tag;

    /**
     * Stored as a long, so values beyond the int range keep their full width; 0 when absent.
     */
    @SerializedName("ctime")
    private long ctime;

    /**
     * Returns the value bound to "topicForbidComment"; only the field name carries the prefix.
     */
    public boolean isTopicForbidComment() {
        return isTopicForbidComment;
    }

    public void setTopicForbidComment(boolean isTopicForbidComment) {
        this.isTopicForbidComment = isTopicForbidComment;
    }

    public boolean isCommentIsDeleted() {
        return commentIsDeleted;
    }

    public void setCommentIsDeleted(boolean commentIsDeleted) {
        this.commentIsDeleted = commentIsDeleted;
    }

    public boolean isTopicIsDeleted() {
        return topicIsDeleted;
    }

    public void setTopicIsDeleted(boolean topicIsDeleted) {
        this.topicIsDeleted = topicIsDeleted;
    }

    public String getSysInfo() {
        return sysInfo;
    }

    public void setSysInfo(String sysInfo) {
        this.sysInfo = sysInfo;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public void setActionUser(ActionUserEntity actionUser) {
        this.actionUser = actionUser;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public String get_id() {
        return _id;
    }

    public UserEntity getUser() {
        return user;
    }

    public ActionUserEntity getActionUser() {
        return actionUser;
    }

    /**
     * Named isIsDeleted because the field itself is called isDeleted and the boolean getter prefix
     * is added again.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    public int getInfoType() {
        return infoType;
    }

    public String getTag() {
        return tag;
    }

    public long getCtime() {
        return ctime;
    }

    /**
     * Static nested class, so Gson can build it without an enclosing MyMessageEntity instance.
     */
    public static class UserEntity {

        @SerializedName("uid")
        private String uid;

        @SerializedName("uname")
        private String uname;

        @SerializedName("userContentId")
        private String userContentId;

        /**
         * Reached through isIsBigV and setIsBigV rather than a plain isBigV accessor.
         */
        @SerializedName("isBigV")
        private boolean isBigV;

        @SerializedName("role")
        private String role;

        @SerializedName("figurl")
        private String figurl;

        /**
         * Read from the "title" key inside the user object, not from the top-level title of
         * MyMessageEntity.
         */
        @SerializedName("title")
        private String title;

        /**
         * Bound to the JSON key "content" although the field is named originContent. The
         * annotation is the only link, so the key, not the field name, must match the incoming
         * data.
         */
        @SerializedName("content")
        private OriginContentEntity originContent;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setFigurl(String figurl) {
            this.figurl = figurl;
        }

        public void setOriginContent(OriginContentEntity originContent) {
            this.originContent = originContent;
        }

        public void setUserContentId(String userContentId) {
            this.userContentId = userContentId;
        }

        public void setIsBigV(boolean isBigV) {
            this.isBigV = isBigV;
        }

        public void setRole(String role) {
            this.role = role;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public OriginContentEntity getOriginContent() {
            return originContent;
        }

        public String getUserContentId() {
            return userContentId;
        }

        public boolean isIsBigV() {
            return isBigV;
        }

        public String getRole() {
            return role;
        }

        /**
         * Content of the user branch. Its PictureInfosEntity is a distinct type from the one under
         * ActionUserEntity.MessageContentEntity, so a list of one cannot be assigned to the other
         * even though both read the same JSON shape.
         */
        public static class OriginContentEntity {

            @SerializedName("content")
            private String content;

            /**
             * Null when the key is absent, not an empty list, so callers must check before
             * iterating.
             */
            @SerializedName("pictureInfos")
            private List<PictureInfosEntity> pictureInfos;

            public void setContent(String content) {
                this.content = content;
            }

            /**
             * Stores the caller's list reference itself, so later changes to that list show
             * through getPictureInfos.
             */
            public void setPictureInfos(List<PictureInfosEntity> pictureInfos) {
                this.pictureInfos = pictureInfos;
            }

            public String getContent() {
                return content;
            }

            public List<PictureInfosEntity> getPictureInfos() {
                return pictureInfos;
            }

            /**
             * One picture entry pairing a full-size OriginEntity with a ThumbEntity; either can be
             * null if its key is missing.
             */
            public static class PictureInfosEntity {

                @SerializedName("origin")
                private OriginEntity origin;

                @SerializedName("thumb")
                private ThumbEntity thumb;

                public void setOrigin(OriginEntity origin) {
                    this.origin = origin;
                }

                public void setThumb(ThumbEntity thumb) {
                    this.thumb = thumb;
                }

                public OriginEntity getOrigin() {
                    return origin;
                }

                public ThumbEntity getThumb() {
                    return thumb;
                }

                /**
                 * Width and height are whole numbers read beside the url; each is 0 when the JSON
                 * omits it.
                 */
                public static class OriginEntity {

                    @SerializedName("url")
                    private String url;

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
                }

                /**
                 * Same keys and fields as OriginEntity, but a separate class filled from the
                 * "thumb" key.
                 */
                public static class ThumbEntity {

                    @SerializedName("url")
                    private String url;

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
                }
            }
        }
    }

    /**
     * Adds replyId and replyReplyId, which UserEntity lacks; the other shared fields use the same
     * JSON keys as in UserEntity.
     */
    public static class ActionUserEntity {

        @SerializedName("uid")
        private String uid;

        @SerializedName("uname")
        private String uname;

        @SerializedName("replyId")
        private String replyId;

        /**
         * These accessors sit above the field they read; member order has no effect on Java or on
         * Gson's key binding.
         */
        public String getReplyReplyId() {
            return replyReplyId;
        }

        public void setReplyReplyId(String replyReplyId) {
            this.replyReplyId = replyReplyId;
        }

        public String getReplyId() {
            return replyId;
        }

        public void setReplyId(String replyId) {
            this.replyId = replyId;
        }

        /**
         * Declared below its getter and setter; bound to "replyReplyId" and null when absent.
         */
        @SerializedName("replyReplyId")
        private String replyReplyId;

        @SerializedName("figurl")
        private String figurl;

        /**
         * Like UserEntity.originContent, it is bound to the "content" key under a different field
         * name.
         */
        @SerializedName("content")
        private MessageContentEntity messageContent;

        @SerializedName("userContentId")
        private String userContentId;

        @SerializedName("isBigV")
        private boolean isBigV;

        @SerializedName("role")
        private String role;

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        public void setFigurl(String figurl) {
            this.figurl = figurl;
        }

        public void setMessageContent(MessageContentEntity messageContent) {
            this.messageContent = messageContent;
        }

        public void setUserContentId(String userContentId) {
            this.userContentId = userContentId;
        }

        public void setIsBigV(boolean isBigV) {
            this.isBigV = isBigV;
        }

        public void setRole(String role) {
            this.role = role;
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

        public MessageContentEntity getMessageContent() {
            return messageContent;
        }

        public String getUserContentId() {
            return userContentId;
        }

        public boolean isIsBigV() {
            return isBigV;
        }

        public String getRole() {
            return role;
        }

        /**
         * Content of the action-user branch, with the same JSON layout as OriginContentEntity but
         * its own nested picture types.
         */
        public static class MessageContentEntity {

            @SerializedName("content")
            private String content;

            /**
             * Inside this class the simple name resolves to
             * MessageContentEntity.PictureInfosEntity, not the type under UserEntity.
             */
            @SerializedName("pictureInfos")
            private List<PictureInfosEntity> pictureInfos;

            public void setPictureInfos(List<PictureInfosEntity> pictureInfos) {
                this.pictureInfos = pictureInfos;
            }

            public List<PictureInfosEntity> getPictureInfos() {
                return pictureInfos;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getContent() {
                return content;
            }

            /**
             * Mirrors the picture entry under OriginContentEntity, including separate OriginEntity
             * and ThumbEntity classes of its own.
             */
            public static class PictureInfosEntity {

                @SerializedName("origin")
                private OriginEntity origin;

                @SerializedName("thumb")
                private ThumbEntity thumb;

                public void setOrigin(OriginEntity origin) {
                    this.origin = origin;
                }

                public void setThumb(ThumbEntity thumb) {
                    this.thumb = thumb;
                }

                public OriginEntity getOrigin() {
                    return origin;
                }

                public ThumbEntity getThumb() {
                    return thumb;
                }

                public static class OriginEntity {

                    @SerializedName("url")
                    private String url;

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
                }

                public static class ThumbEntity {

                    @SerializedName("url")
                    private String url;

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
                }
            }
        }
    }
}
