/*
 * Holds one match or episode record as read from JSON through Gson, where each @SerializedName tag
 * binds a JSON key to a field. Nested static classes model the competitors with their camp and
 * per-section results, the live streams with their image sets, an image-URL pair and promotional
 * activities. Most members are plain accessors; the few with logic sit at the top level.
 * isFootball and isBasketball compare gameFType with two long constants, getEpisodeId lets a
 * non-empty eid replace the stored id, and getStartTime parses the startTime string once and
 * caches the Date in startTimeDate, which setStartTime can overwrite directly.
 */
package com.ralreren.glivesports.entity;

import com.velnolio.utils.StringUtil;
import com.google.gson.annotations.SerializedName;
import com.ralreren.glivesports.base.entity.BaseEntity;
import com.ralreren.glivesports.personal.shareSDK.ShareNetEntity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Every nested class shown here is static and implements Serializable, so each can be built
 * without an enclosing instance and default Java serialization can reach it from this record.
 */
public class MatchDetailEntity extends BaseEntity implements Serializable {

    /**
     * Pattern used by getStartTime: a four-digit year, then two digits each for month, day, hour,
     * minute and second, fourteen characters with no separators. It is package-private, so other
     * classes in this package can reuse it.
     */
    static final String timeFormat = "yyyyMMddHHmmss";

    /**
     * Basketball
     */
    public static final long BASKETBALL_TYPE = 100014000L;
    /**
     * football
     */
    public static final long FOOTBALL_TYPE = 100015000L;

    /**
     * True only when gameFType equals FOOTBALL_TYPE exactly; a gameFType of 0, as left when the
     * JSON has no gameFType key, makes both this and isBasketball false.
     */
    public boolean isFootball() {
        return getGameFType() == FOOTBALL_TYPE;
    }

    /**
     * Mirrors isFootball with BASKETBALL_TYPE; the two constants differ, so at most one of the two
     * checks is true for any record.
     */
    public boolean isBasketball() {
        return getGameFType() == BASKETBALL_TYPE;
    }

    public List<Tag> tags;

    /**
     * Match phase used by the top-level status field and by each live stream's liveStatus; each
     * constant carries an int equal to its declaration position, 0 to 2.
     */
    public static enum MatchDetailStatus {
        UNSTARTED(0),
        PLAYING(1),
        FINISHED(2);


        /**
         * Set once in the constructor and never changed, so getAsInt on FINISHED always returns 2
         * and on UNSTARTED always returns 0.
         */
        private int value;

        private MatchDetailStatus(int v) {
            value = v;
        }

        public int getAsInt() {
            return value;
        }

    }

    /**
     * One side of a match: numeric id, name, ground text, score kept as text, logo, a follow flag
     * kept as text, camp, and a list of per-section results.
     */
    public static class CompetitorsEntity implements Serializable {

        public static final String FOCUSE = "1";
        @SerializedName("id")
        private long id;
        @SerializedName("name")
        private String name;
        @SerializedName("ground")
        private String ground;
        @SerializedName("score")
        private String score;
        /**
         * Starts as the empty string so a fresh instance already has a non-null logo; getLogo
         * still guards against null because setLogo accepts null.
         */
        @SerializedName("logo")
        private String logo = "";
        /**
         * Public and held as a String rather than a boolean, so its raw JSON value reaches callers
         * unchanged.
         */
        @SerializedName("isFocused")
        public String isFocused;
        /**
         * The JSON key is camp while the field is campEntity; CampEntity carries no tags of its
         * own, so its id, name and picture bind by field name under Gson's default naming.
         */
        @SerializedName("camp")
        private CampEntity campEntity;

        @SerializedName("sectionResults")
        private List<SectionResultsEntity> sectionResults;

        public long getId() {
            return id;
        }

        /**
         * Takes an int and widens it into the long field, so ids above Integer.MAX_VALUE can
         * arrive only through deserialization, not through this setter.
         */
        public void setId(int id) {
            this.id = id;
        }

        public List<SectionResultsEntity> getSectionResults() {
            return sectionResults;
        }

        public void setSectionResults(List<SectionResultsEntity> sectionResults) {
            this.sectionResults = sectionResults;
        }

        /**
         * Example: after setLogo(null) this returns the empty string instead of null, so callers
         * can use the result without a null check.
         */
        public String getLogo() {
            return logo == null ? "" : logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getGround() {
            return ground;
        }

        public void setGround(String ground) {
            this.ground = ground;
        }

        /**
         * Kept as text, so any arithmetic on scores needs parsing by the caller.
         */
        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public CampEntity getCampEntity() {
            return campEntity;
        }

        public void setCampEntity(CampEntity camp) {
            this.campEntity = camp;
        }

        /**
         * One scored segment for this competitor: result text, a numeric order and a section
         * label.
         */
        public static class SectionResultsEntity implements Serializable {
            @SerializedName("result")
            private String result;
            /**
             * Numeric position of the section; a missing key leaves 0. The list keeps its JSON
             * order, and nothing here sorts by this value.
             */
            @SerializedName("order")
            private int order;

            @SerializedName("section")
            private String section;

            public String getResult() {
                return result;
            }

            public void setResult(String result) {
                this.result = result;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public String getSection() {
                return section;
            }

            public void setSection(String section) {
                this.section = section;
            }
        }

        /**
         * Plain holder with three String fields and no JSON key tags.
         */
        public static class CampEntity implements Serializable {

            private String id;
            private String name;
            private String picture;

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getPicture() {
                return picture;
            }
        }
    }

    /**
     * One live stream of the match: its phase, display name, id, image set and a paid flag stored
     * as an int but exposed as a boolean.
     */
    public static class LivesEntity implements Serializable {

        @SerializedName("liveStatus")
        private MatchDetailStatus liveStatus;

        @SerializedName("name")
        private String name;
        @SerializedName("liveId")
        private String liveId;
        @SerializedName("images")
        private ImagesEntity images;

        /**
         * Raw int from JSON; only the value 1 counts as paid in getIsPay.
         */
        @SerializedName("isPay")
        private int isPay;

        public MatchDetailStatus getLiveStatus() {
            return liveStatus;
        }

        public void setLiveStatus(MatchDetailStatus liveStatus) {
            this.liveStatus = liveStatus;
        }


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLiveId() {
            return liveId;
        }

        public void setLiveId(String liveId) {
            this.liveId = liveId;
        }

        public ImagesEntity getImages() {
            return images;
        }

        public void setImages(ImagesEntity images) {
            this.images = images;
        }

        /**
         * Example: isPay 1 gives true; 0, 2 or -1 all give false, as does a missing key, which
         * leaves 0.
         */
        public boolean getIsPay() {
            return isPay == 1;
        }

        public void setIsPay(int isPay) {
            this.isPay = isPay;
        }

        /**
         * Four pictures of one stream, each JSON key containing a size; each field name is its key
         * with the underscores removed, so pic3_400_225 becomes pic3400225.
         */
        public static class ImagesEntity implements Serializable {
            @SerializedName("pic3_400_225")
            private String pic3400225;
            @SerializedName("pic2_960_540")
            private String pic2960540;
            @SerializedName("pic1_746_419")
            private String pic1746419;
            @SerializedName("pic4_160_90")
            private String pic416090;

            public String getPic3400225() {
                return pic3400225;
            }

            public void setPic3400225(String pic3400225) {
                this.pic3400225 = pic3400225;
            }

            public String getPic2960540() {
                return pic2960540;
            }

            public void setPic2960540(String pic2960540) {
                this.pic2960540 = pic2960540;
            }

            public String getPic1746419() {
                return pic1746419;
            }

            public void setPic1746419(String pic1746419) {
                this.pic1746419 = pic1746419;
            }

            public String getPic416090() {
                return pic416090;
            }

            public void setPic416090(String pic416090) {
                this.pic416090 = pic416090;
            }
        }
    }

    public static class ImageUrlEntity implements Serializable {

        public String getImage960540() {
            return image960540;
        }

        public void setImage960540(String image960540) {
            this.image960540 = image960540;
        }

        public String getImage400225() {
            return image400225;
        }

        public void setImage400225(String image400225) {
            this.image400225 = image400225;
        }

        @SerializedName("960*540")
        private String image960540;
        @SerializedName("400*225")
        private String image400225;

    }


    /**
     * Promotional entry attached to the match, read from the activities list of the top-level
     * record.
     */
    public static class RaceActivities implements Serializable {

        /**
         * 活动针对的tab
         */
        @SerializedName("resourceType")
        private int resourceType;

        /**
         * The JSON key is resourceSId while the field and its accessors use resourceId; only the
         * tag ties the two together.
         */
        @SerializedName("resourceSId")
        private String resourceId;

        /**
         * 活动名
         */
        @SerializedName("name")
        private String activityName;


        /**
         * 活动跳转URL
         */
        @SerializedName("resourceUrl")
        private String activityResourceUrl;
        /**
         * 活动图片
         */
        @SerializedName("imageUrl")
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Returns a primitive boolean from the boxed field declared below, so the value is unboxed
         * on each call; the field starts as false.
         */
        public boolean isHomePageRecommend() {
            return isHomePageRecommend;
        }

        /**
         * Takes a primitive, so this setter can never store null in the boxed field.
         */
        public void setHomePageRecommend(boolean homePageRecommend) {
            isHomePageRecommend = homePageRecommend;
        }

        /**
         * 主页推荐活动
         */
        @SerializedName("isHomePageRecommend")
        private Boolean isHomePageRecommend = false;

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getActivityResourceUrl() {
            return activityResourceUrl;
        }

        public void setActivityResourceUrl(String activityResourceUrl) {
            this.activityResourceUrl = activityResourceUrl;
        }

        /**
         * Public numeric id of the activity, read directly without accessors; a missing key leaves
         * 0.
         */
        @SerializedName("activityId")
        public long activityId;
    }

    @SerializedName("duration")
    private int duration;

    public int getDuration() {
        return duration;
    }


    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }

    @SerializedName("pic")
    private String pic;

    public String getPic() {
        return pic;
    }

    @SerializedName("url")
    private String url;

    public String getUrl() {
        return url;
    }

    @SerializedName("subTitle")
    private String subTitle;

    public String getSubTitle() {
        return subTitle;
    }

    /**
     * gameSType is an int while gameFType further down is a long; only gameFType is compared
     * against the two sport constants.
     */
    @SerializedName("gameSType")
    private int gameSType;

    /**
     * Phase as an enum; matchStatus further down is a separate raw int, and nothing here keeps the
     * two in step.
     */
    @SerializedName("status")
    private MatchDetailStatus status;

    @SerializedName("competitors")
    private List<CompetitorsEntity> competitors;

    @SerializedName("round")
    private String round;

    @SerializedName("gameFName")
    private String gameFName;

    /**
     * Boxed and defaulting to false; setVs can store null, in which case isVs returns null.
     */
    @SerializedName("vs")
    private Boolean vs = false;

    @SerializedName("price")
    private String price;

    @SerializedName("ssportsMid")
    private String ssportsMid;

    @SerializedName("cid")
    private String cid;

    /**
     * Held as an int and separate from the startTime string; getStartTime reads only the string,
     * so this value never feeds the cached Date.
     */
    @SerializedName("startTimeStamp")
    private int startTimeStamp;

    /**
     * The JSON key id lands here; setId writes here too, and getEpisodeId can replace the value
     * with eid.
     */
    @SerializedName("id")
    private String episodeId;

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }

    public void setSsportsMid(String ssportsMid) {
        this.ssportsMid = ssportsMid;
    }

    public String getSsportsMid() {
        return ssportsMid;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    @SerializedName("chatRoomId")
    private String chatRoomId;

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    @SerializedName("eid")
    private String eid;

    public String getSharePic() {
        return sharePic;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    @SerializedName("sharePic")
    private String sharePic;

    public String getEpisodeSource() {
        return episodeSource;
    }

    public void setEpisodeSource(String episodeSource) {
        this.episodeSource = episodeSource;
    }

    public String getDetailChannelInfo() {
        return detailChannelInfo;
    }

    public void setDetailChannelInfo(String detailChannelInfo) {
        this.detailChannelInfo = detailChannelInfo;
    }

    public String getZyMatchInfo() {
        return zyMatchInfo;
    }

    public void setZyMatchInfo(String zyMatchInfo) {
        this.zyMatchInfo = zyMatchInfo;
    }

    @SerializedName("episodeSource")
    private String episodeSource;

    @SerializedName("detailChannelInfo")
    private String detailChannelInfo;

    /**
     * The JSON key apiInfo is stored under the field name zyMatchInfo, which the accessors also
     * use.
     */
    @SerializedName("apiInfo")
    private String zyMatchInfo;

    public ShareNetEntity getShareEntity() {
        return shareEntity;
    }

    public void setShareEntity(ShareNetEntity shareEntity) {
        this.shareEntity = shareEntity;
    }

    @SerializedName("share")
    private ShareNetEntity shareEntity;

    public String getLiveUniqueId() {
        return liveUniqueId;
    }

    public void setLiveUniqueId(String liveUniqueId) {
        this.liveUniqueId = liveUniqueId;
    }


    @SerializedName("liveUniqueId")
    private String liveUniqueId;
    /**
     * Field and accessor names stay spelled raceActivites; only the tag ties them to the
     * activities key.
     */
    @SerializedName("activities")
    private List<RaceActivities> raceActivites;

    public List<RaceActivities> getRaceActivites() {
        return raceActivites;
    }

    public void setRaceActivites(List<RaceActivities> raceActivites) {
        this.raceActivites = raceActivites;
    }

    @SerializedName("isTextLive")
    private Boolean isTextLive;

    /**
     * Example: a null field, as when the key is absent, reads as false, while true and false pass
     * through unchanged.
     */
    public Boolean getIsTextLive() {
        return isTextLive == null ? false : isTextLive;
    }

    public void setIsTextLive(Boolean isTextLive) {
        this.isTextLive = isTextLive;
    }

    @SerializedName("tLiveLink4H5")
    private String tLiveLink4H5;

    public String gettLiveLink4H5() {
        return tLiveLink4H5;
    }

    public void settLiveLink4H5(String tLiveLink4H5) {
        this.tLiveLink4H5 = tLiveLink4H5;
    }

    /**
     * Kept as a raw int with no boolean view, unlike LivesEntity.getIsPay; callers decide which
     * values mean paid.
     */
    @SerializedName("isEpisodePay")
    private int isEpisodePay;

    public int getIsEpisodePay() {
        return isEpisodePay;
    }

    public void setIsEpisodePay(int isEpisodePay) {
        this.isEpisodePay = isEpisodePay;
    }

    @SerializedName("recordedId")
    private String recordedId;

    public String getRecordedId() {
        return recordedId;
    }

    public void setRecordedId(String recordedId) {
        this.recordedId = recordedId;
    }

    @SerializedName("highlightsId")
    private String highlightsId;

    public String getHighlightsId() {
        return highlightsId;
    }

    public void setHighlightsId(String highlightsId) {
        this.highlightsId = highlightsId;
    }

    @SerializedName("lives")
    private List<LivesEntity> lives;

    public List<LivesEntity> getLives() {
        return lives;
    }

    public void setLives(List<LivesEntity> lives) {
        this.lives = lives;
    }

    /**
     * Defaults to false, yet the getter returns the boxed value, so setXinyingPay(null) makes it
     * return null.
     */
    @SerializedName("xinyingPay")
    private Boolean xinyingPay = false;

    public Boolean getXinyingPay() {
        return xinyingPay;
    }

    public void setXinyingPay(Boolean xinyingPay) {
        this.xinyingPay = xinyingPay;
    }

    @SerializedName("playLink")
    private String playLink;

    public String getPlayLink() {
        return playLink;
    }

    public void setPlayLink(String playLink) {
        this.playLink = playLink;
    }

    @SerializedName("imageUrl")
    private ImageUrlEntity imageUrl;

    public ImageUrlEntity getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(ImageUrlEntity imageUrl) {
        this.imageUrl = imageUrl;
    }

    @SerializedName("commentId")
    private String commentId;

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @SerializedName("showName")
    private String showName;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * Boxed with no default, so getIsLive returns null when the JSON has no isLive key; unlike
     * getIsTextLive it does not map null to false.
     */
    @SerializedName("isLive")
    private Boolean isLive;

    public Boolean getIsLive() {
        return isLive;
    }

    public void setIsLive(Boolean isLive) {
        this.isLive = isLive;
    }

    /**
     * isRecorded and isHighlights are raw ints with no boolean view; the matching ids sit in
     * recordedId and highlightsId above.
     */
    @SerializedName("isRecorded")
    private int isRecorded;

    public int getIsRecorded() {
        return isRecorded;
    }

    public void setIsRecorded(int isRecorded) {
        this.isRecorded = isRecorded;
    }

    @SerializedName("isHighlights")
    private int isHighlights;

    public int getIsHighlights() {
        return isHighlights;
    }

    public void setIsHighlights(int isHighlights) {
        this.isHighlights = isHighlights;
    }

    @SerializedName("logo")
    private String logo;

    /**
     * Same null-to-empty rule as CompetitorsEntity.getLogo, but this field has no initializer, so
     * a record without a logo key also yields the empty string.
     */
    public String getLogo() {
        return logo == null ? "" : logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }


    public void setVs(Boolean vs) {
        this.vs = vs;
    }

    /**
     * Writes episodeId, the field bound to the JSON key id; no separate id field exists.
     */
    public void setId(String id) {
        this.episodeId = id;
    }

    public int getGameSType() {
        return gameSType;
    }

    public void setGameSType(int gameSType) {
        this.gameSType = gameSType;
    }

    public MatchDetailStatus getStatus() {
        return status;
    }

    public void setStatus(MatchDetailStatus status) {
        this.status = status;
    }

    public List<CompetitorsEntity> getCompetitors() {
        return competitors;
    }

    public void setCompetitors(List<CompetitorsEntity> competitors) {
        this.competitors = competitors;
    }

    public String getRound() {
        return round;
    }

    public void setRound(String round) {
        this.round = round;
    }

    public String getGameFName() {
        return gameFName;
    }

    public void setGameFName(String gameFName) {
        this.gameFName = gameFName;
    }

    public Boolean isVs() {
        return vs;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public int getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(int startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getEpisodeId() {
        // a non-empty eid takes precedence over the id
        if (!StringUtil.isEmpty(getEid())) {
            // The assignment persists: with id a and eid b, the first call sets episodeId to b,
            // and a later setEid(null) still returns b because the old id is overwritten.
            episodeId = getEid();
        }
        return episodeId;
    }

    /**
     * Raw JSON text read by getStartTime, which caches the parsed Date in startTimeDate.
     */
    @SerializedName("startTime")
    private String startTime;

    public Date getStartTime() {
        // Once a Date is cached, the string is not parsed again, so a later change to startTime
        // has no effect until setStartTime(null) clears the cache.
        if (this.startTimeDate != null) {
            return startTimeDate;
        }

        Date result = null;

        // A null or empty string skips parsing and leaves result null.
        if (!StringUtil.isEmpty(startTime)) {
            // A new formatter on each call, so no SimpleDateFormat instance is shared between
            // calls. It uses the default time zone and is lenient, so a month of 13 rolls into
            // January of the next year instead of failing; parse reads from the start of the text
            // and ignores trailing characters.
            SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
            try {
                result = sdf.parse(startTime);

            } catch (ParseException e) {
                // Failure is only logged; the method then returns the cache, which is still null
                // on this path.
                e.printStackTrace();
                result = null;
            }
        }

        // Only a successful parse fills the cache, so after a failed or empty parse the next call
        // tries again.
        if (result != null) {
            this.startTimeDate = result;
        }

        return this.startTimeDate;
    }

    /**
     * Sets the cached Date directly and bypasses the string; passing null clears the cache so the
     * next getStartTime reparses startTime.
     */
    public void setStartTime(Date startTime) {
        this.startTimeDate = startTime;
    }


    @SerializedName("desc")
    private String desc;

    /**
     * Cache behind getStartTime and setStartTime, holding either the parsed string or a Date set
     * directly.
     */
    private Date startTimeDate;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Raw int, independent of the status enum; one record can carry both.
     */
    @SerializedName("matchStatus")
    private int matchStatus;

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    @SerializedName("mid")
    private String mid;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    @SerializedName("cname")
    private String cname;

    public String getCname() {
        return cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    /**
     * Compared against BASKETBALL_TYPE and FOOTBALL_TYPE by isBasketball and isFootball; a missing
     * key leaves 0, which matches neither.
     */
    @SerializedName("gameFType")
    private long gameFType;

    public long getGameFType() {
        return gameFType;
    }

    public void setGameFType(long gameFType) {
        this.gameFType = gameFType;
    }

    @SerializedName("xinyingUrl")
    private String xinyingUrl;

    public String getXinyingUrl() {
        return xinyingUrl;
    }

    public void setXinyingUrl(String xinyingUrl) {
        this.xinyingUrl = xinyingUrl;
    }

    /**
     * Public field bound to the JSON key deleted; boxed, so it stays null when the key is absent.
     */
    @SerializedName("deleted")
    public Boolean isDelected;

    /**
     * Defaults to false for a record without the key; octopusMatchId below has no default.
     */
    @SerializedName("isOctopus")
    public Boolean isOctopus = false;
    @SerializedName("octopusMatchId")
    public String octopusMatchId;


    /**
     * recordedPay, highlightsPay and isPay are public raw ints read directly; a missing key leaves
     * 0 in each.
     */
    @SerializedName("recordedPay")
    public int recordedPay;
    @SerializedName("highlightsPay")
    public int highlightsPay;

    /**
     * Public long read directly; a missing key leaves 0.
     */
    @SerializedName("vid")
    public long vid;
    @SerializedName("isPay")
    public int isPay;
    @SerializedName("mRedirectUrl")
    public String mRedirectUrl;

    @Override
    public String toString() {
        // Builds a one-line dump of most fields. startTime prints the raw string, not the cached
        // Date, and episodeId prints whatever getEpisodeId last stored. competitors, lives,
        // imageUrl and raceActivites print through their own toString, which the nested classes
        // here do not override, so they show class name and hash. eid, sharePic and startTimeDate
        // are left out.
        return "MatchDetailEntity{" +
                "duration=" + duration +
                ", title='" + title + '\'' +
                ", pic='" + pic + '\'' +
                ", url='" + url + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", gameSType=" + gameSType +
                ", status=" + status +
                ", competitors=" + competitors +
                ", round='" + round + '\'' +
                ", gameFName='" + gameFName + '\'' +
                ", vs=" + vs +
                ", price='" + price + '\'' +
                ", ssportsMid='" + ssportsMid + '\'' +
                ", cid='" + cid + '\'' +
                ", startTimeStamp=" + startTimeStamp +
                ", episodeId='" + episodeId + '\'' +
                ", startTime=" + startTime +
                ", name='" + name + '\'' +
                ", matchStatus=" + matchStatus +
                ", mid='" + mid + '\'' +
                ", cname='" + cname + '\'' +
                ", gameFType=" + gameFType +
                ", logo='" + logo + '\'' +
                ", isRecorded=" + isRecorded +
                ", isHighlights=" + isHighlights +
                ", isLive=" + isLive +
                ", isTextLive=" + isTextLive +
                ", desc='" + desc + '\'' +
                ", showName='" + showName + '\'' +
                ", commentId='" + commentId + '\'' +
                ", imageUrl=" + imageUrl +
                ", xinyingPay=" + xinyingPay +
                ", xinyingUrl='" + xinyingUrl + '\'' +
                ", playLink='" + playLink + '\'' +
                ", lives=" + lives +
                ", isEpisodePay=" + isEpisodePay +
                ", recordedId='" + recordedId + '\'' +
                ", highlightsId='" + highlightsId + '\'' +
                ", isDelected=" + isDelected +
                ", tLiveLink4H5='" + tLiveLink4H5 + '\'' +
                ", raceActivites=" + raceActivites +
                ", isOctopus=" + isOctopus +
                ", octopusMatchId='" + octopusMatchId + '\'' +
                ", chatRoomId='" + chatRoomId + '\'' +
                ", liveUniqueId='" + liveUniqueId + '\'' +
                ", episodeSource='" + episodeSource + '\'' +
                ", zyMatchInfo='" + zyMatchInfo + '\'' +
                ", detailChannelInfo='" + detailChannelInfo + '\'' +
                ", recordedPay=" + recordedPay +
                ", highlightsPay=" + highlightsPay +
                ", vid=" + vid +
                ", isPay=" + isPay +
                ", mRedirectUrl='" + mRedirectUrl + '\'' +
                ", shareEntity=" + shareEntity +
                ", tags=" + tags +
                '}';
    }
}
