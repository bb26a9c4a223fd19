/*
 * Holds string constants, most of them named KEY_*, and two nested groups of integer message codes
 * for ad events. Within each group a code is either an offset from that group's own MSG_BASE or a
 * literal that continues the same run. The two groups therefore cover the separate ranges 101 to
 * 102 and 201 to 224.
 */
package com.letv.ads.constant;

public interface ADEventConstant {
    public static final String KEY_AD = "adInfo";
    public static final String KEY_AD_LIST = "ad_LIST";
    public static final String KEY_SLOT_AD_DATA = "key_ad_data";
    public static final String KEY_SLOT_AD_REPLACE_RESULT = "slot_ad_replace_result";
    public static final String KEY_AD_OIID = "ad_oiid";
    public static final String KEY_AD_DATE = "ad_date";
    public static final String KEY_AUUID = "auuid";
    public static final String KEY_AD_PLAY_POSITION = "ad_play_position";
    public static final String KEY_AD_INDEX = "ad_index";
    public static final String KEY_AD_PLAYSTATE = "ad_play_state";
    public static final String KEY_AD_PARCELABLE_MAPMSG = "ad_parcelable_mapmsg";
    public static final String KEY_AD_IS_DEFAULT = "is_ad_default";
    public static final String KEY_AD_IS_SHOWING = "ad_is_showing";
    public static final String KEY_AD_PARAMETER = "key_ad_parameter";
    public static final String KEY_AD_VAST_PATH = "ad_vast_path";
    public static final String KEY_AD_VAST_TAG = "key_ad_vastTag";
    public static final String KEY_AD_ZONETYPE = "ad_zone_type";
    /**
     * ADZONE_TYPE and KEY_AD_ZONETYPE hold different strings (adZoneType and ad_zone_type), so a
     * value stored under one name is not found under the other.
     */
    public static final String ADZONE_TYPE = "adZoneType";

    public static final String KEY_AD_CURRENT_PLAY_PROGRESS = "key_ad_current_play_progress";

    public static final String KEY_AD_PLAYED_TIME = "key_ad_played_time";

    public static final String KEY_AD_LOAD_TIME_CONSUMING = "key_ad_load_time_consuming";

    public static final String KEY_AD_CLICK_FROM = "key_ad_click_from";

    public static final String KEY_PADDING_AD_EXPOSURE_DATA = "padding_ad_exposure_data";

    public static final String KEY_AD_TAGS = "key_adTags";
    public static final String KEY_AD_EXPOSURE_TYPE = "key_ad_exposure_type";

    public static final String PLAYTIME = "playTime";


    public interface BaseEventConstant {
        /**
         * With MSG_BASE at 100 this group yields 101 and 102, which stay clear of the 200 range
         * used below. Each nested interface declares its own MSG_BASE, so every code resolves
         * against the base in its own interface.
         */
        public static final int MSG_BASE = 100;
        public static final int MSG_AD_PLAYSTATE = MSG_BASE + 1;
        public static final int MSG_AD_CLICK = MSG_BASE + 2;

    }
    public interface PatchAdEventConstant {
        /**
         * Codes 201 to 211 are computed from this base, while those from MSG_AD_LOAD_COMPLETE on
         * are fixed literals. Changing MSG_BASE moves only the first set: a base of 300 makes
         * MSG_AD_BLOCK_END 311 while MSG_AD_LOAD_COMPLETE stays 212.
         */
        public static final int MSG_BASE = 200;
        public static final int MSG_AD_PLAY_START = MSG_BASE + 1;
        public static final int MSG_AD_PLAY_PAUSED = MSG_BASE + 2;
        public static final int MSG_AD_PLAY_RESUMED = MSG_BASE + 3;
        public static final int MSG_AD_PLAY_COMPLETE = MSG_BASE + 4;
        public static final int MSG_AD_ABNORMAL_STOPPED = MSG_BASE + 5;
        public static final int MSG_AD_SKIP_CLICK = MSG_BASE + 6;
        public static final int MSG_AD_CONTENT_CLICK = MSG_BASE + 7;
        public static final int MSG_AD_CLOSE_CLICK = MSG_BASE + 8;
        public static final int MSG_AD_PAGE_BACK = MSG_BASE + 9;
        public static final int MSG_AD_BLOCK_START = MSG_BASE + 10;
        public static final int MSG_AD_BLOCK_END = MSG_BASE + 11;
        /**
         * The literal 212 is the next number after MSG_AD_BLOCK_END (200 + 11 = 211), so the run
         * has no gaps or repeats up to 224.
         */
        public static final int MSG_AD_LOAD_COMPLETE = 212;
        public static final int MSG_AD_LOAD_ERROR = 213;
        public static final int MSG_AD_MERGE_ERROR = 214;
        public static final int MSG_AD_THIRD_PARTY_DATA_REQUEST = 215;
        public static final int MSG_AD_THIRD_PARTY_DATA_BACK = 216;
        public static final int MSG_AD_CURRENT_PLAY_PROGRESS = 217;
        public static final int MSG_VIDEO_START = 218;
        public static final int MSG_VIDEO_END = 219;
        public static final int MSG_AD_IS_SHOWING = 220;
        public static final int MSG_ARK_AD_DESTROY = 221;
        public static final int MSG_FORBID_AD = 222;   //通知三方停止广告请求

        //广告插入结果
        public static final int MSG_SLOT_AD_REPLACE_RESULT = 223;

        public static final int MSG_SLOT_AD_PLAY_INTERRUPT = 224;//暂停视频播放
    }

}
