/*
 * Collects the shared ad-info constants into nested interfaces, each one a separate set of codes,
 * so the meaning of a number depends on the set it is read against. The sets overlap in value:
 * PREROLL is 2 in CuePointType but 5 in AdZoneType, while PAUSE is 6 in both. A value from one set
 * therefore cannot stand in for the other without a mapping. Most sets hold int codes; DataFormat,
 * AdditionInfoKey and AdExposureType hold strings.
 */
package com.letv.ads.constant;

/**
 * 广告信息公用常量
 */

public interface AdInfoConstant {

    /**
     * Values run from 0 to 11 without gaps, one per constant.
     */
    public interface CuePointType {
        int PAGE = 0;
        int DRAWCURTAIN = 1;
        /**
         * 贴片
         */
        int PREROLL = 2;
        int STANDARD = 3;
        int MIDROLL = 4;
        int POSTROLL = 5;
        /**
         * 暂停广告
         */
        int PAUSE = 6;
        /**
         * 浮层广告
         */
        int OVERLAY = 7;
        int SCREENSAVER = 8;
        int BOOT = 9;
        int SHUTDOWN = 10;
        /**
         * 购买观看
         */
        int BUYWATCH = 11;
    }

    public interface BeginAdPolicy {
        public static final int TV_SPLASH_SCREEN_PRE_LOAD_AD = 1;
        public static final int SPLASH_SCREEN_AD = 2;
        public static final int TV_POLLING_AD = 3;
    }

    public interface AdPolicyType {
        int ONLY_AD = 0;
        int AD_AND_POLICY = 1;
        int ONLY_POLICY = 2;
        int DEFAULT_AD_AND_POLICY = 3;
    }

    /**
     * Values are not declared in numeric order and leave gaps. The shown members take -1, 0 to 17,
     * 20 to 27, 30 to 32 and 35, so 18, 19, 28, 29, 33 and 34 are unassigned. A new zone must pick
     * a number not already used in this list, or two zones become indistinguishable.
     */
    public interface AdZoneType {
        /**
         * 默认
         */
        int AdZone_UNDEFINE = -1;
        /**
         * SPLASH_SCREEN takes 0, so an unset zone is marked by AdZone_UNDEFINE (-1) rather than by
         * zero.
         */
        int SPLASH_SCREEN = 0;
        /**
         * 焦点图
         */
        int FOCUS = 1;
        /**
         * 图文
         */
        int BANNER = 2;
        /**
         * 弹窗
         */
        int ALERT = 3;
        /**
         * 搜索
         */
        int KEYWORD = 4;
        /**
         * 贴片-片头
         */
        int PREROLL = 5;
        /**
         * 贴片-暂停
         */
        int PAUSE = 6;
        /**
         * 悬浮层
         */
        int OVERLAY = 7;


        /**
         * 背景墙
         */
        int BACKGROUNDWALL = 26;
        /**
         * 背景墙-点播
         */
        int PLAY_BANNER = 12;

        /**
         * 角标
         */
        int TYPETITLE = 10;
        /**
         * 标题下方文字链
         */
        int TEXTLINK = 11;
        /**
         * 角标-视频控制
         */
        int OVERLAY_CLOCK = 22;
        /**
         * 购买观看
         */
        int BUYWATCH = 21;
        /**
         * 悬浮球
         */
        int FLOATBALL = 8;
        /**
         * 标准
         */
        int STANDARD = 9;
        /**
         * 推荐专题页
         */
        int SPECIALPAGE = 13;
        /**
         * 贴片-中插
         */
        int MIDROLL = 14;
        /**
         * Y-生态
         */
        int ECOLOGY = 15;
        /**
         * 关机
         */
        int SHUTDOWN = 16;
        /**
         * UI-弹幕
         */
        int SCREENSAVER = 17;

        /**
         * 广告图轮播
         */
        int SCREENSHOWLOOP = 27;
        /**
         * 栏目页-顶通
         */
        int CHANNEL_FEED = 24;
        /**
         * 开机广告
         */
        int BOOT = 25;
        /**
         * 贴片-片尾
         */
        int POSTROLL = 32;
        int EXITVOD = 20;
        int EXIT_APP = 23;


        /**
         * 九图
         */
        int NINE_PATCH = 30;
        /**
         * 语音识别弹起
         */
        int VOICE_APPEAR = 31;

        /**
         * Feed流广告位
         */
        int FEED_FLOW = 35;
    }

    /**
     * 请求页面类型
     */
    public interface AdReqType {
        /**
         * 点播
         */
        int PLAY_VOD = 0;
        /**
         * 直播
         */
        int PLAY_LIVE = 1;
        /**
         * 轮播
         */
        int PLAY_LOOP = 2;
        /**
         * 离线
         */
        int PLAY_OFFLINE = 3;
    }

    /**
     * 区分广告信息类型
     */
    public interface AdInfoType {
        /**
         * Each value is a distinct power of two, so several types can be combined in one int with
         * bitwise OR and tested with AND. For example, BASE_INFO | POLICY_INFO gives 5, 5 &
         * POLICY_INFO is 4 (present) and 5 & VAST_PATH_INFO is 0 (absent). A new type needs the
         * next free bit, 32, to keep the flags separable.
         */
        public static final int BASE_INFO = 1;
        public static final int ADDITION_INFO = 2;
        public static final int POLICY_INFO = 4;
        public static final int VAST_PATH_INFO = 8;
        public static final int ERRORCODE_INFO = 16;
    }

    public interface TVBroadCastType {
        /**
         * DEFAULT is -1 and the remaining codes are 0, 2, 3 and 4; no constant here takes 1.
         */
        public static final int DEFAULT = -1;
        public static final int CNTV = 0;
        public static final int CIBN = 2;
        public static final int WASU = 3;
        public static final int OVERSEA = 4;
    }

    /**
     * 设备类型
     */
    public interface DeviceType {
        /**
         * Codes 0, 1, 3 and 4 are defined; 2 is not assigned to any device type in this set.
         */
        public static final int Android_PHONE = 0;
        public static final int Android_PAD = 1;


        public static final int TV_TV = 3;
        public static final int TV_BOX = 4;

    }

    /**
     * 乐视视频清晰度标识
     */
    public interface AdBitRate {
        /***
         * 流畅
         */
        public static final int LOW = 0;
        /**
         * 高清
         */
        public static final int FLUENT = 1;
        /**
         * 标准
         */

        public static final int STANDARD = 2;
        /**
         * 超清
         */

        public static final int HIGH = 3;
        /**
         * 全高清,1080p
         */

        public static final int ULTRA_HIGH = 4;

        public static final int _1080P = 5;
        public static final int _2K = 6;
        public static final int _4K = 7;
        /**
         * UNKNOWN is -1, outside the 0 to 7 range of the other rates, so a check of value >= 0
         * separates a known rate from an unknown one.
         */
        public static final int UNKNOWN = -1;
    }

    /**
     * 请求返回数据格式
     */
    public interface DataFormat {
        public static final String JSON = "json";
        public static final String XML = "xml";
    }

    public interface AdditionInfoKey {
        /**
         * 实际使用的请求地址
         */
        public static final String AD_REQUEST_URL = "ad_url";
    }

    /**
     * Values start at 1, so 0 matches no time type here.
     */
    public interface TimeType {
        /**
         * 视频当前时间
         */
        public static final int VIDEO_CURRENT_TIME = 1;
        /**
         * 用户观看时长
         */
        public static final int USER_WATCH_DURATION = 2;
        /**
         * 系统时间
         */
        public static final int SYSTEM_TIME = 3;
    }

    /**
     * ARK 上报事件
     */
    public interface ArkEventType {
        /**
         * Both Ark sets use -1 for UNDEFINE and start their real values at 0, so a negative value
         * means no event or value was set.
         */
        public static final int UNDEFINE = -1;
        /**
         * impression
         */
        public static final int IMPRESSION_SENT = 0;
        /**
         * opentv
         */
        public static final int BOOT_ON = 1;
    }

    /**
     * ARK 该事件的取值
     */
    public interface ArkEventValue {
        public static final int UNDEFINE = -1;
        public static final int START = 0;
    }

    /**
     * 曝光形式
     */
    public interface AdExposureType {
        String AD_VOTE_CART_ICON = "cart_icon";
        String AD_VOTE_BACKGROUND_IMG = "background_img";
    }
}
