/*
 * Records one video playback session as statistics and sends them through the Agnes tracking SDK.
 * A single PlayReporter per process holds one VideoPlay record, created by init(). The player then
 * calls the report methods as playback moves through its stages. Each report method copies the
 * current user and request details from a ReportRequest onto that record, marks the stage event,
 * and hands the record to Agnes.report. The inner VideoPlayConfig keeps the last value of each
 * video attribute and writes each value through to the same record. Every SDK call is wrapped so a
 * failure is logged instead of thrown.
 */
package com.ralreren.airjordanplayer.statistic;

import android.content.Context;

import com.ralreren.airjordanplayer.VideoPlayer;
import com.ralreren.airjordanplayer.conf.VideoPlayerConfiguration;
import com.ralreren.airjordanplayer.data.ReportRequest;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.utils.ChannelsUtil;
import com.ralreren.airjordanplayer.utils.LogOut;
import com.letv.tracker2.agnes.Agnes;
import com.letv.tracker2.agnes.VideoPlay;
import com.letv.tracker2.enums.BufferCause;
import com.letv.tracker2.enums.NetworkModel;
import com.letv.tracker2.enums.Operation;
import com.letv.tracker2.enums.PlayStart;
import com.letv.tracker2.enums.PlayType;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PlayReporter {

    /**
     * Shared by every report: the non-init reports below, except reportFailedPlay, attach bucketId
     * and clientId as properties. They stay empty strings until some other code assigns them.
     */
    public static String bucketId = "";
    public static String clientId = "";

    /**
     * Process-wide instance, created lazily by getInstance and never replaced.
     */
    private static PlayReporter sPlayReporter = null;

    private final Logger mLogger = LoggerFactory.getLogger(PlayReporter.class);

    /**
     * The single playback record that every stage event is written to. It stays null until init()
     * runs, and each report method checks for null before touching it.
     */
    private VideoPlay mVideoPlay;

    /**
     * Cache of the current video attributes. It is also created in init(), so the public
     * reportStartInit does nothing before init.
     */
    private VideoPlayConfig mVideoPlayConfig;

    private Context mAppContext;

    /**
     * Lowest Agnes SDK version accepted by checkVersion, compared component by component.
     */
    private static final String BASE_VERSION = "0.8.0";

    /**
     * Master switch for every report method. It starts false, so nothing is sent until init()
     * enables it through configuration and a passing version check.
     */
    private boolean isSupportStatistic = false;

    private PlayReporter(Context context) {
        // Keeps the application context rather than the caller's context, because the singleton
        // outlives any one screen.
        mAppContext = context.getApplicationContext();
    }

    public VideoPlayConfig getVideoPlayConfig() {
        return this.mVideoPlayConfig;
    }

    /**
     * Synchronized so two threads racing on first use cannot create two instances. A context
     * passed on later calls is ignored.
     */
    public synchronized static PlayReporter getInstance(Context context) {
        if (null == sPlayReporter) {
            sPlayReporter = new PlayReporter(context);
        }
        return sPlayReporter;
    }

    /**
     * Non-static inner class, so its setters reach the outer mVideoPlay and mLogger. Each setter
     * stores the value locally and then pushes it to the SDK record. Getters return the stored
     * value even when the push failed.
     */
    public class VideoPlayConfig {
        //VideoId
        private String id;
        //videoType
        private VideoStreamItem.VideoStreamItemType type;
        //视频时长
        private int mVideoLength;
        /**
         * Set first in setReportStartInit, because setStream reads it to decide how to rename the
         * quality name.
         */
        private PlayType mPlayType;
        //清晰度，码率

        private String mStream;
        //播放当前url
        private String mUrl;
        //播放来源,用URL当作来源地址
        private String mFrom;
        //播放器版本
        private String mPlayerVersion;
        //网络类型
        private NetworkModel mNetworkModel;

        /**
         * Invoke-play-type code also sent to the SDK: "1" for STATION items, "0" for LIVE or VOD.
         * It stays unchanged for any other type.
         */
        private String ipt;

        @Override public String toString() {
            return "VideoPlayConfig{"
                    + "id='" + id + '\''
                    + ", type=" + type
                    + ", mVideoLength=" + mVideoLength
                    + ", mPlayType=" + mPlayType
                    + ", mStream='" + mStream + '\''
                    + ", mUrl='" + mUrl + '\''
                    + ", mFrom='" + mFrom + '\''
                    + ", mPlayerVersion='" + mPlayerVersion + '\''
                    + ", mNetworkModel=" + mNetworkModel
                    + ", ipt='" + ipt + '\''
                    + '}';
        }

        public String getIpt() {
            return ipt;
        }

        public void setIpt(VideoStreamItem.VideoStreamItemType videoStreamItemType) {
            try {
                // A STATION item maps to "1", LIVE and VOD map to "0", and other types fall
                // through with no change to ipt or the record.
                if (videoStreamItemType.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                    ipt = "1";
                    mVideoPlay.setInvokePlayType("1");
                } else if (videoStreamItemType.equals(VideoStreamItem.VideoStreamItemType.LIVE) ||
                        videoStreamItemType.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                    ipt = "0";
                    mVideoPlay.setInvokePlayType("0");
                }
            } catch (Exception e) {
                mLogger.error("Agnes,setIpt failed");
                e.printStackTrace();
            }
        }

        public String getId() {
            return id;
        }

        public void setId(String id, VideoStreamItem.VideoStreamItemType type) {
            try {
                // The id and type are stored before the dispatch below, so getId returns them even
                // if the SDK call throws.
                this.id = id;
                this.type = type;
                // The same id goes to a different SDK field depending on the item type. An
                // unlisted type stores the id locally but sets no SDK field.
                if (type.equals(VideoStreamItem.VideoStreamItemType.LIVE)) {
                    mVideoPlay.setLiveId(id);
                } else if (type.equals(VideoStreamItem.VideoStreamItemType.STATION)) {
                    mVideoPlay.setStation(id);
                } else if (type.equals(VideoStreamItem.VideoStreamItemType.VOD)) {
                    mVideoPlay.setVideoId(id);
                }
            } catch (Exception e) {
                mLogger.error("Agnes,setId failed");
                e.printStackTrace();
            }

        }

        public int getVideoLength() {
            return mVideoLength;
        }

        public void setVideoLength(int videoLength) {
            try {
                this.mVideoLength = videoLength;
                // Unlike setIpt and setId, this setter and those below skip the SDK call when no
                // record exists, but still keep the value.
                if (mVideoPlay != null) {
                    mLogger.info("Agnes,setVideoLength videoLength:" + mVideoLength);
                    mVideoPlay.setVideoLength(videoLength);
                }
            } catch (Exception e) {
                mLogger.error("Agnes,setVideoLength failed");
                e.printStackTrace();
            }

        }

        public PlayType getPlayType() {
            return mPlayType;
        }

        public void setPlayType(PlayType mPlayType) {
            try {
                this.mPlayType = mPlayType;
                if (mVideoPlay != null) {
                    mLogger.info("Agnes,setPlayType playType:" + mPlayType);
                    mVideoPlay.setType(mPlayType);
                }
            } catch (Exception e) {
                mLogger.error("Agnes,setPlayType failed");
                e.printStackTrace();
            }

        }

        public String getStream() {
            return mStream;
        }

        public void setStream(String mStream) {
            try {
                // The quality name is translated using the play type already stored. For example,
                // with PlayType.Live, "STANDARD" is stored as "flv_1000".
                this.mStream = getStreamType(mStream, mVideoPlayConfig.getPlayType());
                if (mVideoPlay != null) {
                    mLogger.info("Agnes,setStream stream:" + this.mStream);
                    // The emptiness check is on the raw argument (the parameter shadows the
                    // field). An empty name is still stored but is not pushed as the bit stream.
                    if (mStream != null && !mStream.isEmpty()) {
                        mVideoPlay.setBitStream(getStreamType(mStream, mVideoPlayConfig.getPlayType()));
                    }
                    // Logs what the SDK record now holds, which may differ from the stored field
                    // when the push was skipped.
                    mLogger.info("setStream:stream:" + mVideoPlay.getBitStream());
                }
            } catch (Exception e) {
                mLogger.error("Agnes,setStream failed");
                e.printStackTrace();
            }

        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String mUrl) {
            try {
                this.mUrl = mUrl;
                if (mVideoPlay != null) {
                    mLogger.info("Agnes,setUrl url:" + mUrl);
                    mVideoPlay.setUrl(mUrl);
                }
            } catch (Exception e) {
                mLogger.error("Agnes,setUrl failed");
                e.printStackTrace();
            }

        }

        public String getFrom() {
            return mFrom;
        }

        public void setFrom(String mFrom) {
            try {
                // The caller in setReportStartInit passes the play URL here as well, so the source
                // matches the URL.
                this.mFrom = mFrom;
                if (mVideoPlay != null) {
                    mLogger.info("Agnes,setFrom from:" + mFrom);
                    mVideoPlay.setFrom(mFrom);
                }
            } catch (Exception e) {
                mLogger.error("Agnes,setFrom failed");
                e.printStackTrace();
            }

        }

        public String getPlayerVersion() {
            return mPlayerVersion;
        }

        public void setPlayerVersion(String playerVersion) {
            try {
                this.mPlayerVersion = playerVersion;
                if (mVideoPlay != null) {
                    mLogger.info("Agnes,setPlayerVersion playerVersion:" + mPlayerVersion);
                    mVideoPlay.setPlayerVersion(playerVersion);
                }
            } catch (Exception e) {
                mLogger.error("Agnes,setPlayerVersion failed");
                e.printStackTrace();
            }
        }

        public NetworkModel getNetworkModel() {
            return mNetworkModel;
        }

        public void setNetworkModel(NetworkModel mNetworkModel) {
            try {
                this.mNetworkModel = mNetworkModel;
                if (mVideoPlay != null) {
                    mLogger.info("Agnes,setNetworkModel networkModel:" + mNetworkModel);
                    mVideoPlay.setNetworkModel(mNetworkModel);
                }

            } catch (Exception e) {
                mLogger.error("Agnes,setNetworkModel failed");
                e.printStackTrace();
            }

        }
    }

    /**
     * Each call replaces both the config cache and the SDK record, so a new playback record begins
     * here. Statistics are enabled only if configuration allows it and the SDK version check
     * passes. Any exception leaves them disabled.
     */
    public void init() {
        try {
            mLogger.info("init report");
            mVideoPlayConfig = new VideoPlayConfig();
            // Created before the switch is decided, so the record and getUuid exist even when
            // reporting ends up disabled.
            mVideoPlay = Agnes.getInstance().getPlaySDK().createVideoPlay();
            isSupportStatistic = VideoPlayerConfiguration.isEnableBigDataStatistic();
            // A too-old or unreadable SDK version turns reporting off even when configuration
            // enabled it.
            if (!checkVersion()) {
                mLogger.error("Agnes sdk版本过低");
                isSupportStatistic = false;
            }
        } catch (Exception e) {
            mLogger.error("Agnes init failed");
            isSupportStatistic = false;
            e.printStackTrace();
        }
    }

    public void reportEndInit(ReportRequest mReportRequest) {
        try {
            // This guard and the catch below follow the same pattern in every report method: do
            // nothing when disabled or uninitialised, and never let an SDK failure reach the
            // player.
            if (isSupportStatistic && mVideoPlay != null) {
                if (mReportRequest != null) {
                    mVideoPlay.setMemberType(mReportRequest.getMemberType());
                    mVideoPlay.setPayType(mReportRequest.getPayment());
                    mVideoPlay.setPush(mReportRequest.getFromPush());//推送自启动
                    // A null or empty user id is reported as "unlogin", so the property is never
                    // blank.
                    mVideoPlay.addProp("user_id", (mReportRequest.getUser_id() != null && mReportRequest.getUser_id().length() > 0) ? mReportRequest.getUser_id() : "unlogin");
                    mVideoPlay.addProp("isMember", mReportRequest.getIsMember());//是否是会员
                    // Concatenating with "" turns a null channel into the text "null" instead of
                    // failing.
                    mVideoPlay.addProp("publish_channel", "" + ChannelsUtil.getChannel(mAppContext));
                    mVideoPlay.addProp("bucketId", bucketId);
                    mVideoPlay.addProp("clientId", clientId);
                    mVideoPlay.addProp("pageid", mReportRequest.getPageId());
                    mVideoPlay.addProp("channelid", mReportRequest.getChannelId());
                }
                mLogger.info("reportEndInit");
                // The stage is marked on the record before it is reported, so the event travels
                // with the properties set just above.
                mVideoPlay.endInit();
                Agnes.getInstance().report(mVideoPlay);
            }
        } catch (Exception e) {
            mLogger.error("Agnes,reportEndInit failed");
            e.printStackTrace();
        }
    }

    /**
     * Compares the SDK version with BASE_VERSION part by part, from left to right, and stops at
     * the first part that differs. For example, "0.9.0" against "0.8.0" gives 0 equal, then 9 > 8,
     * so true. "0.7.5" gives 7 < 8, so false. "0.8.0" matches in every part, so true. A version
     * with a different number of parts, such as "1.0", leaves ok false. A non-numeric part throws
     * NumberFormatException, which is caught and gives false.
     */
    private boolean checkVersion() {
        boolean ok = false;
        try {
            mLogger.info("checkVersion");
            String[] base = BASE_VERSION.split("\\.");
            String[] agnes = Agnes.getInstance().getVersion().split("\\.");
            // Inputs of unequal length are not padded, so they never pass.
            if (base.length == agnes.length) {
                for (int i = 0; i < agnes.length; i++) {
                    int a = Integer.parseInt(agnes[i]);
                    int b = Integer.parseInt(base[i]);
                    if (a > b) {
                        ok = true;
                        break;
                    } else if (a < b) {
                        ok = false;
                        break;
                    } else {
                        // Equal parts keep ok true, so an exact match passes once the loop ends.
                        ok = true;
                        continue;
                    }
                }
            }
        } catch (Exception e) {
            ok = false;
            mLogger.error("Agnes check Agnes 版本发生异常");
            e.printStackTrace();
        }
        return ok;
    }

    /**
     * Fills the config from the stream item. Each setter also writes to the SDK record, and this
     * runs even when statistics are disabled. With a null item, only the player version and
     * network type are set.
     */
    private void setReportStartInit(VideoStreamItemPrivate mVideoStreamItemPrivate) {
        mLogger.info("setReportStartInit");
        if (mVideoStreamItemPrivate != null) {
            // The play type must come first because setStream below reads it to translate the
            // quality name.
            mVideoPlayConfig.setPlayType(ReporterUtil.getPlayType(mVideoStreamItemPrivate));

            mVideoPlayConfig.setId(mVideoStreamItemPrivate.getId(), mVideoStreamItemPrivate.getType());

            mVideoPlayConfig.setStream(mVideoStreamItemPrivate.getQualityName());

            mVideoPlayConfig.setUrl(mVideoStreamItemPrivate.getPlayUrl());

            // The play URL is also used as the source value.
            mVideoPlayConfig.setFrom(mVideoStreamItemPrivate.getPlayUrl());

            mVideoPlayConfig.setIpt(mVideoStreamItemPrivate.getType());
        }
        // Set for every call, even without an item, so these two fields always reflect the current
        // player and network.
        mVideoPlayConfig.setPlayerVersion(VideoPlayer.getPlayerVersion());
        mVideoPlayConfig.setNetworkModel(ReporterUtil.getNetType(mAppContext));
    }

    /**
     * Sends the start-of-init stage after the public overload has filled in the video attributes.
     * The request properties are set in a slightly different order than in the other reports, but
     * the same fields are covered.
     */
    private void reportStartInit(ReportRequest mReportRequest) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                mLogger.info("reportStartInit");
                if (mReportRequest != null) {
                    mVideoPlay.setPayType(mReportRequest.getPayment());
                    mVideoPlay.setPush(mReportRequest.getFromPush());//推送自启动
                    mVideoPlay.addProp("user_id", (mReportRequest.getUser_id() != null && mReportRequest.getUser_id().length() > 0) ? mReportRequest.getUser_id() : "unlogin");
                    mVideoPlay.addProp("isMember", mReportRequest.getIsMember());//是否是会员
                    mVideoPlay.setMemberType(mReportRequest.getMemberType());
                    mVideoPlay.addProp("publish_channel", "" + ChannelsUtil.getChannel(mAppContext));
                    mVideoPlay.addProp("bucketId", bucketId);
                    mVideoPlay.addProp("clientId", clientId);
                    mVideoPlay.addProp("pageid", mReportRequest.getPageId());
                    mVideoPlay.addProp("channelid", mReportRequest.getChannelId());
                    LogOut.i("playtrace", "publish_channe=" + ChannelsUtil.getChannel(mAppContext));
                }
                // Marks the start of initialisation on the record before it is reported.
                mVideoPlay.startInit();
                Agnes.getInstance().report(mVideoPlay);
            }
        } catch (Exception e) {
            mLogger.error("Agnes,reportStartInit failed");
            e.printStackTrace();
        }
    }

    public String getUuid() {
        // Returns the SDK record id, or an empty string before init() has run.
        return mVideoPlay == null ? "" : mVideoPlay.getId();
    }

    /**
     * Public entry for the first stage. The config check means it does nothing until init() has
     * run. Attributes are copied before the report, so the event carries them.
     */
    public void reportStartInit(VideoStreamItemPrivate mVideoStreamItemPrivate, ReportRequest mReportRequest) {
        if (mVideoPlayConfig != null) {
            setReportStartInit(mVideoStreamItemPrivate);
            reportStartInit(mReportRequest);
        }
    }

    /**
     * Reports that playback began. The PlayStart value passes straight through to the SDK.
     */
    public void reportStartPlay(PlayStart mPlayStart, ReportRequest mReportRequest) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                mLogger.info("reportStartPlay");
                if (mReportRequest != null) {
                    mVideoPlay.setMemberType(mReportRequest.getMemberType());
                    mVideoPlay.setPayType(mReportRequest.getPayment());
                    mVideoPlay.setPush(mReportRequest.getFromPush());//推送自启动
                    mVideoPlay.addProp("user_id", (mReportRequest.getUser_id() != null && mReportRequest.getUser_id().length() > 0) ? mReportRequest.getUser_id() : "unlogin");
                    mVideoPlay.addProp("isMember", mReportRequest.getIsMember());//是否是会员
                    mVideoPlay.addProp("publish_channel", "" + ChannelsUtil.getChannel(mAppContext));
                    mVideoPlay.addProp("bucketId", bucketId);
                    mVideoPlay.addProp("clientId", clientId);
                    mVideoPlay.addProp("pageid", mReportRequest.getPageId());
                    mVideoPlay.addProp("channelid", mReportRequest.getChannelId());
                }
                // The start-of-play event is marked only after the request properties are set, so
                // it carries them.
                mVideoPlay.startPlay(mPlayStart);
                Agnes.getInstance().report(mVideoPlay);
            }
        } catch (Exception e) {
            mLogger.error("Agnes,reportStartPlay failed");
            e.printStackTrace();
        }

    }

    public void reportSwitchStream(String stream) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                mLogger.info("reportSwitchStream");
                // The name is translated here and translated again inside setStream. That is
                // harmless, because a result such as "mp4_1300" matches no case and passes through
                // unchanged.
                mVideoPlayConfig.setStream(getStreamType(stream, mVideoPlayConfig.getPlayType()));
                // Code "2" marks a stream switch, alongside the "0"/"1" values that setIpt writes
                // at start.
                mVideoPlay.setInvokePlayType("2");
                mVideoPlay.setBitStream(mVideoPlayConfig.getStream());
                mVideoPlay.switchBitStream(mVideoPlayConfig.getStream());
                Agnes.getInstance().report(mVideoPlay);
            }
        } catch (Exception e) {
            mLogger.error("Agnes,reportSwitchStream failed");
            e.printStackTrace();
        }

    }

    /**
     * 转换码率，只转直播、点播
     */
    private String getStreamType(String stream, PlayType playType) {
        // Only Live and OnDemand are translated: Live gives flv_ names and OnDemand gives mp4_
        // names. For example, "HIGH_DEFINITION" becomes "flv_1300" or "mp4_1300", while "STANDARD"
        // differs between them ("flv_1000" against "mp4_800"). Other play types and unknown names
        // are returned unchanged. Switching on a String needs a non-null stream in these two
        // branches.
        if (playType == PlayType.Live) {
            switch (stream) {
                case "HIGH_1080P3M":
                    stream = "flv_1080p3m";
                    break;
                case "HIGH_DEFINITION":
                    stream = "flv_1300";
                    break;
                case "STANDARD":
                    stream = "flv_1000";
                    break;
                case "FLUENT":
                    stream = "flv_350";
                    break;
                case "FAST":
                    stream = "flv_180";
                    break;
                case "HIGH_720P":
                    stream = "flv_720p";
                    break;
            }
        } else if (playType == PlayType.OnDemand) {
            switch (stream) {
                case "HIGH_1080P3M":
                    stream = "mp4_1080p3m";
                    break;
                case "HIGH_DEFINITION":
                    stream = "mp4_1300";
                    break;
                case "STANDARD":
                    stream = "mp4_800";
                    break;
                case "FLUENT":
                    stream = "mp4_350";
                    break;
                case "FAST":
                    stream = "mp4_180";
                    break;
                case "HIGH_720P":
                    stream = "mp4_720p";
                    break;
            }
        }
        return stream;
    }

    public void reportHeartBeat(int state, long currentPosition, ReportRequest mReportRequest) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                // A heartbeat at position 0 is dropped silently, before any property is set.
                if (0 == currentPosition) return;
                if (mReportRequest != null) {
                    mVideoPlay.setMemberType(mReportRequest.getMemberType());
                    mVideoPlay.setPayType(mReportRequest.getPayment());
                    mVideoPlay.setPush(mReportRequest.getFromPush());//推送自启动
                    mVideoPlay.addProp("user_id", (mReportRequest.getUser_id() != null && mReportRequest.getUser_id().length() > 0) ? mReportRequest.getUser_id() : "unlogin");
                    mVideoPlay.addProp("isMember", mReportRequest.getIsMember());//是否是会员
                    mVideoPlay.addProp("publish_channel", "" + ChannelsUtil.getChannel(mAppContext));
                    mVideoPlay.addProp("bucketId", bucketId);
                    mVideoPlay.addProp("clientId", clientId);
                    mVideoPlay.addProp("pageid", mReportRequest.getPageId());
                    mVideoPlay.addProp("channelid", mReportRequest.getChannelId());
                }
                // The position is divided by 1000 and truncated to int. For example, 125400
                // becomes 125.
                mVideoPlay.sendHeartbeat(state, (int) (currentPosition / 1000));
                Agnes.getInstance().report(mVideoPlay);
            }

        } catch (Exception e) {
            mLogger.error("Agnes,reportHeartBeat failed");
            e.printStackTrace();
        }

    }

    /**
     * Reports a seek from one position to another with its Operation reason. Unlike the playback
     * reports, this one takes no ReportRequest and refreshes only bucketId and clientId.
     */
    public void reportMoveTo(int from, int to, Operation why) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                mLogger.info("reportMoveTo");
                mVideoPlay.moveTo(from, to, why);
                mVideoPlay.addProp("bucketId", bucketId);
                mVideoPlay.addProp("clientId", clientId);
                Agnes.getInstance().report(mVideoPlay);
            }
        } catch (Exception e) {
            mLogger.error("Agnes,reportMoveTo failed");
            e.printStackTrace();
        }

    }

    public void reportBeginBuffer(int position) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                mLogger.info("reportBeginBuffer");
                // Every buffering start is reported with the same cause, BlockNormalPlay, whatever
                // triggered it.
                mVideoPlay.beginBuffer(position, BufferCause.BlockNormalPlay);
                mVideoPlay.addProp("bucketId", bucketId);
                mVideoPlay.addProp("clientId", clientId);
                Agnes.getInstance().report(mVideoPlay);
            }
        } catch (Exception e) {
            mLogger.error("Agnes,reportBeginBuffer failed");
            e.printStackTrace();
        }

    }

    public void reportEndBuffer() {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                mLogger.info("reportEndBuffer");
                // Closes the buffering period opened by reportBeginBuffer on the same record.
                mVideoPlay.endBuffer();
                mVideoPlay.addProp("bucketId", bucketId);
                mVideoPlay.addProp("clientId", clientId);
                Agnes.getInstance().report(mVideoPlay);
            }
        } catch (Exception e) {
            mLogger.error("Agnes,reportEndBuffer failed");
            e.printStackTrace();
        }

    }

    /**
     * Pause and the resume below take the position as given, with no unit conversion, unlike
     * reportHeartBeat.
     */
    public void reportPausePlay(int position, ReportRequest mReportRequest) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                if (mReportRequest != null) {
                    mVideoPlay.setMemberType(mReportRequest.getMemberType());
                    mVideoPlay.setPayType(mReportRequest.getPayment());
                    mVideoPlay.setPush(mReportRequest.getFromPush());//推送自启动
                    mVideoPlay.addProp("user_id", (mReportRequest.getUser_id() != null && mReportRequest.getUser_id().length() > 0) ? mReportRequest.getUser_id() : "unlogin");
                    mVideoPlay.addProp("isMember", mReportRequest.getIsMember());//是否是会员
                    mVideoPlay.addProp("publish_channel", "" + ChannelsUtil.getChannel(mAppContext));
                    mVideoPlay.addProp("bucketId", bucketId);
                    mVideoPlay.addProp("clientId", clientId);
                    mVideoPlay.addProp("pageid", mReportRequest.getPageId());
                    mVideoPlay.addProp("channelid", mReportRequest.getChannelId());
                }
                mLogger.info("reportPausePlay");
                mVideoPlay.pause(position);
                Agnes.getInstance().report(mVideoPlay);
            }
        } catch (Exception e) {
            mLogger.error("Agnes,reportPausePlay failed");
            e.printStackTrace();
        }
    }

    public void reportResumePlay(int position, ReportRequest mReportRequest) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                if (mReportRequest != null) {
                    mVideoPlay.setMemberType(mReportRequest.getMemberType());
                    mVideoPlay.setPayType(mReportRequest.getPayment());
                    mVideoPlay.setPush(mReportRequest.getFromPush());//推送自启动
                    mVideoPlay.addProp("user_id", (mReportRequest.getUser_id() != null && mReportRequest.getUser_id().length() > 0) ? mReportRequest.getUser_id() : "unlogin");
                    mVideoPlay.addProp("isMember", mReportRequest.getIsMember());//是否是会员
                    mVideoPlay.addProp("publish_channel", "" + ChannelsUtil.getChannel(mAppContext));
                    mVideoPlay.addProp("bucketId", bucketId);
                    mVideoPlay.addProp("clientId", clientId);
                    mVideoPlay.addProp("pageid", mReportRequest.getPageId());
                    mVideoPlay.addProp("channelid", mReportRequest.getChannelId());
                }
                mLogger.info("reportResumePlay");
                mVideoPlay.resume(position);
                Agnes.getInstance().report(mVideoPlay);
            }

        } catch (Exception e) {
            mLogger.error("Agnes,reportResumePlay failed");
            e.printStackTrace();
        }
    }

    /**
     * 出错或播放不正常
     */
    public void reportFailedPlay(int errorCode, String errorMessage, ReportRequest mReportRequest) {
        // Refreshes only the user and channel properties. bucketId, clientId, pageid and channelid
        // keep whatever an earlier report set on the record.
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                if (mReportRequest != null) {
                    mVideoPlay.setMemberType(mReportRequest.getMemberType());
                    mVideoPlay.setPayType(mReportRequest.getPayment());
                    mVideoPlay.setPush(mReportRequest.getFromPush());//推送自启动
                    mVideoPlay.addProp("user_id", (mReportRequest.getUser_id() != null && mReportRequest.getUser_id().length() > 0) ? mReportRequest.getUser_id() : "unlogin");
                    mVideoPlay.addProp("isMember", mReportRequest.getIsMember());//是否是会员
                    mVideoPlay.addProp("publish_channel", "" + ChannelsUtil.getChannel(mAppContext));
                }
                mLogger.info("reportFailedPlay");
                // The error code and message are passed to the SDK unchanged.
                mVideoPlay.failed(errorCode, errorMessage);
                Agnes.getInstance().report(mVideoPlay);
            }
        } catch (Exception e) {
            mLogger.error("Agnes,reportFailedPlay failed");
            e.printStackTrace();
        }

    }

    /**
     * Reports that the user abandoned playback at the given position, with the same request
     * properties as the other playback stages.
     */
    public void reportCancelPlay(int position, ReportRequest mReportRequest) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                if (mReportRequest != null) {
                    mVideoPlay.setMemberType(mReportRequest.getMemberType());
                    mVideoPlay.setPayType(mReportRequest.getPayment());
                    mVideoPlay.setPush(mReportRequest.getFromPush());//推送自启动
                    mVideoPlay.addProp("user_id", (mReportRequest.getUser_id() != null && mReportRequest.getUser_id().length() > 0) ? mReportRequest.getUser_id() : "unlogin");
                    mVideoPlay.addProp("isMember", mReportRequest.getIsMember());//是否是会员
                    mVideoPlay.addProp("publish_channel", "" + ChannelsUtil.getChannel(mAppContext));
                    mVideoPlay.addProp("bucketId", bucketId);
                    mVideoPlay.addProp("clientId", clientId);
                    mVideoPlay.addProp("pageid", mReportRequest.getPageId());
                    mVideoPlay.addProp("channelid", mReportRequest.getChannelId());
                }
                mLogger.info("reportCancelPlay");
                mVideoPlay.cancel(position);
                Agnes.getInstance().report(mVideoPlay);
            }

        } catch (Exception e) {
            mLogger.error("Agnes,reportCancelPlay failed");
            e.printStackTrace();
        }
    }

    /**
     * Reports normal completion of playback on the current record. A new record only starts when
     * init() is called again.
     */
    public void reportFinish(ReportRequest mReportRequest) {
        try {
            if (isSupportStatistic && mVideoPlay != null) {
                if (mReportRequest != null) {
                    mVideoPlay.setMemberType(mReportRequest.getMemberType());
                    mVideoPlay.setPayType(mReportRequest.getPayment());
                    mVideoPlay.setPush(mReportRequest.getFromPush());//推送自启动
                    mVideoPlay.addProp("user_id", (mReportRequest.getUser_id() != null && mReportRequest.getUser_id().length() > 0) ? mReportRequest.getUser_id() : "unlogin");
                    mVideoPlay.addProp("isMember", mReportRequest.getIsMember());//是否是会员
                    mVideoPlay.addProp("publish_channel", "" + ChannelsUtil.getChannel(mAppContext));
                    mVideoPlay.addProp("bucketId", bucketId);
                    mVideoPlay.addProp("clientId", clientId);
                    mVideoPlay.addProp("pageid", mReportRequest.getPageId());
                    mVideoPlay.addProp("channelid", mReportRequest.getChannelId());
                }
                mLogger.info("reportFinish");
                mVideoPlay.finish();
                Agnes.getInstance().report(mVideoPlay);
            }

        } catch (Exception e) {
            mLogger.error("Agnes,reportFinish failed");
            e.printStackTrace();
        }

    }
}
