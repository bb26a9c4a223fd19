/*
 * Runs tracking delivery on up to four looper threads. One turns report beans into wire messages
 * and sends or saves them, one reports the environment, one drains the on-disk unsent cache and
 * migrates older Unsent/Sent folders, and, when a send interval is set, one uploads interval batch
 * files on a timer. Callers queue work only through procMsg, whose opr code picks the thread, and
 * the constructor blocks until every started thread has published its handler. Sends are gated by
 * Agnes's per-priority network flags (0 high, 1 medium, 2 low); anything not sent is saved
 * locally, and cached files are deleted only after a successful send. Each worker pauses one
 * second after each message it handles.
 */
package com.letv.tracker2.agnes;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.letv.tracker.error.TrackerException;
import com.letv.tracker.error.TrackerServerException;
import com.letv.tracker.msg.proto.AppRequestProto;
import com.letv.tracker.msg.proto.BatchRequestProto;
import com.letv.tracker.msg.proto.EnvironmentRequestProto;
import com.letv.tracker.msg.proto.EventRequestProto;
import com.letv.tracker.msg.proto.MusicPlayRequestProto;
import com.letv.tracker.msg.proto.PlayRequestProto;
import com.letv.tracker.msg.proto.WidgetRequestProto;
import com.letv.tracker.msg.recorder.MessageUtil;
import com.letv.tracker.msg.sbean.Message;
import com.letv.tracker2.enums.MsgType;
import com.letv.tracker2.util.TrackerLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * procMsg dereferences the handlers that the constructor waits for, so it can be called only once
 * construction has returned.
 */
final class MessageProcessor {

    /**
     * Milliseconds per second; used as the pause after each send attempt so that uploads are
     * spaced one second apart.
     */
    private static final long SECOND_TO_MS = 1000;
    private static final String TAG = "AgnesTracker_MessageProcessor";
    private static final String SLEEP_FAILED = "Some exception occurs when try to sleep" +
            " specified interval";
    private static final String SEND_FAILED = "Send cached msg failed : ";

    /**
     * Interval-upload thread; stays null when Agnes.getSendItv() was not positive at construction.
     */
    private ProcItvTr snditvtr;
    /**
     * 处理缓存消息线程
     */
    private ProcCacheTr procCachetr;
    /**
     * 发送消息线程
     */
    private SendMsgTr sndmsgtr;

    /**
     * Environment reporting thread; SendMsgTr pokes it before every outgoing live message.
     */
    private SendEnvMsgTr sndenvtr;

    /**
     * Threads are started before their handlers exist, because each assigns mhandler inside run()
     * after Looper.prepare(); the wait loop below covers that gap.
     */
    MessageProcessor() {
        Agnes.getSendItv();
        if (Agnes.getSendItv() > 0) {
            snditvtr = new ProcItvTr();
            snditvtr.start();
        }

        sndmsgtr = new SendMsgTr();
        sndmsgtr.start();

        sndenvtr = new SendEnvMsgTr();
        sndenvtr.start();

        procCachetr = new ProcCacheTr();
        procCachetr.start();

        // Each thread sets its handler once its looper is prepared; procMsg needs them all.
        while (sndmsgtr.mhandler == null || sndenvtr.mhandler == null || procCachetr.mhandler == null
                || (snditvtr != null && snditvtr.mhandler == null)) {
            // Polls every millisecond; the handler fields are volatile, so writes made on the
            // worker threads become visible to this loop.
            sleepMillion(1);
        }
    }

    /**
     * 处理文件
     */
    private void procFile(String fileName) {

        // path segment 6 is the message type, 7 the priority, 8 the send condition
        String[] fileStrs = fileName.split("/");
        // Expects a path with at least nine '/'-separated parts. For example,
        // /a/b/c/d/e/AppRequest/1/0/xRequests.log splits with an empty part 0 before the leading
        // slash, which gives type AppRequest, priority 1 and send condition 0. A shorter path
        // throws here, before the try, out to the caller.
        TrackerLog.log(TAG, "", "procFile:" + fileName + ",msgtype:" + fileStrs[6]);

        // Strips the first "Request", so "AppRequest" becomes "App". "PlayRequest" becomes "Play",
        // which is mapped to VideoPlay. valueOf also runs outside the try, so an unknown name
        // throws out of procFile.
        String msgtypestr = fileStrs[6].replaceFirst("Request", "");
        if (msgtypestr.equals("Play")) {
            msgtypestr = "Video" + msgtypestr;
        }
        MsgType msgType = MsgType.valueOf(msgtypestr);

        InputStream is = null;
        try {
            is = new FileInputStream(fileName);
            if (is != null) {
                // The file holds back-to-back records, each an int length read by
                // MessageUtil.readInt followed by that many protobuf bytes; the loop runs while
                // the stream reports bytes left.
                while (is.available() > 0) {
                    int msglen = MessageUtil.readInt(is);
                    byte[] msg = new byte[msglen];
                    int flen = is.read(msg);
                    if (flen > -1) {
                        switch (msgType) {
                        case App: {
                            // Priority and send condition come from the path, not from the record,
                            // so every record in one file shares them.
                            int msgpro = Integer.parseInt(fileStrs[7]);
                            int sendCond = Integer.parseInt(fileStrs[8]);
                            AppRequestProto.AppRequest request = AppRequestProto.AppRequest.parseFrom(msg);
                            com.letv.tracker.msg.sbean.App rptmsg = new com.letv.tracker.msg.sbean.App(sendCond,
                                    request);
                            // Re-saves the record into the current local storage under the path's
                            // priority; nothing is sent here.
                            rptmsg.saveToLocal(msgpro);
                            break;
                        }
                        case Event: {
                            int msgpro = Integer.parseInt(fileStrs[7]);
                            int sendCond = Integer.parseInt(fileStrs[8]);
                            EventRequestProto.EventRequest request = EventRequestProto.EventRequest.parseFrom(msg);
                            com.letv.tracker.msg.sbean.Event rptmsg = new com.letv.tracker.msg.sbean.Event(sendCond,
                                    request);
                            rptmsg.saveToLocal(msgpro);
                            break;
                        }
                        case Widget: {
                            int msgpro = Integer.parseInt(fileStrs[7]);
                            int sendCond = Integer.parseInt(fileStrs[8]);
                            WidgetRequestProto.WidgetRequest request = WidgetRequestProto.WidgetRequest
                                    .parseFrom(msg);
                            com.letv.tracker.msg.sbean.Widget rptmsg = new com.letv.tracker.msg.sbean.Widget(
                                    sendCond, request);
                            rptmsg.saveToLocal(msgpro);
                            break;
                        }
                        case MusicPlay: {
                            int msgpro = Integer.parseInt(fileStrs[7]);
                            int sendCond = Integer.parseInt(fileStrs[8]);
                            MusicPlayRequestProto.MusicPlayRequest request = MusicPlayRequestProto.MusicPlayRequest
                                    .parseFrom(msg);
                            com.letv.tracker.msg.sbean.MusicPlay rptmsg = new com.letv.tracker.msg.sbean.MusicPlay(
                                    sendCond, request);
                            rptmsg.saveToLocal(msgpro);
                            break;
                        }
                        case VideoPlay: {
                            int msgpro = Integer.parseInt(fileStrs[7]);
                            int sendCond = Integer.parseInt(fileStrs[8]);
                            PlayRequestProto.PlayRequest request = PlayRequestProto.PlayRequest.parseFrom(msg);
                            com.letv.tracker.msg.sbean.VideoPlay rptmsg = new com.letv.tracker.msg.sbean.VideoPlay(
                                    sendCond, request);
                            rptmsg.saveToLocal(msgpro);
                            break;
                        }
                        // Environment records ignore the path values and are always saved with
                        // send condition 2 and priority 0. With no break here, control falls into
                        // default, which only breaks.
                        case Environment: {
                            EnvironmentRequestProto.EnvironmentRequest request = EnvironmentRequestProto.EnvironmentRequest
                                    .parseFrom(msg);
                            com.letv.tracker.msg.sbean.Environment rptmsg = new com.letv.tracker.msg.sbean.Environment(
                                    2, request);
                            rptmsg.saveToLocal(0);
                        }
                        default:
                            break;
                        }
                    } else {
                        // read returned -1, the end of the stream; the record is skipped and the
                        // loop re-checks available().
                        TrackerLog.error(TAG, "", "procFile read msg err");
                    }
                }
            }
        } catch (Exception e) {
            // Any parse or I/O failure abandons the rest of this file; records already re-saved
            // stay saved.
            TrackerLog.error(TAG, "", "read file err:" + fileName, e);
        } finally {
            // Closed in finally so the handle is released whether or not reading failed.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    TrackerLog.error(TAG, "", "close file err:" + fileName, e);
                }
            }
        }

    }

    /**
     * Walks the folder depth-first, converting each matching log file through procFile and
     * deleting every regular file, matched or not. The folder itself is deleted after its
     * children. A missing folder makes listFiles return null, and nothing happens.
     */
    private void procCached_0(String filepath) {
        try {
            File f = new File(filepath);
            File[] files = f.listFiles();
            if (files != null) {
                String fname;
                String fpath;
                for (File file : files) {
                    if (file.isDirectory()) {
                        procCached_0(file.getAbsolutePath());
                    } else {
                        fpath = file.getAbsolutePath();
                        fname = file.getName();
                        // Only names containing "Requests.log" or "Last.log" are read; other files
                        // are deleted unread.
                        if ((fname.indexOf("Requests.log") >= 0) || (fname.indexOf("Last.log") >= 0)) {
                            procFile(fpath);
                        }
                        file.delete();
                    }
                }
                TrackerLog.log(TAG, "", "procCached_0:del folder:" + filepath);
                // File.delete on a directory succeeds only when it is empty, so a child that
                // failed to delete keeps the folder in place.
                f.delete();
            }
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "procCached_0 error", e);
        } catch (Throwable t) {
            TrackerLog.error(TAG, "", "procCached_0 error", t);
        }
    }

    /**
     * Synchronized on this instance, so migration never overlaps a procCached(int) pass, which
     * holds the same monitor.
     */
    private synchronized void procOgnFlds() {
        // The old interval log file is deleted without being read.
        String itvLogPath = MessageUtil.getMsgPath() + "/TrackerLog.log";
        File itvLog = new File(itvLogPath);
        if (itvLog.exists()) {
            TrackerLog.log(TAG, "", "procOgnFlds del file:" + itvLogPath);
            itvLog.delete();
        }

        String unsentPath = MessageUtil.getMsgPath() + "/Unsent";
        TrackerLog.log(TAG, "", "procOgnFlds move folder:" + unsentPath);
        procCached_0(unsentPath);

        String sentPath = MessageUtil.getMsgPath() + "/Sent";
        TrackerLog.log(TAG, "", "procOgnFlds move folder:" + sentPath);
        procCached_0(sentPath);
    }

    /**
     * Sends one message at once when the network flag for its priority is on, or in any case for
     * ItvEvent (exact class match, not subclasses). Otherwise, or on any exception, the finally
     * block saves it locally under the same priority.
     */
    private void dealMsg(int msgPro, Message rptMsg) {
        boolean canSend = false;
        Agnes agnes = Agnes.getInstance();
        Configuration config = agnes.getConfig();

        try {
            if ((agnes.canSendHigh() && msgPro == 0) ||
                    (agnes.canSendMedium() && msgPro == 1) ||
                    (agnes.canSendLow() && msgPro == 2) ||
                    rptMsg.getClass() == com.letv.tracker.msg.sbean.ItvEvent.class) {
                rptMsg.sendToServer(msgPro);
                // Reached only when sendToServer returns without throwing.
                canSend = true;
            }
        } catch (TrackerServerException e) {
            TrackerLog.error(TAG, "", "sendfail putinque:" + rptMsg, e);

        } catch (TrackerException e) {
            TrackerLog.error(TAG, "", "sendfail save:" + rptMsg, e);
        } catch (Throwable t) {
            TrackerLog.error(TAG, "", "Unknown Exception", t);
        } finally {
            if (!canSend) {
                rptMsg.saveToLocal(msgPro);
            }
        }
        // Every call, sent or not, queues a cache pass (opr 3) on ProcCacheTr, so cached messages
        // get another send attempt.
        procMsg(3, 0, null);
        // Blocks the calling worker thread (SendMsgTr or SendEnvMsgTr) for one second, which
        // spaces out direct sends.
        sleepMillion(SECOND_TO_MS);
    }

    /**
     * Picks how many cached files one pass may handle. isHigh (opr 3) uses the low-queue count;
     * otherwise (opr 1) it sums the high-queue count with the medium and low intervals. For
     * example, 10 + 5 + 3 allows 18 files.
     */
    private void procCached(boolean isHigh) {
        Configuration config = Agnes.getInstance().getConfig();
        int topNum = 0;
        if (isHigh) {
            topNum = config.getLowQueueNum();
        } else {
            topNum = config.getHighQueueNum() + config.getMediumQueueInterval() + config
                    .getLowQueueInterval();
        }

        procCached(topNum);
    }

    /**
     * Resends files from the cache's unsent folder in listFiles order, which the platform does not
     * specify. Names must look like Type_priority_sendCond…; for example, Event_1_0_x parses to
     * Event, priority 1, send condition 0. Only non-temp files count toward topNum, so with topNum
     * 3 the fourth such file ends the pass before it is opened.
     */
    private synchronized void procCached(int topNum) {

        // 发送可以发送的缓存消息
        Agnes agnes = null;
        File[] files = null;
        String path = null;

        try {
            agnes = Agnes.getInstance();
            path = MessageUtil.getCachePath() + "/unsent/";
            File unsendf = new File(path);
            files = unsendf.listFiles();
        } catch (Exception e) {
            TrackerLog.error(TAG, "", "procCached get filelist error", e);
        } catch (Throwable t) {
            TrackerLog.error(TAG, "", "procCached get filelist error", t);
        }

        if (files != null) {
            int fileLen = files.length;
            String fileName;
            MsgType msgType;
            Message rptMsg = null;
            File f = null;
            boolean canSend;
            long numCount = 0;

            for (int i = 0; i < fileLen; i++) {

                f = files[i];
                try {
                    canSend = false;
                    fileName = f.getName();
                    // Names ending in "temp" are skipped and do not count. The check compares the
                    // last four characters, so a name shorter than four throws and ends the pass
                    // through the catch below.
                    if (!fileName.substring(fileName.length() - 4, fileName.length()).equals(
                            "temp")) {
                        numCount++;
                        if (numCount > topNum) {
                            return;
                        }

                        String[] fileStrs = fileName.split("_");
                        // A type name that is not a MsgType constant throws, ending the whole pass
                        // and leaving this file in place.
                        msgType = MsgType.valueOf(fileStrs[0]);
                        int pro = Integer.parseInt(fileStrs[1]);
                        int sendCond = Integer.parseInt(fileStrs[2]);
                        String filepath = path + fileName;
                        InputStream is = new FileInputStream(filepath);
                        rptMsg = null;

                        switch (msgType) {
                        case App:
                            AppRequestProto.AppRequest request = AppRequestProto.AppRequest.parseFrom(is);
                            rptMsg = new com.letv.tracker.msg.sbean.App(sendCond, request);
                            break;
                        case Event:
                            EventRequestProto.EventRequest eventRequest = EventRequestProto.EventRequest
                                    .parseFrom(is);
                            rptMsg = new com.letv.tracker.msg.sbean.Event(sendCond, eventRequest);
                            break;
                        case Widget:
                            WidgetRequestProto.WidgetRequest widgetRequest = WidgetRequestProto.WidgetRequest
                                    .parseFrom(is);
                            rptMsg = new com.letv.tracker.msg.sbean.Widget(sendCond, widgetRequest);
                            break;
                        case MusicPlay:
                            MusicPlayRequestProto.MusicPlayRequest musicRequest = MusicPlayRequestProto.MusicPlayRequest
                                    .parseFrom(is);
                            rptMsg = new com.letv.tracker.msg.sbean.MusicPlay(sendCond, musicRequest);
                            break;
                        case VideoPlay:
                            PlayRequestProto.PlayRequest videoPlayRequest = PlayRequestProto.PlayRequest
                                    .parseFrom(is);
                            rptMsg = new com.letv.tracker.msg.sbean.VideoPlay(sendCond, videoPlayRequest);
                            break;
                        case Environment:
                            EnvironmentRequestProto.EnvironmentRequest envRequest = EnvironmentRequestProto.EnvironmentRequest
                                    .parseFrom(is);
                            rptMsg = new com.letv.tracker.msg.sbean.Environment(sendCond,
                                    envRequest);
                            break;
                        case Batch:
                            BatchRequestProto.BatchRequest batchReq = BatchRequestProto.BatchRequest.parseFrom(is);
                            rptMsg = new com.letv.tracker.msg.sbean.Batch(sendCond, batchReq);
                            break;
                        case CmpsBatch: {
                            // CmpsBatch files hold already-compressed bytes; they are read whole
                            // using the file length and wrapped without parsing.
                            byte[] msg = new byte[(int) new File(filepath).length()];
                            is.read(msg);
                            is.close();
                            rptMsg = new com.letv.tracker.msg.sbean.Batch(sendCond, msg);
                            break;
                        }
                        // Any other type leaves rptMsg null, so nothing is sent and the file
                        // stays.
                        default:
                            break;
                        }

                        is.close();
                        // A file whose priority flag is off stays on disk but has still counted
                        // toward topNum.
                        if ((agnes.canSendHigh() && pro == 0) ||
                                (agnes.canSendMedium() && pro == 1) ||
                                (agnes.canSendLow() && pro == 2)) {
                            if (rptMsg != null) {
                                // Only a true result deletes the file; false keeps it for a later
                                // pass.
                                canSend = rptMsg.sendToServer(pro);
                            }
                        }
                        if (canSend) {
                            f.delete();
                            TrackerLog.log(TAG, "", "procCached:" + filepath + " send success");
                        }
                    }
                } catch (TrackerServerException e) {
                    TrackerLog.error(TAG, "", "procCached" + SEND_FAILED + ",read err," + rptMsg, e);
                    return;
                } catch (TrackerException e) {
                    TrackerLog.error(TAG, "", "procCached" + SEND_FAILED + ",tracker err," + rptMsg, e);
                    return;
                } catch (Exception e) {
                    TrackerLog.error(TAG, "", "procCached" + SEND_FAILED + ",exception," + rptMsg, e);
                    return;
                }

                // Reached after every file that did not end the pass, temp files included, so a
                // pass over n files takes at least n seconds.
                sleepMillion(SECOND_TO_MS);

            }
        }

    }

    /**
     * Zero or a negative value means no pause. An interrupt is logged and swallowed; Thread.sleep
     * clears the interrupt flag when it throws, so the thread carries on.
     */
    private void sleepMillion(long millions) {
        if (millions > 0) {
            try {
                Thread.sleep(millions);
            } catch (InterruptedException e) {
                TrackerLog.error(TAG, "", SLEEP_FAILED, e);
            }
        }
    }

    /**
     * opr 0 posts msg to SendMsgTr with res as the MsgType ordinal. opr 1 and 3 post cache passes
     * sized by procCached(false) and procCached(true), and opr 2 posts folder migration, all to
     * ProcCacheTr. opr 4 arms the interval thread after Agnes.getSendItv() ms. Other opr values
     * are ignored.
     */
    public void procMsg(int opr, int res, RptMsg msg) {
        if (opr == 0) {
            // res must be a valid MsgType ordinal, because SendMsgTr indexes MsgType.values() with
            // it.
            android.os.Message sndmsg = sndmsgtr.mhandler.obtainMessage(res, opr, 0, msg);
            sndmsg.sendToTarget();
        } else if (opr == 1 || opr == 2 || opr == 3) {
            android.os.Message sndmsg = procCachetr.mhandler.obtainMessage(0, opr, 0, null);
            sndmsg.sendToTarget();
        } else if (opr == 4) {
            long sendItv = Agnes.getSendItv();
            android.os.Message sndmsg = snditvtr.mhandler.obtainMessage(0, opr, 0, null);
            snditvtr.mhandler.sendMessageDelayed(sndmsg, sendItv);
        }
    }

    /**
     * Turns a report bean into its wire message and passes it to dealMsg(int, Message) at a fixed
     * priority of 1. msg must be an instance of the class matching msgType, or the cast throws. A
     * null from bldMsg means nothing is sent or saved. Types with no case here, such as CmpsBatch,
     * are only logged.
     */
    private void dealMsg(MsgType msgType, RptMsg msg) {
        Agnes agnes = Agnes.getInstance();
        Configuration config = agnes.getConfig();
        Environment env = agnes.getEnv();
        // The send condition for every message built here is the configuration's ext value.
        int sendCond = config.getExt();
        Message rptMsg = null;

        switch (msgType) {
        case App: {
            AppRequestProto.AppRequest request = ((App) msg).bldMsg();
            if (request != null) {
                rptMsg = new com.letv.tracker.msg.sbean.App(sendCond, request);
            }
            break;
        }
        case Event: {
            EventRequestProto.EventRequest request = ((Event) msg).bldMsg();
            if (request != null) {
                rptMsg = new com.letv.tracker.msg.sbean.Event(sendCond, request);
            }
            break;
        }
        case Widget: {
            WidgetRequestProto.WidgetRequest request = ((Widget) msg).bldMsg();
            if (request != null) {
                rptMsg = new com.letv.tracker.msg.sbean.Widget(sendCond, request);
            }
            break;
        }
        case MusicPlay: {
            MusicPlayRequestProto.MusicPlayRequest request = ((MusicPlay) msg).bldMsg();
            if (request != null) {
                rptMsg = new com.letv.tracker.msg.sbean.MusicPlay(sendCond, request);
            }
            break;
        }
        case VideoPlay: {
            PlayRequestProto.PlayRequest request = ((VideoPlay) msg).bldMsg();
            if (request != null) {
                rptMsg = new com.letv.tracker.msg.sbean.VideoPlay(sendCond, request);
            }
            break;
        }
        case Environment: {
            EnvironmentRequestProto.EnvironmentRequest request = ((Environment) msg).bldMsg();
            if (request != null) {
                rptMsg = new com.letv.tracker.msg.sbean.Environment(sendCond, request);
            }
            break;
        }
        case Batch: {
            BatchRequestProto.BatchRequest request = ((Batch) msg).bldMsg();
            if (request != null) {
                rptMsg = new com.letv.tracker.msg.sbean.Batch(sendCond, request);
            }
            break;
        }
        case ItvEvent: {
            EventRequestProto.EventRequest request = ((ItvEvent) msg).bldMsg();
            if (request != null) {
                rptMsg = new com.letv.tracker.msg.sbean.ItvEvent(sendCond, request);
            }
            break;
        }
        default:
            TrackerLog.log(TAG, "", "msgtype err:" + msgType);
            break;
        }

        if (rptMsg != null) {
            // Every live message uses medium priority, so it is sent directly only when
            // canSendMedium() is true, unless it is an ItvEvent.
            int msgPro = 1;
            TrackerLog.log(TAG, "", "dealMsg@" + Integer.toHexString(rptMsg.hashCode())
                    + ",pri:" + msgPro + ",sendCond:" + env.getSendCond());

            dealMsg(msgPro, rptMsg);
        }
    }

    /**
     * 消息发送线程
     */
    private class SendMsgTr extends Thread {

        /**
         * Written once by this thread after Looper.prepare(); volatile so that the constructor's
         * wait loop sees it.
         */
        public volatile Handler mhandler;

        @Override
        public void run() {
            Looper.prepare();
            mhandler = new Handler() {
                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    // what carries the MsgType ordinal, arg1 the operation code (procMsg always
                    // sets 0), and obj the RptMsg bean.
                    int msgtype = msg.what;
                    MsgType msgType = MsgType.values()[msgtype];
                    RptMsg msgbean = (RptMsg) msg.obj;
                    int opType = msg.arg1;
                    // A non-zero operation code drops the message after logging it.
                    if (opType != 0) {
                        TrackerLog.log(TAG, "", "message:" + msgType + ",build message null");
                    } else {
                        // Pokes SendEnvMsgTr before each send so that the environment report is
                        // attempted. The two threads run independently, so the report is not
                        // guaranteed to go out first.
                        android.os.Message sndmsg = sndenvtr.mhandler.obtainMessage(
                                0, 0, 0, null);
                        sndmsg.sendToTarget();
                        // Runs on this thread, including dealMsg's one-second pause, so queued
                        // messages are handled one at a time.
                        dealMsg(msgType, msgbean);
                    }

                }
            };
            Looper.loop();
        }

    }

    /**
     * Runs cache jobs one at a time on its own looper: opr 1 and 3 run a cache pass, and opr 2
     * migrates the older folders.
     */
    private class ProcCacheTr extends Thread {
        public volatile Handler mhandler;

        @Override
        public void run() {
            Looper.prepare();
            mhandler = new Handler() {

                @Override
                public void handleMessage(android.os.Message msg) {
                    // Exceptions are caught so that a failing job cannot escape Looper.loop, end
                    // this thread and leave later posts unhandled.
                    try {
                        super.handleMessage(msg);
                        int opr = msg.arg1;
                        if (opr == 1) {
                            procCached(false);
                        } else if (opr == 2) {
                            procOgnFlds();
                        } else if (opr == 3) {
                            procCached(true);
                        } else {
                            TrackerLog.log(TAG, "", "ProcCacheTr,opr err:" + opr);
                        }

                    } catch (Exception e) {
                        TrackerLog.error(TAG, "", "ProcCacheTr,sendCacheMsg fail", e);
                    }

                }

            };

            Looper.loop();
        }

    }

    /**
     * On each trigger it reports the environment and starts the configuration thread while the
     * environment reads as unreported, then refreshes the IMEI info every time.
     */
    private class SendEnvMsgTr extends Thread {
        public volatile Handler mhandler;

        @Override
        public void run() {
            Looper.prepare();
            mhandler = new Handler() {

                @Override
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    Agnes agnes = Agnes.getInstance();
                    Environment env = agnes.getEnv();
                    Configuration config = agnes.getConfig();
                    // This handler never sets the reported flag; it only reads it.
                    if (!env.isReported()) {
                        // Uses the same path as live messages, so the report is sent at priority 1
                        // or saved, and this thread blocks for one second.
                        dealMsg(MsgType.Environment, env);
                        config.startConfigThread();
                    }
                    env.refreshIMEIInfo();
                }
            };
            Looper.loop();
        }
    }

    /**
     * 处理定时发送线程
     */
    private class ProcItvTr extends Thread {
        /**
         * Written after Looper.prepare(); volatile for the constructor's wait loop.
         */
        public volatile Handler mhandler;

        @Override
        public void run() {
            Looper.prepare();
            mhandler = new Handler() {
                // Uploads files from MessageUtil.getItvPath(), named
                // Type_priority_sendCond_section with an optional count field. A Batch file is
                // sent only once its section is older than the current one; CmpsBatch files are
                // retried on every pass.
                private void sendItvMsg() throws Exception {
                    String path = MessageUtil.getItvPath();
                    File itvDir = new File(path);
                    // listFiles returns null if the folder is missing; the loop then throws, and
                    // handleMessage logs the error.
                    File[] fileLst = itvDir.listFiles();

                    String fileName;
                    File f;
                    Agnes agnes = Agnes.getInstance();
                    long interval = Agnes.getSendItv();
                    long genesis = agnes.getLaunch_ts();
                    long reboot = agnes.getElps_ts();
                    long now = SystemClock.elapsedRealtime();
                    // Start of the current interval window, counted from launch_ts using the time
                    // elapsed since elps_ts. For example, launch 1000000, elps 5000, interval
                    // 60000 and now 200000 give 195000/60000 = 3 whole intervals, so curSection is
                    // 1000000 + 180000 = 1180000.
                    long curSection = genesis + (interval * ((now - reboot) / interval));
                    for (int i = 0; i < fileLst.length; i++) {
                        f = fileLst[i];
                        fileName = f.getName();
                        if (!fileName.substring(fileName.length() - 4, fileName.length()).equals(
                                "temp")) {
                            // While the high-priority flag is off, every file is skipped unread.
                            if (!agnes.canSendHigh()) {
                                continue;
                            }
                            TrackerLog.log(TAG, "", "ProcItvTr,file:" + fileName
                                    + ",cur section:" + curSection);
                            String[] fileStrs = fileName.split("_");
                            MsgType msgtype = MsgType.valueOf(fileStrs[0]);
                            int pro = Integer.parseInt(fileStrs[1]);
                            int sendCond = Integer.parseInt(fileStrs[2]);
                            long section = Long.parseLong(fileStrs[3]);
                            boolean netReady = (agnes.canSendHigh() && pro == 0) ||
                                    (agnes.canSendMedium() && pro == 1) ||
                                    (agnes.canSendLow() && pro == 2);
                            // Once a file's priority cannot be sent, the whole pass stops instead
                            // of moving on to the next file.
                            if (netReady) {
                                if (msgtype == MsgType.Batch) {
                                    // A batch whose section is still current is left for a later
                                    // pass.
                                    if (section < curSection) {
                                        String filepath = path + "/" + fileName;
                                        FileInputStream is = null;
                                        BatchRequestProto.BatchRequest request = null;
                                        try {
                                            is = new FileInputStream(filepath);
                                            request = BatchRequestProto.BatchRequest.parseFrom(is);
                                        } finally {
                                            if (is != null) {
                                                is.close();
                                            }
                                        }
                                        boolean sendSuccess = false;
                                        com.letv.tracker.msg.sbean.Batch msg = new com.letv.tracker.msg.sbean.Batch(
                                                sendCond, request);
                                        try {
                                            sendSuccess = msg.sendToServer(pro);
                                        } catch (Exception e) {
                                            TrackerLog.error(TAG, "", "ProcItvTr hdlmsg err,msg:" +
                                                    filepath, e);
                                        } finally {
                                            if (is != null) {
                                                is.close();
                                            }
                                        }
                                        if (sendSuccess) {
                                            f.delete();
                                        } else {
                                            // On failure, a batch that has compressed bytes is
                                            // rewritten as a CmpsBatch file with the same
                                            // priority, send condition and section, named through
                                            // getSaveFileName with the fifth name field. The
                                            // original is deleted only if that save succeeds.
                                            if (msg.getBzipmsg() != null) {
                                                try {
                                                    // A name without a fifth field throws here; the
                                                    // catch logs the error and keeps the original batch
                                                    // file.
                                                    int minsCount = Integer.parseInt(fileStrs[4]);
                                                    String fn = path + "/" + MsgType.CmpsBatch + "_" + pro + "_" + sendCond + "_" + section;
                                                    fn = MessageUtil.getSaveFileName(fn, minsCount);
                                                    msg.saveToLocal(fn);
                                                    f.delete();
                                                } catch (Exception e) {
                                                    TrackerLog.error(TAG, "", "save cmpsbatch file err", e);
                                                }
                                            }
                                        }
                                        // One second between uploads, as in the cache pass.
                                        sleepMillion(SECOND_TO_MS);
                                    }
                                } else if (msgtype == MsgType.CmpsBatch) {
                                    String filepath = path + "/" + fileName;
                                    FileInputStream is = null;
                                    try {
                                        File filte = new File(filepath);
                                        is = new FileInputStream(filepath);
                                        byte[] msg = new byte[(int) filte.length()];
                                        is.read(msg);
                                        com.letv.tracker.msg.sbean.Batch rptMsg = new com.letv.tracker.msg.sbean.Batch(
                                                sendCond, msg);
                                        // The file is deleted only on a true result; a false
                                        // result or an exception keeps it for the next tick.
                                        if (rptMsg.sendToServer(pro)) {
                                            f.delete();
                                        }
                                    } catch (Exception e) {
                                        TrackerLog.error(TAG, "", "ProcItr hdlmsg err,msg:" +
                                                filepath, e);
                                    } finally {
                                        if (is != null) {
                                            is.close();
                                        }
                                    }
                                    sleepMillion(SECOND_TO_MS);
                                }
                            } else {
                                TrackerLog.log(TAG, "", "ProcItvTr,network not ready");
                                break;
                            }
                        }
                    }
                }

                @Override
                public void handleMessage(android.os.Message msg) {

                    // Errors from the pass are logged so that the reschedule below always runs.
                    try {
                        TrackerLog.log(TAG, "", "procItvMsg");
                        super.handleMessage(msg);
                        sendItvMsg();
                    } catch (Exception e) {
                        TrackerLog.error(TAG, "", "ProcItvTr, sendItvMsg fail", e);
                    }

                    // Posts the next tick after the send interval, so each chain repeats for as
                    // long as the looper runs. The interval is re-read on each tick, so a changed
                    // Agnes.getSendItv() value applies from the next one.
                    try {
                        Agnes agnes = Agnes.getInstance();
                        long sendItv = Agnes.getSendItv();
                        android.os.Message nextMsg = mhandler.obtainMessage(
                                0, 4, 0, null);

                        mhandler.sendMessageDelayed(nextMsg, sendItv);

                    } catch (Exception e) {
                        TrackerLog.error(TAG, "", "ProcItvTr, resendItvMsg fail", e);
                    }

                }

            };

            Looper.loop();
        }
    }

}
