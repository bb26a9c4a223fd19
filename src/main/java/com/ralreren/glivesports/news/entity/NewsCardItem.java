/*
 * Holds one news feed card as mapped from JSON through the JsonAttribute and SerializedName
 * annotations, covering news, feed, topic and ad entries. Besides the server fields, it carries
 * client-side state: a read flag, a storage time, a report flag, a recommendation id, a weakly
 * held InMobi native ad, an ad element, GIF playback state and an optional linked record or
 * highlight. Static helpers turn card lists into player album entries, test the hot tag key and
 * pick a first tag name.
 */
package com.ralreren.glivesports.news.entity;

import com.google.gson.annotations.SerializedName;
import com.inmobi.ads.InMobiNative;
import com.ralreren.airjordanplayer.ui.data.AlbumsItem;
import com.ralreren.glivesports.community.grandstand.GifTarget;
import com.ralreren.glivesports.discover.entity.TopicItem;
import com.ralreren.glivesports.entity.Tag;
import com.ralreren.glivesports.json.JsonAttribute;
import com.ralreren.glivesports.race.entity.RecordOrHighLights;
import com.letv.ads.bean.AdElementMime;
import com.qq.e.ads.nativ.NativeADDataRef;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NewsCardItem extends RecommendedItem {
    private final static String HOT_TOP_NEWS = "HOT_TOP_NEWS";
    private final static String HOT_HOUR_NEWS = "HOT_HOUR_NEWS";
    private static final long serialVersionUID = -6170745222410727769L;
    /**
     * The size keys select a thumbnail URL from the imageUrl map by its width*height key, and the
     * thumbnail getters look them up.
     */
    private static final String smallImageSizeKey = "400*300";
    private static final String largeImageSizeKey = "960*540";
    private static final String HeadlineSizeKey = "750*350";
    @JsonAttribute("id")
    private Long id;

    @JsonAttribute(comment = "创建日期", value = "createTime")
    private String createTime;

    public NativeADDataRef getNAdItem() {
        return mNAdItem;
    }

    public void setNAdItem(NativeADDataRef mNAdItem) {
        this.mNAdItem = mNAdItem;
    }

    private NativeADDataRef mNAdItem;

    public void setInmobi(InMobiNative inmobi) {
        inmobiWR = new WeakReference<>(inmobi);
    }
    public InMobiNative getInmobi() {
        return inmobiWR.get();

    }

    /**
     * The reference is weak and transient, so the card neither keeps the native ad alive nor
     * serializes it. getInmobi yields null once the ad has been collected.
     */
    private transient WeakReference<InMobiNative> inmobiWR;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @JsonAttribute("duration")
    private long duration;
    @JsonAttribute("order")
    private int order;
    @SerializedName("content")
    private String feedContent;//feed内容
    @SerializedName("uname")
    private String feedName;//feed代表名字
    @SerializedName("figurl")
    private String feedUrl;//feed代表阅读图片地址
    @JsonAttribute("contentType")
    private int contentType;//文章类别
    @JsonAttribute("postId")
    private String feedId;
    @JsonAttribute(comment = "新闻类型，1:视频新闻,0:富文本,2:图文新闻 ", value = "newsType")
    private int newsType = 1;
    @JsonAttribute("h5")
    private String h5Url;
    @JsonAttribute("videos")
    private List<TopicItem.TopicVideo> videos;
    @JsonAttribute("campId")
    private String groupId;
    @JsonAttribute("tags")
    public List<Tag> tags;
    @JsonAttribute("tagname")
    public String tagName;
    @JsonAttribute("adTitle")
    private String adTitle;
    @JsonAttribute("vid")
    public String vid;
    @JsonAttribute("x_source")
    public String x_source;
    @JsonAttribute("tagKey")
    public String tagKey;
    @JsonAttribute(comment = "缩略图地址", value = "imageUrl")
    private LinkedHashMap<String, String> imageUrl;
    private int hasBeenRead;

    private String storeTime; // 数据库中记录每条新闻的存储时间。
    @JsonAttribute("name")
    private String name;
    public transient AdElementMime adElementMime;
    public RecordOrHighLights mRecordOrHighLights;
    /**
     * Holds the playback position and runnable for an animated GIF shown in the card. The runnable
     * is transient, so it is left out when the card is serialized.
     */
    public int gifPlayPosition = 0;
    public transient GifTarget.RunnableGifPlay mRunnableGifPlay;
    private boolean isReported = false;
    /**
     * Starts as an empty string rather than null, so it can be read before setRecId is called
     * without a null check.
     */
    private String recId = "";

    public String getRecId() {
        return recId;
    }

    public void setRecId(String recId) {
        this.recId = recId;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    public String getStoreTime() {
        return storeTime;
    }

    public void setStoreTime(String storeTime) {
        this.storeTime = storeTime;
    }

    public int getHasBeenRead() {
        return hasBeenRead;
    }

    public void setHasBeenRead(int r) {
        this.hasBeenRead = r;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public String getFeedContent() {
        return feedContent;
    }

    public void setFeedContent(String feedContent) {
        this.feedContent = feedContent;
    }

    public String getFeedName() {
        return feedName;
    }

    public void setFeedName(String feedName) {
        this.feedName = feedName;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public static String getSmallImageSizeKey() {
        return smallImageSizeKey;
    }

    public static String getLargeImageSizeKey() {
        return largeImageSizeKey;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNewsType() {
        return newsType;
    }

    /**
     * Decides by contentType first and by newsType second. A contentType of 4 or 6 gives feed, and
     * 1 gives topic. A contentType of 0, 2 or 3 defers to newsType: 0 is richtext, 1 is video, 2
     * is text and 3 is photos. Any other value on either path keeps the initial video. For
     * example, contentType 2 with newsType 3 gives photos, while contentType 5 gives video
     * whatever newsType is.
     */
    public String getNewsTypeName() {
        String type = "video";
        switch (contentType) {
            case 4:
            case 6:
                type = "feed";
                break;
            case 1:
                type = "topic";
                break;
            case 0:
            case 2:
            case 3:
                switch (newsType) {
                    case 0:
                        type = "richtext";
                        break;
                    case 1:
                        type = "video";
                        break;
                    case 2:
                        type = "text";
                        break;
                    case 3:
                        type = "photos";
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        return type;
    }

    public void setNewsType(int newsType) {
        this.newsType = newsType;
    }

    public LinkedHashMap<String, String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(LinkedHashMap<String, String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * Each thumbnail getter returns null when no image map was parsed or when the map lacks that
     * size key, so callers must handle a missing thumbnail.
     */
    public String getSmallThumbnailUrl() {
        if (imageUrl != null && imageUrl.containsKey(smallImageSizeKey)) {
            return imageUrl.get(smallImageSizeKey);
        } else {
            return null;
        }
    }

    public String getLargeThumbnailUrl() {
        if (imageUrl != null && imageUrl.containsKey(largeImageSizeKey)) {
            return imageUrl.get(largeImageSizeKey);
        } else {
            return null;
        }
    }

    public String get750ThumbnailUrl(){
        if (imageUrl != null && imageUrl.containsKey(HeadlineSizeKey)) {
            return imageUrl.get(HeadlineSizeKey);
        } else {
            return null;
        }
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public List<TopicItem.TopicVideo> getVideos() {
        return videos;
    }

    public void setVideos(List<TopicItem.TopicVideo> videos) {
        this.videos = videos;
    }

    @Override
    public String toString() {
        return "NewsCardItem{" +
                "id=" + id +
                ", order=" + order +
                ", name='" + name + '\'' +
                ", contentType=" + contentType +
                ", newsType=" + newsType +
                ", createTime='" + createTime + '\'' +
                ", videos=" + videos +
                ", imageUrl=" + imageUrl +
                ", h5Url='" + h5Url + '\'' +
                ", feedId='" + feedId + '\'' +
                ", feedContent='" + feedContent + '\'' +
                ", feedName='" + feedName + '\'' +
                ", feedUrl='" + feedUrl + '\'' +
                ", groupId='" + groupId + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if(this == o) {
            return true;
        }
        if(o instanceof NewsCardItem){
            NewsCardItem newsItem=(NewsCardItem)o;
            if (newsItem.getId()!=null&&this.getId()!=null&&newsItem.getId().toString().equals(this.getId().toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Attaches a record or highlight and returns this same card so the call can be chained.
     * listToAlbum then takes the vid and name from the record.
     */
    public NewsCardItem withRecordOrHighLights(RecordOrHighLights record) {
        this.mRecordOrHighLights = record;
        return this;
    }

    /**
     * Builds one album entry per non-null card from its vid, name and duration. When a record is
     * attached, the entry uses the record's vid and name with zero duration instead. The index
     * passed is the card's position in the input, so skipped nulls leave gaps: for cards A, null,
     * B, the entries get indices 0 and 2. A null or empty input returns null rather than an empty
     * list.
     */
    public static List<AlbumsItem> listToAlbum(List<NewsCardItem> itemList) {
        if (itemList == null || itemList.size() == 0) {
            return null;
        }
        List<AlbumsItem> list = new ArrayList<>();
        for (int i = 0; i < itemList.size(); i++) {
            NewsCardItem t = itemList.get(i);
            if (t == null) {
                continue;
            }
            // Concatenating with an empty string turns a null vid into the text "null".
            AlbumsItem a = new AlbumsItem(t.vid + "",
                    t.name,
                    t.duration,
                    i);
            if (t.mRecordOrHighLights != null) {
                RecordOrHighLights o = t.mRecordOrHighLights;
                a = new AlbumsItem(o.vid,
                        o.name,
                        0l,
                        i);
            }
            list.add(a);
        }
        return list;
    }

    /**
     * Only the HOT_TOP_NEWS key counts as hot, and any other key, including null, returns false.
     */
    public static boolean isHot(String tagKey){
        return HOT_TOP_NEWS.equals(tagKey);
    }

    /**
     * The loop returns on its first pass, so this gives the first tag's name. A null or empty list
     * gives an empty string, and a first tag with a null name gives null.
     */
    public static String getTagName(List<Tag> tags){
        if (tags == null || tags.size() <= 0)return "";
        for (Tag tag : tags){
            return tag.name;
        }
        return "";
    }
}
