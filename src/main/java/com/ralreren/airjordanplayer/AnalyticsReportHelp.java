/*
 * Builds playback and device-environment analytics events and passes each one to a reporter. Each
 * playback-event method takes the current stream item and, in most cases, a ReportRequest. It
 * fills a new LetvPlayerAnalyticsEventDetails from that item, the static VideoPlayer getters,
 * telephony and network state, and the two fields set up front. It then sends the result through
 * the single player reporter. mUUID is shared by the events and stays "" until initUUID supplies a
 * value, so initUUID should run before the first event. reportEnv follows a separate path: it
 * creates its own environment reporter on every call.
 */
package com.ralreren.airjordanplayer;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import com.ralreren.airjordanplayer.analytics.LetvEnvAnalyticsEventDetails;
import com.ralreren.airjordanplayer.analytics.LetvEnvAnalyticsReporter;
import com.ralreren.airjordanplayer.analytics.LetvPlayerAnalyticsEventDetails;
import com.ralreren.airjordanplayer.analytics.LetvPlayerAnalyticsReporter;
import com.ralreren.airjordanplayer.data.ReportRequest;
import com.ralreren.airjordanplayer.data.StreamQualityType;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.ralreren.airjordanplayer.utils.CpuManager;
import com.ralreren.airjordanplayer.utils.DesUtil;
import com.ralreren.airjordanplayer.utils.DeviceUtil;
import com.ralreren.airjordanplayer.utils.NetworkUtil;
import com.ralreren.airjordanplayer.utils.WifiAdmin;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps one player reporter for its whole lifetime. Every playback event, whatever its ac value,
 * goes out through that reporter's reportPlay.
 */
public class AnalyticsReportHelp {
    private final String TAG = "AnalyticsReportHelp";
    /**
     * Used for system services (telephony, run id) and, through its application context, for the
     * network type in each event.
     */
    private Context mContext;
    /**
     * Starts as "" so that events sent before initUUID carry an empty string rather than null.
     */
    private String mUUID = "";
    /**
     * Holds "app_version=" followed by the version name. It is built once in the constructor, sent
     * URL-encoded as py in most playback events, and sent unencoded as app in reportEnv.
     */
    private String appVersion;

    LetvPlayerAnalyticsReporter mLetvPlayerAnalyticsReporter; // letv data analytics

    /**
     * The reporter and the version name both come from the application context. mContext keeps the
     * context exactly as it was passed in.
     */
    public AnalyticsReportHelp(Context context) {
        mContext = context;
        //letv data analytics
        mLetvPlayerAnalyticsReporter = new LetvPlayerAnalyticsReporter(mContext.getApplicationContext());
        appVersion = "app_version=" + DeviceUtil.getVersionName(mContext.getApplicationContext());
    }

    /**
     * A null argument is ignored, so the previous value (initially "") is kept. An empty string is
     * accepted and replaces it.
     */
    public void initUUID(String uuid) {
        if (uuid != null) {
            mUUID = uuid;
        }
    }

    /**
     * Sends the "init" event. Only this event fills cdev and caid. Later events leave those two
     * blank.
     */
    public void reportInit(VideoStreamItemPrivate mCurrentSVItem, ReportRequest request) {
        Log.i(TAG, "reportInit()");

        LetvPlayerAnalyticsEventDetails detail_init = new LetvPlayerAnalyticsEventDetails();
        // The telephony service's device id can be null. In that case a fixed fallback string is
        // encoded instead, so im is never built from null.
        TelephonyManager telephonyManager = (TelephonyManager) (mContext.getSystemService(Context.TELEPHONY_SERVICE));
        String imeiStr = telephonyManager.getDeviceId();
        if (imeiStr == null) {
            imeiStr = "1234567890";
        }

        // The id is turned into bytes with the platform default charset and DES-encoded with a
        // fixed key before it goes into im.
        detail_init.im = DesUtil.encode("DES_KEY_PLACEHOLDER", imeiStr.getBytes());
        detail_init.isMember = request.getIsMember();
        detail_init.ac = "init";
        detail_init.pt = 0;
        detail_init.ut = 0;
        detail_init.uid = VideoPlayer.getUserID();
        detail_init.auid = VideoPlayer.getDeviceId();
        detail_init.uuid = mUUID;
        detail_init.pid = "";
        detail_init.vid = mCurrentSVItem.getId();
        // Duration is in milliseconds and integer division truncates it to whole seconds, for
        // example 125400 ms becomes 125.
        detail_init.vlen = mCurrentSVItem.getDuration() / 1000;
        detail_init.ch = "";
        detail_init.ry = 0;
        // ty is derived from the item type alone. vt is derived from the type and the quality name
        // together. Both are helpers on the details object and are sent as strings.
        detail_init.ty = String.valueOf(detail_init.getVideoType(mCurrentSVItem.getType()));
        detail_init.vt = String.valueOf(detail_init.getStreamQualityTypeId(mCurrentSVItem.getType(), mCurrentSVItem.getQualityName()));
        // The one-argument URLEncoder.encode uses the platform default charset and escapes
        // characters such as ':' and '/' so the URL travels as a single value.
        detail_init.url = URLEncoder.encode(mCurrentSVItem.getPlayUrl());
        detail_init.ref = "";
        detail_init.pv = VideoPlayer.getPlayerVersion();
        try {
            // The '=' inside appVersion becomes %3D. UTF-8 is always supported, so the catch is
            // not expected to run. If it did, py would keep its default.
            detail_init.py = URLEncoder.encode(appVersion, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Station items report their channel ename. All other types send "-".
        detail_init.st = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.STATION ? mCurrentSVItem.getStationChannelEname() : "-";
        // The null test comes first and short-circuits, so isEmpty is never called on null. "1" is
        // sent when there is no user ID (null or empty), and "0" when there is one.
        detail_init.ilu = ((VideoPlayer.getUserID() == null) || VideoPlayer.getUserID().isEmpty()) ? "1" : "0";
        detail_init.pcode = "";
        detail_init.weid = "";
        detail_init.ap = "";
        detail_init.prg = 0;
        detail_init.zid = "";
        // Unlike the later events, lid is set only for LIVE items and is otherwise left at the
        // details object's default rather than forced to "".
        if (mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            detail_init.lid = mCurrentSVItem.getId();
        }

        // r and ctime each read the clock separately, so the two can differ by a few milliseconds.
        detail_init.r = String.valueOf(System.currentTimeMillis());
        detail_init.nt = NetworkUtil.getNetType(mContext.getApplicationContext());
        detail_init.utype = "";
        detail_init.stc = "";
        detail_init.sid = "";
        detail_init.prl = 0;

        // Reads the service version from the global CDE helper, so that helper must already be
        // available when reportInit runs.
        detail_init.cdev = VideoPlayerInfrastructureContext.getGlobalCdeHelper().getServiceVersion();
        // The same run id is sent twice: as a string here and as a number in apprunid.
        detail_init.caid = String.valueOf(VideoPlayer.getAppRunId(mContext));
        detail_init.ctime = System.currentTimeMillis();

        detail_init.pay = 0;
        detail_init.joint = "0";
        detail_init.ipt = 0;
        detail_init.custid = "";
        detail_init.apprunid = VideoPlayer.getAppRunId(mContext);
        // Episode id is attached only for LIVE items, in this and every other playback event.
        if (mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            detail_init.episodeid = mCurrentSVItem.getEpisodeid();
        }
        // Init, play, end, finish, tg, drag and time events all share this reportPlay call and are
        // told apart only by ac.
        mLetvPlayerAnalyticsReporter.reportPlay(detail_init);
    }

    /**
     * Sends the "play" event. Its identity fields match reportInit, and stc carries the start-up
     * time.
     */
    public void reportPlay(VideoStreamItemPrivate mCurrentSVItem, ReportRequest request) {
        Log.i(TAG, "reportPlay()");

        LetvPlayerAnalyticsEventDetails play_detail2 = new LetvPlayerAnalyticsEventDetails();
        TelephonyManager telephonyManager = (TelephonyManager) (mContext.getSystemService(Context.TELEPHONY_SERVICE));
        String imeiStr = telephonyManager.getDeviceId();
        if (imeiStr == null) {
            imeiStr = "1234567890";
        }

        play_detail2.im = DesUtil.encode("DES_KEY_PLACEHOLDER", imeiStr.getBytes());
        play_detail2.isMember = request.getIsMember();
        play_detail2.ac = "play";
        play_detail2.pt = 0;
        play_detail2.ut = 0;
        play_detail2.uid = VideoPlayer.getUserID();
        play_detail2.auid = VideoPlayer.getDeviceId();
        play_detail2.uuid = mUUID;
        play_detail2.pid = "";
        play_detail2.vid = mCurrentSVItem.getId();
        play_detail2.vlen = mCurrentSVItem.getDuration() / 1000;
        play_detail2.ch = "";
        play_detail2.ry = 0;
        play_detail2.ty = String.valueOf(play_detail2.getVideoType(mCurrentSVItem.getType()));
        String vt = String.valueOf(play_detail2.getStreamQualityTypeId(mCurrentSVItem.getType(), mCurrentSVItem.getQualityName()));
        if (vt == null) {
            Log.w(TAG, "report play: vt null");
            vt = "-1";
        } else {
            vt = String.valueOf(play_detail2.getStreamQualityTypeId(mCurrentSVItem.getType(), mCurrentSVItem.getQualityName()));
        }
        play_detail2.vt = vt;
        play_detail2.url = URLEncoder.encode(mCurrentSVItem.getPlayUrl());
        play_detail2.ref = "";
        play_detail2.pv = VideoPlayer.getPlayerVersion();
        try {
            play_detail2.py = URLEncoder.encode(appVersion, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        play_detail2.st = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.STATION ? mCurrentSVItem.getStationChannelEname() : "-";
        play_detail2.ilu = ((VideoPlayer.getUserID() == null) || VideoPlayer.getUserID().isEmpty()) ? "1" : "0";
        play_detail2.pcode = "";
        play_detail2.weid = "";
        play_detail2.ap = "";
        play_detail2.prg = 0;
        play_detail2.zid = "";
        // Non-LIVE items get lid "", while LIVE items reuse the item id.
        play_detail2.lid = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE ? mCurrentSVItem.getId() : "";
        play_detail2.r = String.valueOf(System.currentTimeMillis());
        play_detail2.nt = NetworkUtil.getNetType(mContext.getApplicationContext());

        play_detail2.utype = "";

        // The prepare and first-frame times are added into one start-up time after "t8=", then
        // URL-encoded as one value.
        play_detail2.stc = URLEncoder.encode("t8=" + (mCurrentSVItem.getTimePrepareMs() + mCurrentSVItem.getTimeFirstFrameMs()));
        play_detail2.sid = "";
        play_detail2.prl = 0;
        // cdev and caid are left blank here and in every later event. Only reportInit fills them.
        play_detail2.cdev = "";
        play_detail2.caid = "";
        play_detail2.ctime = System.currentTimeMillis();
        play_detail2.pay = 0;
        play_detail2.joint = "0";
        play_detail2.ipt = 0;
        play_detail2.custid = "";
        play_detail2.apprunid = VideoPlayer.getAppRunId(mContext);
        if (mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            play_detail2.episodeid = mCurrentSVItem.getEpisodeid();
        }
        mLetvPlayerAnalyticsReporter.reportPlay(play_detail2);
    }

    /**
     * Sends the "end" event. Unlike init and play, it reports the playback position in prg.
     */
    public void reportEnd(VideoStreamItemPrivate mCurrentSVItem, ReportRequest request) {
        Log.i(TAG, "reportEnd()");
        LetvPlayerAnalyticsEventDetails detail_end = new LetvPlayerAnalyticsEventDetails();
        TelephonyManager telephonyManager = (TelephonyManager) (mContext.getSystemService(Context.TELEPHONY_SERVICE));
        String imeiStr = telephonyManager.getDeviceId();
        if (imeiStr == null) {
            imeiStr = "1234567890";
        }

        detail_end.im = DesUtil.encode("DES_KEY_PLACEHOLDER", imeiStr.getBytes());
        detail_end.isMember = request.getIsMember();
        detail_end.ac = "end";
        detail_end.pt = 0;
        detail_end.ut = LetvPlayerAnalyticsEventDetails.INVALID_VAL;  // 不填
        detail_end.uid = VideoPlayer.getUserID();
        detail_end.auid = VideoPlayer.getDeviceId();
        detail_end.uuid = mUUID;
        detail_end.pid = "";
        detail_end.vid = mCurrentSVItem.getId();
        // Same seconds truncation as in reportInit, for example 90000 ms becomes 90.
        detail_end.vlen = mCurrentSVItem.getDuration() / 1000;
        detail_end.ch = "";
        detail_end.ry = 0;
        detail_end.ty = String.valueOf(detail_end.getVideoType(mCurrentSVItem.getType()));
        detail_end.vt = String.valueOf(detail_end.getStreamQualityTypeId(mCurrentSVItem.getType(), mCurrentSVItem.getQualityName()));
        detail_end.url = URLEncoder.encode(mCurrentSVItem.getPlayUrl());
        detail_end.ref = "";
        detail_end.pv = VideoPlayer.getPlayerVersion();
        try {
            detail_end.py = URLEncoder.encode(appVersion, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        detail_end.st = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.STATION ? mCurrentSVItem.getStationChannelEname() : "-";
        detail_end.ilu = ((VideoPlayer.getUserID() == null) || VideoPlayer.getUserID().isEmpty()) ? "1" : "0";

        detail_end.pcode = "";
        detail_end.weid = "";
        detail_end.ap = "";
        // The position is cast to int before the division, so 61999 ms gives prg 61.
        detail_end.prg = (int) (mCurrentSVItem.getCurrentPlayPosition()) / 1000;
        detail_end.zid = "";
        detail_end.lid = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE ? mCurrentSVItem.getId() : "";

        detail_end.r = String.valueOf(System.currentTimeMillis());
        detail_end.nt = NetworkUtil.getNetType(mContext.getApplicationContext());
        detail_end.utype = "";

        detail_end.stc = "";
        detail_end.sid = "";
        detail_end.prl = 0;
        detail_end.cdev = "";
        detail_end.caid = "";
        detail_end.ctime = System.currentTimeMillis();

        detail_end.pay = 0;
        detail_end.joint = "0";
        detail_end.ipt = 0;
        detail_end.custid = "";
        detail_end.apprunid = VideoPlayer.getAppRunId(mContext);
        if (mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            detail_end.episodeid = mCurrentSVItem.getEpisodeid();
        }

        mLetvPlayerAnalyticsReporter.reportPlay(detail_end);
    }

    /**
     * Sends the "finish" event. It fills the same fields as reportEnd and differs only in ac.
     */
    public void reportFinish(VideoStreamItemPrivate mCurrentSVItem, ReportRequest request) {
        Log.i(TAG, "reportFinish()");
        LetvPlayerAnalyticsEventDetails detail_finish = new LetvPlayerAnalyticsEventDetails();
        TelephonyManager telephonyManager = (TelephonyManager) (mContext.getSystemService(Context.TELEPHONY_SERVICE));
        String imeiStr = telephonyManager.getDeviceId();
        if (imeiStr == null) {
            imeiStr = "1234567890";
        }

        detail_finish.im = DesUtil.encode("DES_KEY_PLACEHOLDER", imeiStr.getBytes());
        detail_finish.isMember = request.getIsMember();
        detail_finish.ac = "finish";
        detail_finish.uid = VideoPlayer.getUserID();
        detail_finish.ut = LetvPlayerAnalyticsEventDetails.INVALID_VAL;  // 不填
        detail_finish.auid = VideoPlayer.getDeviceId();
        detail_finish.uuid = mUUID;
        detail_finish.pid = "";
        detail_finish.vid = mCurrentSVItem.getId();
        detail_finish.vlen = mCurrentSVItem.getDuration() / 1000;
        detail_finish.ch = "";
        detail_finish.ry = 0;
        detail_finish.ty = String.valueOf(detail_finish.getVideoType(mCurrentSVItem.getType()));
        detail_finish.vt = String.valueOf(detail_finish.getStreamQualityTypeId(mCurrentSVItem.getType(), mCurrentSVItem.getQualityName()));
        detail_finish.url = URLEncoder.encode(mCurrentSVItem.getPlayUrl());
        detail_finish.ref = "";
        detail_finish.pv = VideoPlayer.getPlayerVersion();
        try {
            detail_finish.py = URLEncoder.encode(appVersion, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        detail_finish.st = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.STATION ? mCurrentSVItem.getStationChannelEname() : "-";
        detail_finish.ilu = ((VideoPlayer.getUserID() == null) || VideoPlayer.getUserID().isEmpty()) ? "1" : "0";

        detail_finish.pcode = "";
        detail_finish.weid = "";
        detail_finish.ap = "";
        // Current position truncated to whole seconds, for example 5400 ms gives 5.
        detail_finish.prg = (int) (mCurrentSVItem.getCurrentPlayPosition()) / 1000;
        detail_finish.zid = "";
        detail_finish.lid = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE ? mCurrentSVItem.getId() : "";
        detail_finish.r = String.valueOf(System.currentTimeMillis());
        detail_finish.nt = NetworkUtil.getNetType(mContext.getApplicationContext());
        detail_finish.utype = "";

        detail_finish.stc = "";
        detail_finish.sid = "";
        detail_finish.prl = 0;
        detail_finish.cdev = "";
        detail_finish.caid = "";
        detail_finish.ctime = System.currentTimeMillis();

        detail_finish.pay = 0;
        detail_finish.joint = "0";
        detail_finish.ipt = 0;
        detail_finish.custid = "";
        detail_finish.apprunid = VideoPlayer.getAppRunId(mContext);
        if (mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            detail_finish.episodeid = mCurrentSVItem.getEpisodeid();
        }

        mLetvPlayerAnalyticsReporter.reportPlay(detail_finish);
    }

    /**
     * Both quality types are dereferenced in the log line first, so a null for either throws
     * before any event is built.
     */
    public void reportStreamQualityChange(VideoStreamItemPrivate mCurrentSVItem, StreamQualityType oldStreamQualityType, StreamQualityType newStreamQualityType, ReportRequest request) {
        Log.i(TAG, "reportStreamQualityChange(), " + oldStreamQualityType.toString() + ", " + newStreamQualityType.toString());
        LetvPlayerAnalyticsEventDetails detail_tg = new LetvPlayerAnalyticsEventDetails();

        TelephonyManager telephonyManager = (TelephonyManager) (mContext.getSystemService(Context.TELEPHONY_SERVICE));
        String imeiStr = telephonyManager.getDeviceId();
        if (imeiStr == null) {
            imeiStr = "1234567890";
        }

        detail_tg.im = DesUtil.encode("DES_KEY_PLACEHOLDER", imeiStr.getBytes());
        detail_tg.isMember = request.getIsMember();
        detail_tg.ac = "tg";
        // Like end and finish, this event sends ut as INVALID_VAL, while init, play and time send
        // 0.
        detail_tg.ut = LetvPlayerAnalyticsEventDetails.INVALID_VAL;
        detail_tg.uid = VideoPlayer.getUserID();
        detail_tg.auid = VideoPlayer.getDeviceId();
        detail_tg.uuid = mUUID;
        detail_tg.pid = "";
        detail_tg.vid = mCurrentSVItem.getId();
        detail_tg.vlen = mCurrentSVItem.getDuration() / 1000;
        detail_tg.ch = "";
        detail_tg.ry = 0;
        detail_tg.ty = String.valueOf(detail_tg.getVideoType(mCurrentSVItem.getType()));
        detail_tg.vt = String.valueOf(detail_tg.getStreamQualityTypeId(mCurrentSVItem.getType(), mCurrentSVItem.getQualityName()));
        detail_tg.url = URLEncoder.encode(mCurrentSVItem.getPlayUrl());
        detail_tg.ref = "";
        detail_tg.pv = VideoPlayer.getPlayerVersion();
        try {
            detail_tg.py = URLEncoder.encode(appVersion, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        detail_tg.st = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.STATION ? mCurrentSVItem.getStationChannelEname() : "-";
        detail_tg.ilu = ((VideoPlayer.getUserID() == null) || VideoPlayer.getUserID().isEmpty()) ? "1" : "0";
        detail_tg.pcode = "";
        detail_tg.weid = "";
        detail_tg.ap = "";
        // Position at the moment of the quality change, in whole seconds.
        detail_tg.prg = (int) (mCurrentSVItem.getCurrentPlayPosition()) / 1000;
        detail_tg.zid = "";
        detail_tg.lid = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE ? mCurrentSVItem.getId() : "";
        detail_tg.r = String.valueOf(System.currentTimeMillis());
        detail_tg.nt = NetworkUtil.getNetType(mContext.getApplicationContext());
        detail_tg.utype = "";

        // The whole "oldtype=...&newtype=..." string is encoded as one value, so its '=' and '&'
        // become %3D and %26 instead of splitting into separate parameters.
        detail_tg.stc = URLEncoder.encode("oldtype=" + oldStreamQualityType.toString() + "&newtype=" + newStreamQualityType.toString());
        detail_tg.sid = "";
        detail_tg.prl = 0;
        detail_tg.cdev = "";
        detail_tg.caid = "";
        detail_tg.ctime = System.currentTimeMillis();

        detail_tg.pay = 0;
        detail_tg.joint = "0";
        // This is the only event that sets ipt to 2. Every other playback event sends 0.
        detail_tg.ipt = 2;
        detail_tg.custid = "";
        detail_tg.apprunid = VideoPlayer.getAppRunId(mContext);
        if (mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            detail_tg.episodeid = mCurrentSVItem.getEpisodeid();
        }

        mLetvPlayerAnalyticsReporter.reportPlay(detail_tg);
    }

    /**
     * Builds a "drag" event with fewer fields than the others. It sets no im, isMember or uid,
     * takes uuid from the item instead of mUUID, and sends py as "".
     */
    private void reportDrag(VideoStreamItemPrivate mCurrentSVItem) {
        Log.i(TAG, "reportDrag()");
        LetvPlayerAnalyticsEventDetails drag_detail = new LetvPlayerAnalyticsEventDetails();
        drag_detail.ac = "drag";
        drag_detail.ut = 0;
        drag_detail.auid = VideoPlayer.getDeviceId();
        // This uuid comes from the stream item, not from the value stored by initUUID.
        drag_detail.uuid = mCurrentSVItem.getUUID();
        drag_detail.pid = "";
        drag_detail.vid = mCurrentSVItem.getId();
        drag_detail.vlen = mCurrentSVItem.getDuration() / 1000;
        drag_detail.ch = "";
        drag_detail.ry = 0;
        drag_detail.ty = String.valueOf(drag_detail.getVideoType(mCurrentSVItem.getType()));
        drag_detail.vt = String.valueOf(drag_detail.getStreamQualityTypeId(mCurrentSVItem.getType(), mCurrentSVItem.getQualityName()));
        drag_detail.url = URLEncoder.encode(mCurrentSVItem.getPlayUrl());
        drag_detail.ref = "";
        drag_detail.pv = VideoPlayer.getPlayerVersion();
        drag_detail.py = "";
        drag_detail.st = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.STATION ? mCurrentSVItem.getStationChannelEname() : "-";
        drag_detail.ilu = ((VideoPlayer.getUserID() == null) || VideoPlayer.getUserID().isEmpty()) ? "1" : "0";
        drag_detail.pcode = "";
        drag_detail.weid = "";
        drag_detail.ap = "";
        // Position after the drag, truncated to seconds.
        drag_detail.prg = (int) (mCurrentSVItem.getCurrentPlayPosition()) / 1000;
        drag_detail.zid = "";
        drag_detail.lid = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE ? mCurrentSVItem.getId() : "";
        drag_detail.r = String.valueOf(System.currentTimeMillis());
        drag_detail.nt = NetworkUtil.getNetType(mContext.getApplicationContext());
        drag_detail.utype = "";
        drag_detail.stc = "";
        drag_detail.sid = "";
        drag_detail.prl = 0;
        drag_detail.cdev = "";
        drag_detail.caid = "";
        drag_detail.ctime = System.currentTimeMillis();
        drag_detail.pay = 0;
        drag_detail.joint = "0";
        drag_detail.ipt = 0;
        drag_detail.custid = "";
        // Resolves the run id through the application context, where the other events pass
        // mContext directly.
        drag_detail.apprunid = VideoPlayer.getAppRunId(mContext.getApplicationContext());
        if (mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            drag_detail.episodeid = mCurrentSVItem.getEpisodeid();
        }

        mLetvPlayerAnalyticsReporter.reportPlay(drag_detail);
    }


    private static final Logger logger = LoggerFactory.getLogger(VideoPlayer.class);

    /**
     * Builds one environment record and sends it through a reporter created for this call only.
     * The context argument supplies the device values, but apprunid still uses mContext.
     */
    public void reportEnv(Context context) {
        logger.warn("reportEnv()");
        //send to analytic
        LetvEnvAnalyticsReporter mLetvEnvAnalyticsReporter = new LetvEnvAnalyticsReporter(context);
        //--------report device info-------------------
        LetvEnvAnalyticsEventDetails details_env = new LetvEnvAnalyticsEventDetails();
        // A fresh UUID is generated on every call and its hyphens are removed, so a 36-character
        // UUID becomes 32 characters. It is not related to mUUID.
        String uuid_env = DeviceUtil.genarateUUID().replace("-", "");
        // Colons are removed from the MAC address, so "aa:bb:cc:dd:ee:ff" becomes "aabbccddeeff".
        String mac = DeviceUtil.getMacAddress(context.getApplicationContext()).replace(":", "");
        String nt = NetworkUtil.getNetType(context.getApplicationContext());
        String sys = "Android";
        String osv = Build.VERSION.RELEASE;
        // appVersion is sent as is here, with its '=' unencoded, unlike the py field of the
        // playback events.
        String app = appVersion;
        String bd = URLEncoder.encode(Build.MODEL);
        String xh = "phone";

        String ro = "";
        // The default display's size is joined as width_height, for example a 1080 by 1920 display
        // gives ro "1080_1920".
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        ro = width + "_" + height;
        // The "model=" prefix is part of the value, so its '=' is encoded along with the model
        // name.
        String ep = URLEncoder.encode("model=" + Build.MODEL);
        String zid = "";
        String r = String.valueOf(System.currentTimeMillis());
        String cs = CpuManager.getMaxCpuFreq();
        String ssid = "";
        String lo = "";
        String la = "";

        // The SSID is looked up once for the null test and again for the value. ssid stays "" when
        // no SSID is available.
        if (new WifiAdmin(context).getSSID() != null)
            ssid = URLEncoder.encode(new WifiAdmin(context).getSSID());

        details_env.uuid = uuid_env;
        details_env.mac = mac;
        details_env.nt = nt;
        details_env.os = sys;
        details_env.osv = osv;
        details_env.app = app;
        details_env.bd = bd;
        details_env.xh = xh;
        details_env.ro = ro;
        details_env.ep = ep;
        details_env.zid = zid;
        details_env.r = r;
        details_env.cs = cs;
        details_env.ssid = ssid;
        details_env.lo = lo;
        details_env.la = la;
        // The environment event takes auid from DeviceUtil's MD5 device id, while the playback
        // events use VideoPlayer.getDeviceId.
        details_env.auid = DeviceUtil.getDeviceIdMd5(context.getApplicationContext());
        details_env.apprunid = VideoPlayer.getAppRunId(mContext);

        mLetvEnvAnalyticsReporter.reportEnv(details_env);
    }

    /**
     * Sends a "time" heartbeat carrying the played time since the previous heartbeat, in seconds,
     * in pt.
     */
    public void reportHeartTime(VideoStreamItemPrivate mCurrentSVItem, long mPlayTimeForHeartMs, ReportRequest request) {
        Log.i(TAG, "reportHeartTime(), " + mPlayTimeForHeartMs);
        // A zero duration sends nothing and only logs a warning.
        if (mPlayTimeForHeartMs == 0) {
            Log.w(TAG, "reportHeartTime()，playTimeForHeartMs is 0.");
            return;
        }

        LetvPlayerAnalyticsEventDetails time_detail = new LetvPlayerAnalyticsEventDetails();
        time_detail.ac = "time";
        time_detail.isMember = request.getIsMember();

        // Milliseconds are converted to seconds and truncated, and anything above 180 is capped.
        // For example, 45600 ms gives 45, and 200000 ms gives 200, which is capped to 180.
        int secPassed = (int) (mPlayTimeForHeartMs / 1000.0);
        if (secPassed > 180) {
            secPassed = 180;
            Log.w(TAG, "reportHeartTime(), >180, param error: " + mPlayTimeForHeartMs);
        }

        TelephonyManager telephonyManager = (TelephonyManager) (mContext.getSystemService(Context.TELEPHONY_SERVICE));
        String imeiStr = telephonyManager.getDeviceId();
        if (imeiStr == null) {
            imeiStr = "1234567890";
        }
        time_detail.im = DesUtil.encode("DES_KEY_PLACEHOLDER", imeiStr.getBytes());
        // This is the only event that sets pt to a value other than 0.
        time_detail.pt = secPassed;
        time_detail.ut = 0;
        time_detail.uid = VideoPlayer.getUserID();
        time_detail.auid = VideoPlayer.getDeviceId();
        time_detail.uuid = mUUID;
        time_detail.pid = "";
        time_detail.vid = mCurrentSVItem.getId();
        time_detail.vlen = mCurrentSVItem.getDuration() / 1000;
        time_detail.ch = "";
        time_detail.ry = 0;
        time_detail.ty = String.valueOf(time_detail.getVideoType(mCurrentSVItem.getType()));
        time_detail.vt = String.valueOf(time_detail.getStreamQualityTypeId(mCurrentSVItem.getType(), mCurrentSVItem.getQualityName()));
        // The heartbeat reports the item's linkshell URI as url, where the other playback events
        // use the play URL.
        time_detail.url = URLEncoder.encode(mCurrentSVItem.getLinkshellUri());
        time_detail.ref = "";
        time_detail.pv = VideoPlayer.getPlayerVersion();
        try {
            time_detail.py = URLEncoder.encode(appVersion, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        time_detail.st = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.STATION ? mCurrentSVItem.getStationChannelEname() : "-";
        time_detail.ilu = ((VideoPlayer.getUserID() == null) || VideoPlayer.getUserID().isEmpty()) ? "1" : "0";
        time_detail.pcode = "";
        time_detail.weid = "";
        time_detail.ap = "";
        // Current position in whole seconds at the time of the heartbeat.
        time_detail.prg = (int) (mCurrentSVItem.getCurrentPlayPosition()) / 1000;
        time_detail.zid = "";
        time_detail.lid = mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE ? mCurrentSVItem.getId() : "";
        time_detail.r = String.valueOf(System.currentTimeMillis());
        time_detail.nt = NetworkUtil.getNetType(mContext.getApplicationContext());
        time_detail.utype = "";
        time_detail.stc = "";
        time_detail.sid = "";
        time_detail.prl = 0;
        time_detail.cdev = "";
        time_detail.caid = "";
        time_detail.ctime = System.currentTimeMillis();
        time_detail.pay = 0;
        time_detail.joint = "0";
        time_detail.ipt = 0;
        time_detail.custid = "";
        // The run id ties this heartbeat to the same app run as the other events sent in this
        // session.
        time_detail.apprunid = VideoPlayer.getAppRunId(mContext);
        if (mCurrentSVItem.getType() == VideoStreamItem.VideoStreamItemType.LIVE) {
            time_detail.episodeid = mCurrentSVItem.getEpisodeid();
        }

        mLetvPlayerAnalyticsReporter.reportPlay(time_detail);
    }
}
