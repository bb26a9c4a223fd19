/*
 * Agnes is the single entry point of the tracker SDK. It keeps a per-key registry of App objects,
 * the shared Environment and Configuration, and a MessageProcessor started by setContext. Each
 * report method builds a message and asks Configuration for a priority. putInQueue then either
 * hands the message to the processor's queue for that priority, drops it, or leaves it to be
 * written to a local unsent file through the matching *Util writer. Network, Bluetooth, GPS, NFC,
 * VPN, Wifi and error-log reports skip that path and go straight to ReportManager, and listener
 * callbacks are forwarded to the listeners held by Configuration.
 */
package com.letv.tracker.agnes;

import android.content.Context;
import android.util.Log;

import com.letv.agnes.service.beans.IAction;
import com.letv.agnes.service.beans.IApp;
import com.letv.agnes.service.beans.IEvent;
import com.letv.agnes.service.beans.ILogFile;
import com.letv.agnes.service.beans.IMusicPlay;
import com.letv.agnes.service.beans.IResend;
import com.letv.agnes.service.beans.ISEMSError;
import com.letv.agnes.service.beans.IVersion;
import com.letv.agnes.service.beans.IVideoPlay;
import com.letv.agnes.service.beans.IWidget;
import com.letv.tracker.enums.AppType;
import com.letv.tracker.enums.LeUIApp;
import com.letv.tracker.enums.MsgType;
import com.letv.tracker.error.TrackerException;
import com.letv.tracker.listener.FailedEvent;
import com.letv.tracker.listener.SuccessEvent;
import com.letv.tracker.listener.TrackerListener;
import com.letv.tracker.msg.RequestBuilder;
import com.letv.tracker.msg.bean.ID;
import com.letv.tracker.msg.bean.LogFile;
import com.letv.tracker.msg.bean.SEMSError;
import com.letv.tracker.msg.proto.AppRequestProto;
import com.letv.tracker.msg.proto.EnvironmentRequestProto;
import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.msg.proto.MusicPlayRequestProto;
import com.letv.tracker.msg.proto.PlayRequestProto;
import com.letv.tracker.msg.proto.WidgetRequestProto;
import com.letv.tracker.msg.recorder.AppUtil;
import com.letv.tracker.msg.recorder.EnvUtil;
import com.letv.tracker.msg.recorder.EventUtil;
import com.letv.tracker.msg.recorder.MusicPlayUtil;
import com.letv.tracker.msg.recorder.PlayUtil;
import com.letv.tracker.msg.recorder.WidgetUtil;
import com.letv.tracker.msg.sbean.Message;
import com.letv.tracker.util.TrackerLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

/**
 * SDK总入口，管理公共信息及所有的消息。
 *
 * 使用单例模式。
 *
 */
public final class Agnes {
    /**
     * Log tag passed to TrackerLog and android.util.Log by every method here.
     */
    private static final String TAG = "AgnesTracker_Agnes";

    /**
     * Log prefix used when writing a message to the unsent file throws; the message's id is
     * appended where one exists.
     */
    private static final String REC_FAILED = "Failed to record message to file : ";
    /**
     * Log prefix used when MessageProcessor.putQueue throws; the caller then falls back to file
     * storage.
     */
    private static final String PUT_FAILED = "Failed to put into queue, save to file : ";

    /*
     * VOs
     */
    private Map<String, App> appList = new TreeMap<String, App>();
    /**
     * Created lazily by getPlaySDK from the first registered App and never replaced once set.
     */
    private PlaySDK playSDK;
    private Environment env = new Environment();
    /*
     * Configuration
     */
    private Configuration conf = new Configuration();

    /**
     * Returns the same Configuration instance as getConfig.
     */
    public Configuration getConf() {
        return conf;
    }

    /**
     * Assigned only in setContext, so that call must come before any report reaches putQueue.
     */
    private MessageProcessor procTr;

    /**
     * Private so that instances come only from SingletonHolder.
     */
    private Agnes() {

    }

    /**
     * 直接获取配置信息
     *
     * @return   配置信息
     */
    public Configuration getConfig() {
        return conf;
    }

    /**
     * 直接获取环境信息
     *
     * @return 环境信息
     */
    public Environment getEnv() {
        return env;
    }

    /**
     * 获取发送高优先级消息的条件是否达到
     *
     * @return 高优先级条件是否达到
     */
    public boolean canSendHigh() {
        // High priority needs any network plus usable battery, while medium and low below
        // additionally require Wifi specifically.
        return env.getNetwork().isNetworkAvaiable() && env.getBatteryAvailable();
    }

    /**
     * 获取发送中优先级消息的条件是否达到，需要Wifi连接且电量可用
     *
     * @return 中优先级条件是否达到
     */
    public boolean canSendMedium() {
        return env.getNetwork().isWifiConnected() && env.getBatteryAvailable();
    }

    /**
     * 获取发送低优先级消息的条件是否达到，需要Wifi连接且电量可用
     *
     * @return 低优先级条件是否达到
     */
    public boolean canSendLow() {
        return env.getNetwork().isWifiConnected() && env.getBatteryAvailable();
    }

    /**
     * 向后台上报Environment
     */
    public void reportEnv() {
        // With usable battery the Environment is queued at priority 0 and the method returns
        // without checking network state; file storage is used only when the battery check fails
        // or putQueue throws.
        if (env.getBatteryAvailable()) {
            try {
                procTr.putQueue(0, env);
                return;
            } catch (TrackerException e) {
                TrackerLog.error(TAG, "Env", PUT_FAILED, e);
            }
        }
        try {
            // The first file write stores a full Environment request and marks it reported, so
            // every later write stores only an update request. clearUpdateInfo runs after the
            // write, and the pending update data is left in place if building or writing throws.
            if (!env.isReported()) {
                env.setReported(true);
                EnvironmentRequestProto.EnvironmentRequest ar = RequestBuilder.build(env);
                EnvUtil.writeUnsentReq(ar);
            } else {
                EnvironmentRequestProto.EnvironmentRequest ar = RequestBuilder.buildUpdate(env);
                EnvUtil.writeUnsentReq(ar);
                env.clearUpdateInfo();
            }
        } catch (TrackerException ce) {
            TrackerLog.error(TAG, "Env", REC_FAILED, ce);
        }
    }

    /**
     * Returns true when the message needs no further handling (queued, or deliberately dropped),
     * false when the caller must write it to file. Priority -2 returns true without queueing, so
     * the message is discarded; -1 always returns false. For example, priority 1 on a mobile-data
     * connection fails canSendMedium, falls to the final else and returns false, so the caller
     * stores it.
     */
    private boolean putInQueue(int priority, int ext, Message msg) {
        boolean result = true;
        if (priority == -2) {
            // 不发送信息的条件
            result = true;
        } else if (priority == -1) {
            // 不在此处进行处理，继续存到文件里面
            result = false;
        } else if (priority == 0 && canSendHigh()) {
            // 放入高优先级的队列
            try {
                procTr.putQueue(0, msg);
            } catch (TrackerException e) {
                TrackerLog.error(TAG, "HighQueue", PUT_FAILED, e);
                result = false;
            }
        } else if (priority == 1 && canSendMedium()) {
            // 放入中优先级的队列
            try {
                procTr.putQueue(1, msg);
            } catch (TrackerException e) {
                TrackerLog.error(TAG, "MediumQueue", PUT_FAILED, e);
                result = false;
            }
        } else if (priority == 2 && canSendLow()) {
            // 放入低优先级的队列
            try {
                procTr.putQueue(2, msg);
            } catch (TrackerException e) {
                TrackerLog.error(TAG, "LowQueue", PUT_FAILED, e);
                result = false;
            }
        } else {
            // 直接存到文件里面
            result = false;
        }
        return result;
    }

    /**
     * Holder idiom: the JVM initialises INSTANCE when getInstance first touches this class, giving
     * lazy, thread-safe creation without locking.
     */
    static class SingletonHolder {
        private static final Agnes INSTANCE = new Agnes();
    }

    /**
     * 获取Agnes的单例实例
     *
     * @return 单例实例
     */
    public static Agnes getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setContext(Context context) {
        try {
            // The local path is set before the processor starts and before the config thread runs.
            // Any exception, including from getCanonicalPath, aborts the remaining steps and is
            // only logged, which can leave procTr null.
            conf.setLocalPath(context.getFilesDir().getCanonicalPath());
            // Calling setContext again builds and starts a further MessageProcessor and replaces
            // the reference to the earlier one.
            procTr = new MessageProcessor();
            procTr.start();
            env.init(context);
            conf.startConfigThread();
            Log.i("AgnesTracker_Agnes", "setContext:" + context.getFilesDir().getCanonicalPath());
        } catch (Exception e) {
            Log.e("AgnesTracker_Agnes", e.getMessage());
        }
    }

    /**
     * 获取Agnes版本
     *
     * @return 版本号
     */
    public String getVersion() {
        return conf.getAgnesVersion();
    }

    /**
     * 根据应用Key获取App对象。
     *
     * @param appKey 应用的Key。
     * @return 对应的App对象。
     */
    public synchronized App getApp(String appKey) {
        // All three getApp overloads share appList and its key space. A key first created through
        // one overload is returned as the existing App by the others, whichever constructor built
        // it.
        App app = null;
        if (appList.containsKey(appKey)) {
            app = appList.get(appKey);
        } else {
            app = new App(appKey);
            appList.put(appKey, app);
        }
        return app;
    }

    /**
     * 根据应用类型获取App对象。
     *
     * @param type 应用类型。
     * @return 对应的App对象。
     */
    public synchronized App getApp(AppType type) {
        // AppType is mapped to its app id; a new App is created from the type only when that id is
        // absent.
        String appKey = type.getAppId();
        App app = null;
        if (appList.containsKey(appKey)) {
            app = appList.get(appKey);
        } else {
            app = new App(type);
            appList.put(appKey, app);
        }
        return app;
    }

    /**
     * 根据LeUI应用获取App对象。
     *
     * @param type LeUI应用。
     * @return 对应的App对象。
     */
    public synchronized App getApp(LeUIApp type) {
        // LeUIApp uses getId as the key, which can coincide with keys from the other overloads.
        String appKey = type.getId();
        App app = null;
        if (appList.containsKey(appKey)) {
            app = appList.get(appKey);
        } else {
            app = new App(type);
            appList.put(appKey, app);
        }
        return app;
    }

    /**
     * 获取视频播放SDK对象，如果还没有，则用已注册的第一个App的Id、运行Id runId和版本version创建一个；<br/>
     * 没有任何App时返回null
     *
     * @return 视频播放SDK对象
     */
    public synchronized PlaySDK getPlaySDK() {
        // appList is a TreeMap, so the first entry is the one with the smallest key in natural
        // String order, not the first App registered. With keys "b" and "a", the PlaySDK takes id,
        // run id and version from the App under "a".
        if (playSDK == null && !appList.isEmpty()) {
            Set<Entry<String, App>> valSet = appList.entrySet();
            Iterator<Entry<String, App>> iterator = valSet.iterator();
            if (iterator.hasNext()) {
                Entry<String, App> entry = iterator.next();
                App app = entry.getValue();
                playSDK = new PlaySDK(app.getId(), app.getRunId(), app.getVersion());
            }
        }
        return playSDK;
    }

    /**
     * 向后台报告App行为。
     *
     * @param app 具体的App对象及行为。
     */
    public void report(App app) {
        // A null App, or a null result from buildMessage, produces no report and no file write.
        if (app != null) {
            IApp toRepo = app.buildMessage();
            if (toRepo != null) {
                // The ext code from Configuration is used both for the priority lookup and for
                // tagging the queued or stored message.
                int cCode = conf.getExt();
                int priority = -1;
                List<IAction> acts = toRepo.getActs();
                IVersion ver = toRepo.getVersion();
                // Priority lookup uses the version string when one is present, otherwise the list
                // of action names, otherwise only the app id.
                if (ver != null) {
                    TrackerLog.log(TAG, "", "report app 1,app:" + toRepo.getId() + ",version:" + ver.toString());
                    priority = conf.getPriority(MsgType.App, cCode, toRepo.getId(), ver.toString(), null);
                } else if (acts != null || ver != null) {
                    List<String> sacts = new ArrayList<String>();
                    IAction act;
                    for (int i = 0; i < acts.size(); i++) {
                        act = acts.get(i);
                        sacts.add(act.getAction());
                    }
                    TrackerLog.log(TAG, "", "report app 3,app:" + toRepo.getId() + ",sacts:" + sacts);
                    priority = conf.getPriority(MsgType.App, cCode, toRepo.getId(), sacts);
                } else {
                    TrackerLog.log(TAG, "", "report app 2,app:" + toRepo.getId());
                    priority = conf.getPriority(MsgType.App, cCode, toRepo.getId(), (String) null, null);
                }
                com.letv.tracker.msg.sbean.App sapp = new com.letv.tracker.msg.sbean.App(cCode, toRepo);
                // On false the protobuf request is written with the same priority and ext code. A
                // priority of -2 returns true here, so nothing is queued or stored.
                boolean putSucceed = putInQueue(priority, cCode, sapp);
                if (!putSucceed) {
                    try {
                        AppRequestProto.AppRequest ar = RequestBuilder.build(toRepo);
                        AppUtil.writeUnsentReq(priority, cCode, ar);
                    } catch (TrackerException ce) {
                        TrackerLog.error(TAG, "App", REC_FAILED + toRepo.getId(), ce);
                    }
                }
            }
        }
    }

    /**
     * 向后台报告事件。
     *
     * @param eve 要报告的事件
     */
    public void report(Event eve) {
        if (eve != null) {
            IEvent data = eve.buildMessage();
            if (data != null) {
                int cCode = conf.getExt();
                // Events are prioritised by app id, widget id and event id, with the fourth lookup
                // argument passed as null.
                int priority = conf.getPriority(MsgType.Event, cCode, data.getAppId(), data.getWidgetId(), null,
                        data.getId());
                com.letv.tracker.msg.sbean.Event seve = new com.letv.tracker.msg.sbean.Event(cCode, data);
                boolean putSucceed = putInQueue(priority, cCode, seve);
                if (!putSucceed) {
                    try {
                        EventRequestProto.EventRequest er = RequestBuilder.build(data);
                        EventUtil.writeUnsentReq(priority, cCode, er);
                    } catch (TrackerException ce) {
                        TrackerLog.error(TAG, "Event", REC_FAILED + data.getId(), ce);
                    }
                }
            }
        }
    }

    /**
     * 向后台报告事件。
     *
     * @param eve 要报告的新事件
     */
    public void report(Widget eve) {
        if (eve != null) {
            IWidget data = eve.buildMessage();
            if (data != null) {
                int cCode = conf.getExt();
                // The app version is read from the props map under "app_version" and cast to
                // String; the widget id is the last lookup key.
                int priority = conf.getPriority(MsgType.Widget, cCode, data.getAppId(), (String) data.getProps()
                        .get("app_version"), data.getId());
                com.letv.tracker.msg.sbean.Widget swid = new com.letv.tracker.msg.sbean.Widget(cCode, data);
                boolean putSucceed = putInQueue(priority, cCode, swid);
                if (!putSucceed) {
                    try {
                        WidgetRequestProto.WidgetRequest er = RequestBuilder.build(data);
                        WidgetUtil.writeUnsentReq(priority, cCode, er);
                    } catch (TrackerException ce) {
                        TrackerLog.error(TAG, "Widget", REC_FAILED + data.getId(), ce);
                    }
                }
            }
        }
    }

    /**
     * 向后台报告视频播放的情况。
     *
     * @param videoPlay 要报告的视频播放对象
     */
    public void report(VideoPlay videoPlay) {
        if (videoPlay != null) {
            IVideoPlay data = videoPlay.buildMessage();
            if (data != null) {
                int cCode = conf.getExt();
                // Same flow as Widget, keyed on app id, the "app_version" prop and widget id, with
                // a PlayRequest written when queueing is declined or fails.
                int priority = conf.getPriority(MsgType.VideoPlay, cCode, data.getAppId(), (String) data.getProps().get(
                        "app_version"), data.getWidgetId());
                com.letv.tracker.msg.sbean.VideoPlay pl = new com.letv.tracker.msg.sbean.VideoPlay(cCode, data);
                boolean putSucceed = putInQueue(priority, cCode, pl);
                if (!putSucceed) {
                    try {
                        PlayRequestProto.PlayRequest pr = RequestBuilder.build(data);
                        PlayUtil.writeUnsentReq(priority, cCode, pr);
                    } catch (TrackerException ce) {
                        TrackerLog.error(TAG, "VedioPlay", REC_FAILED + data.getId(), ce);
                    }
                }
            }
        }
    }

    /**
     * 向后台报告音乐播放的情况。
     *
     * @param musicPlay 要报告的音乐播放对象
     */
    public void report(MusicPlay musicPlay) {
        if (musicPlay != null) {
            IMusicPlay data = musicPlay.buildMessage();
            if (data != null) {
                int cCode = conf.getExt();
                // Mirrors the VideoPlay path but builds a MusicPlay message and stores it through
                // MusicPlayUtil.
                int priority = conf.getPriority(MsgType.MusicPlay, cCode, data.getAppId(), (String) data.getProps().get(
                        "app_version"), data.getWidgetId());
                com.letv.tracker.msg.sbean.MusicPlay pl = new com.letv.tracker.msg.sbean.MusicPlay(cCode, data);
                boolean putSucceed = putInQueue(priority, cCode, pl);
                if (!putSucceed) {
                    try {
                        MusicPlayRequestProto.MusicPlayRequest pr = RequestBuilder.build(data);
                        MusicPlayUtil.writeUnsentReq(priority, cCode, pr);
                    } catch (TrackerException ce) {
                        TrackerLog.error(TAG, "MusicPlay", REC_FAILED + data.getId(), ce);
                    }
                }
            }
        }
    }

    /*
     * App related
     */

    /**
     * 向后台报告网络变更的情况。
     *
     * @param network 手机网络对象
     */
    public void report(Network network) {
        if (network != null) {
            IApp toRepo = network.buildMessage();
            if (toRepo != null) {
                // Switch-state reports here and below do not use Configuration priority or
                // putInQueue; ReportManager receives the built message directly.
                ReportManager.getInstance().onReport(toRepo);
            }
        }
    }

    /**
     * 向后台报告手机蓝牙的情况。
     *
     * @param blue 蓝牙对象
     */
    public void report(Bluetooth blue) {
        if (blue != null) {
            IApp toRepo = blue.buildMessage();
            if (toRepo != null) {
                ReportManager.getInstance().onReport(toRepo);
            }
        }
    }

    /**
     * 向后台报告手机GPS的情况。
     *
     * @param gps GPS开关对象
     */
    public void report(GPS gps) {
        if (gps != null) {
            IApp toRepo = gps.buildMessage();
            if (toRepo != null) {
                ReportManager.getInstance().onReport(toRepo);
            }
        }
    }

    /**
     * 向后台报告手机NFC的情况。
     *
     * @param nfc NFC开关对象
     */
    public void report(NFC nfc) {
        if (nfc != null) {
            IApp toRepo = nfc.buildMessage();
            if (toRepo != null) {
                ReportManager.getInstance().onReport(toRepo);
            }
        }
    }

    /**
     * 向后台报告手机VPN的情况。
     *
     * @param vpn VPN开关对象
     */
    public void report(VPN vpn) {
        if (vpn != null) {
            IApp toRepo = vpn.buildMessage();
            if (toRepo != null) {
                ReportManager.getInstance().onReport(toRepo);
            }
        }
    }

    /**
     * 向后台报告手机Wifi的情况。
     *
     * @param wifi Wifi开关对象
     */
    public void report(Wifi wifi) {
        if (wifi != null) {
            IApp toRepo = wifi.buildMessage();
            if (toRepo != null) {
                ReportManager.getInstance().onReport(toRepo);
            }
        }
    }

    /*
     * Error log related
     */

    /**
     * 向后台报告SEMS日志文件
     *
     * @param err log文件。
     */
    public void report(LogFile err) {
        if (err != null) {
            // SEMS log files are handed to ReportManager without any priority lookup.
            ILogFile toRepo = err.buildMessage();
            if (toRepo != null) {
                ReportManager.getInstance().onReport(toRepo);
            }
        }
    }

    /**
     * 向后台报告SEMS错误信息
     *
     * @param error SEMS错误对象。
     */
    public void report(SEMSError error) {
        if (error != null) {
            // A null message from buildMessage is skipped silently, with no logging.
            ISEMSError toRepo = error.buildMessage();
            if (toRepo != null) {
                ReportManager.getInstance().onReport(toRepo);
            }
        }
    }

    /**
     * 重新发送某一个log
     *
     * @param id 要重新发送的log的id。
     */
    public void resendErrorLog(ID id) {
        if (id != null) {
            // The resend request carries the id string from ID; the second constructor argument is
            // passed as 1 in both resend overloads.
            IResend toRepo = new IResend(id.getId(), 1);
            ReportManager.getInstance().onReport(toRepo);
        }
    }

    /**
     * 重新发送SEMS log
     *
     * @param strLog 要重新发送的log的内容。
     */
    public void resendErrorLog(String strLog) {
        // Null or empty text is ignored; any other text is wrapped in a resend request as is.
        if (strLog != null && strLog.length() > 0) {
            IResend toRepo = new IResend(strLog, 1);
            ReportManager.getInstance().onReport(toRepo);
        }
    }

    /**
     * 删除某一个log
     *
     * @param id 要删除的log的id。
     */
    public void removeErrorLog(ID id) {
        // Removal is delegated to ReportManager by the id string taken from ID.
        if (id != null) {
            ReportManager.getInstance().onRemoveLog(id.getId());
        }
    }

    /**
     * 删除某一个log
     *
     * @param strLog 要删除的log的id或者错误log内容。
     */
    public void removeErrorLog(String strLog) {
        // Null or empty text is ignored; otherwise it is passed unchanged as either a log id or
        // log content.
        if (strLog != null && strLog.length() > 0) {
            ReportManager.getInstance().onRemoveLog(strLog);
        }
    }

    /**
     * Listeners are called one after another on the calling thread, in list order. An exception
     * thrown by one stops delivery to the rest and propagates to the caller.
     */
    public void fireFailed(FailedEvent fe) {
        List<TrackerListener> listeners = conf.getSEMSListeners();
        for (TrackerListener tl : listeners) {
            tl.onFailed(fe);
        }
    }

    /**
     * Uses the same listener list and ordering as fireFailed, calling onSucceed on each.
     */
    public void fireSucceed(SuccessEvent se) {
        List<TrackerListener> listeners = conf.getSEMSListeners();
        for (TrackerListener tl : listeners) {
            tl.onSucceed(se);
        }
    }
}
