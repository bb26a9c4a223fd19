/*
 * Holds the data of one user page as plain objects: the outer class keeps ret and desc, a
 * statistics object, two lists of nested beans and a UserInfos holder, each reached through its
 * own getter and setter. The static nested classes describe those parts, and each TopicTagsBean in
 * turn wraps one TopicTagBean. Nothing here validates, copies or derives values. Each setter
 * stores what it is given and each getter hands back that same value or reference, so fields never
 * set keep the Java defaults of 0, false or null. The toString methods build readable text from
 * the fields.
 */
package com.ralreren.glivesports.community.usercenter.entity;

import com.ralreren.glivesports.base.entity.BaseEntity;

import java.util.List;

public class UserPageInfo extends BaseEntity {

    private int ret;
    private String desc;
    private UserStatisticsInfoBean userStatisticsInfo;
    /**
     * The list is stored by reference. A list passed to setTopicTags is the same object
     * getTopicTags returns, so changes made through either side show up here; the same holds for
     * footRecords.
     */
    private List<TopicTagsBean> topicTags;
    private List<FootRecordsBean> footRecords;
    private UserInfos userInfo;

    /**
     * Concatenates the fields in declaration order. Nested beans print through their own toString,
     * and null parts print as the word null. For example, a fresh object gives UserPageInfo{ret=0,
     * desc='null', userStatisticsInfo=null, topicTags=null, footRecords=null}. The userInfo field
     * is not part of this text.
     */
    @Override
    public String toString() {
        return "UserPageInfo{" +
                "ret=" + ret +
                ", desc='" + desc + '\'' +
                ", userStatisticsInfo=" + userStatisticsInfo +
                ", topicTags=" + topicTags +
                ", footRecords=" + footRecords +
                '}';
    }

    /**
     * Returns null until setUserInfo has been called, since nothing else assigns userInfo.
     */
    public UserInfos getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfos userInfo) {
        this.userInfo = userInfo;
    }

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public UserStatisticsInfoBean getUserStatisticsInfo() {
        return userStatisticsInfo;
    }

    public void setUserStatisticsInfo(UserStatisticsInfoBean userStatisticsInfo) {
        this.userStatisticsInfo = userStatisticsInfo;
    }

    public List<TopicTagsBean> getTopicTags() {
        return topicTags;
    }

    public void setTopicTags(List<TopicTagsBean> topicTags) {
        this.topicTags = topicTags;
    }

    public List<FootRecordsBean> getFootRecords() {
        return footRecords;
    }

    public void setFootRecords(List<FootRecordsBean> footRecords) {
        this.footRecords = footRecords;
    }

    /**
     * Has no accessors; its single public field is read and written directly. This isBigV is a
     * String, while FootRecordsBean keeps isBigV as a boolean, so code moving a value between the
     * two has to convert it.
     */
    public static  class  UserInfos extends BaseEntity{
        public  String isBigV;
    };

    /**
     * Groups seven int counts under one String _id. Any count never set reads as 0 rather than
     * null, so a missing value cannot be told apart from a real zero.
     */
    public static class UserStatisticsInfoBean extends BaseEntity {

        private String _id;
        private int topicCount;
        private int replyCount;
        private int upCount;
        private int uppedCount;
        private int goodCount;
        private int topCount;
        private int visitorCount;

        /**
         * Prints _id in quotes and the counts without quotes. For example, with only topicCount
         * set to 3 the text starts UserStatisticsInfoBean{_id='null', topicCount=3, replyCount=0
         * and shows every other count as 0.
         */
        @Override
        public String toString() {
            return "UserStatisticsInfoBean{" +
                    "_id='" + _id + '\'' +
                    ", topicCount=" + topicCount +
                    ", replyCount=" + replyCount +
                    ", upCount=" + upCount +
                    ", uppedCount=" + uppedCount +
                    ", goodCount=" + goodCount +
                    ", topCount=" + topCount +
                    ", visitorCount=" + visitorCount +
                    '}';
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getTopicCount() {
            return topicCount;
        }

        public void setTopicCount(int topicCount) {
            this.topicCount = topicCount;
        }

        public int getReplyCount() {
            return replyCount;
        }

        public void setReplyCount(int replyCount) {
            this.replyCount = replyCount;
        }

        public int getUpCount() {
            return upCount;
        }

        public void setUpCount(int upCount) {
            this.upCount = upCount;
        }

        public int getUppedCount() {
            return uppedCount;
        }

        public void setUppedCount(int uppedCount) {
            this.uppedCount = uppedCount;
        }

        public int getGoodCount() {
            return goodCount;
        }

        public void setGoodCount(int goodCount) {
            this.goodCount = goodCount;
        }

        public int getTopCount() {
            return topCount;
        }

        public void setTopCount(int topCount) {
            this.topCount = topCount;
        }

        public int getVisitorCount() {
            return visitorCount;
        }

        public void setVisitorCount(int visitorCount) {
            this.visitorCount = visitorCount;
        }
    }

    /**
     * Ties one tag entry to a user through the String uid and tag, together with role and the
     * creation value ctime; the fuller tag details sit in the nested topicTag object. This class
     * declares no toString of its own, so entries inside the outer topicTags list print through
     * the inherited one.
     */
    public static class TopicTagsBean extends BaseEntity {

        private String _id;
        private String uid;
        private String tag;
        private String role;
        private TopicTagBean topicTag;
        /**
         * A long holds values beyond the int range. Nothing in this code fixes the unit of ctime.
         */
        private long ctime;


        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getRole() {
            return role;
        }

        public void setRole(String role) {
            this.role = role;
        }

        public TopicTagBean getTopicTag() {
            return topicTag;
        }

        public void setTopicTag(TopicTagBean topicTag) {
            this.topicTag = topicTag;
        }

        public long getCtime() {
            return ctime;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        /**
         * Unlike the other nested beans, it does not extend BaseEntity. Because it is static, it
         * can be created without an enclosing TopicTagsBean instance and then passed to
         * setTopicTag.
         */
        public static class TopicTagBean {
            /**
             * Prints all twenty fields. Strings appear in quotes, while numbers, booleans and the
             * two wildcard lists appear without them.
             */
            @Override
            public String toString() {
                return "TopicTagBean{" +
                        "_id='" + _id + '\'' +
                        ", picture='" + picture + '\'' +
                        ", name='" + name + '\'' +
                        ", type='" + type + '\'' +
                        ", typeOrder=" + typeOrder +
                        ", typeId='" + typeId + '\'' +
                        ", open=" + open +
                        ", people=" + people +
                        ", topicCount=" + topicCount +
                        ", allTopicCount=" + allTopicCount +
                        ", reply=" + reply +
                        ", visit=" + visit +
                        ", owner='" + owner + '\'' +
                        ", background='" + background + '\'' +
                        ", mobilebackground='" + mobilebackground + '\'' +
                        ", joinInfo='" + joinInfo + '\'' +
                        ", suggest=" + suggest +
                        ", order=" + order +
                        ", items=" + items +
                        ", spaceAreas=" + spaceAreas +
                        '}';
            }

            private String _id;
            private String picture;
            private String name;
            private String type;
            private int typeOrder;
            private String typeId;
            /**
             * A boolean, so its accessor is isOpen rather than getOpen; the same pattern applies
             * to suggest.
             */
            private boolean open;
            private int people;
            private int topicCount;
            private int allTopicCount;
            private int reply;
            private int visit;
            private String owner;
            private String background;
            private String mobilebackground;
            private String joinInfo;
            private boolean suggest;
            private int order;
            /**
             * Declared with a wildcard element type, so code holding this reference can read
             * elements only as Object and cannot add anything but null. spaceAreas below works the
             * same way.
             */
            private List<?> items;
            private List<?> spaceAreas;

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getTypeOrder() {
                return typeOrder;
            }

            public void setTypeOrder(int typeOrder) {
                this.typeOrder = typeOrder;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            public int getPeople() {
                return people;
            }

            public void setPeople(int people) {
                this.people = people;
            }

            public int getTopicCount() {
                return topicCount;
            }

            public void setTopicCount(int topicCount) {
                this.topicCount = topicCount;
            }

            public int getAllTopicCount() {
                return allTopicCount;
            }

            public void setAllTopicCount(int allTopicCount) {
                this.allTopicCount = allTopicCount;
            }

            public int getReply() {
                return reply;
            }

            public void setReply(int reply) {
                this.reply = reply;
            }

            public int getVisit() {
                return visit;
            }

            public void setVisit(int visit) {
                this.visit = visit;
            }

            public String getOwner() {
                return owner;
            }

            public void setOwner(String owner) {
                this.owner = owner;
            }

            public String getBackground() {
                return background;
            }

            public void setBackground(String background) {
                this.background = background;
            }

            public String getMobilebackground() {
                return mobilebackground;
            }

            public void setMobilebackground(String mobilebackground) {
                this.mobilebackground = mobilebackground;
            }

            public String getJoinInfo() {
                return joinInfo;
            }

            public void setJoinInfo(String joinInfo) {
                this.joinInfo = joinInfo;
            }

            public boolean isSuggest() {
                return suggest;
            }

            public void setSuggest(boolean suggest) {
                this.suggest = suggest;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public List<?> getItems() {
                return items;
            }

            public void setItems(List<?> items) {
                this.items = items;
            }

            public List<?> getSpaceAreas() {
                return spaceAreas;
            }

            public void setSpaceAreas(List<?> spaceAreas) {
                this.spaceAreas = spaceAreas;
            }
        }
    }

    //足迹
    public static class FootRecordsBean extends BaseEntity {

        private String _id;
        /**
         * ownerUid and uid are ints here, while TopicTagsBean keeps uid as a String. Comparing or
         * copying ids between the two beans therefore needs a conversion.
         */
        private int ownerUid;
        private int uid;
        private String figurl;
        /**
         * The accessor names keep the field's own is prefix, giving isIsBigV and setIsBigV.
         */
        private boolean isBigV;
        private String uname;
        /**
         * Stored as a long like TopicTagsBean.ctime. The code puts no unit or range on it, and it
         * reads 0 when never set.
         */
        private long visitTime;
        /**
         * An int whose meaning of each value is not defined in this code. An unset gender reads as
         * 0.
         */
        private int gender;

        /**
         * Quotes _id, figurl and uname and prints the numbers and the boolean bare. For example,
         * with only uname set to "a" and uid set to 7, the text starts FootRecordsBean{_id='null',
         * ownerUid=0, uid=7, figurl='null', isBigV=false, uname='a'.
         */
        @Override
        public String toString() {
            return "FootRecordsBean{" +
                    "_id='" + _id + '\'' +
                    ", ownerUid=" + ownerUid +
                    ", uid=" + uid +
                    ", figurl='" + figurl + '\'' +
                    ", isBigV=" + isBigV +
                    ", uname='" + uname + '\'' +
                    ", visitTime=" + visitTime +
                    ", gender=" + gender +
                    '}';
        }

        public String get_id() {
            return _id;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public int getOwnerUid() {
            return ownerUid;
        }

        public void setOwnerUid(int ownerUid) {
            this.ownerUid = ownerUid;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getFigurl() {
            return figurl;
        }

        public void setFigurl(String figurl) {
            this.figurl = figurl;
        }

        /**
         * Returns the primitive flag, so a bean whose flag was never set reports false rather than
         * null.
         */
        public boolean isIsBigV() {
            return isBigV;
        }

        public void setIsBigV(boolean isBigV) {
            this.isBigV = isBigV;
        }

        public String getUname() {
            return uname;
        }

        public void setUname(String uname) {
            this.uname = uname;
        }

        /**
         * Returns the stored long unchanged. No formatting or unit conversion happens here.
         */
        public long getVisitTime() {
            return visitTime;
        }

        public void setVisitTime(long visitTime) {
            this.visitTime = visitTime;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
