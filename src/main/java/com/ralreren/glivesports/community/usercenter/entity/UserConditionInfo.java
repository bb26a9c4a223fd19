/*
 * Carries one activity record for the user centre: the acting user's name, avatar, role and bigV
 * mark, the thread and tag it touched, and the message content with its pictures. Every field is
 * read-only here except show, which callers toggle as view state. MsgContentBean nests
 * PictureInfosEntity, which pairs an origin and a thumb ImageEntity, each made of a url, a width
 * and a height.
 */
package com.ralreren.glivesports.community.usercenter.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.List;

/**
 * One entry of a user's activity in the user centre: what was done (type), where (tag, feed),
 * by whom and when (recordTime, the paging cursor).
 */
public class UserConditionInfo extends BaseEntity {

    /**
     * Named with a leading underscore, so its getter is get_id rather than getId.
     */
    private String _id;
    private int type;
    private String uname;
    private String figurl;
    private String role;
    private boolean bigV;
    private String tid;
    private String tag;
    private String tagname;
    private String topicThreadTitle;
    /**
     * Null until filled, like every object field here, so check it before reading content or
     * pictureInfos.
     */
    private MsgContentBean msgContent;
    private String replyContent;
    private String toUserName;
    private long recordTime;
    /**
     * deleted arrives with the data and has no setter. show is the only field that code can
     * change.
     */
    private boolean deleted;
    private boolean show;

    public String get_id() {
        return _id;
    }

    public int getType() {
        return type;
    }

    public String getUname() {
        return uname;
    }

    public String getFigurl() {
        return figurl;
    }

    public String getRole() {
        return role;
    }

    public boolean isBigV() {
        return bigV;
    }

    public String getTid() {
        return tid;
    }

    public String getTag() {
        return tag;
    }

    public String getTagname() {
        return tagname;
    }

    public String getTopicThreadTitle() {
        return topicThreadTitle;
    }

    public MsgContentBean getMsgContent() {
        return msgContent;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getToUserName() {
        return toUserName;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public static class MsgContentBean {
        private String content;
        /**
         * Each entry gives two sizes of one picture. The list stays null when nothing fills it.
         */
        private List<PictureInfosEntity> pictureInfos;

        public String getContent() {
            return content;
        }

        public List<PictureInfosEntity> getPictureInfos() {
            return pictureInfos;
        }

        public static class PictureInfosEntity {
            private ImageEntity origin;
            private ImageEntity thumb;

            public ImageEntity getOrigin() {
                return origin;
            }

            public ImageEntity getThumb() {
                return thumb;
            }
        }

        public static class ImageEntity {
            private String url;
            private int width;
            private int height;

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
