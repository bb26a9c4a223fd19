/*
 * Handles broadcasts from the push SDK. For client-id events, the id is stored in the static Cid.
 * For message events, a delivery receipt is sent and the payload is decoded and parsed as JSON
 * into a PushEntity. The message is dropped if notifications are off, it is empty or unparsable,
 * or a matching screen is already in front. Otherwise, a night-time silence flag is worked out,
 * and the entity type picks the notification id and the Intent it opens. Any failure while
 * building a notification is logged and swallowed, so one bad message never crashes the receiver.
 */
package com.ralreren.glivesports.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velnolio.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.PushManager;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.ralreren.glivesports.race.utils.DateUtil;
import com.ralreren.glivesports.utils.Utils;

/**
 * 个推消息流收发处理类。
 *
 */
public class GTPushReceiver extends BroadcastReceiver {

    private final static String TAG = "GetuiSdk";

    /**
     * Static, so it keeps counting across receiver instances until the process restarts; the first
     * web-page push gets id 2.
     */
    private static int serialNum = 1;
    /**
     * Empty until a 10002 broadcast supplies the client id; readable from anywhere in the process.
     */
    public static String Cid = "";

    private int index = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        LogUtil.d(TAG, "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) {
            case 10001:
                // 获取透传消息并处理
                byte[] payload = bundle.getByteArray("payload");
                String taskId = bundle.getString("taskid"); //使用第三方回执接口必须的参数
                String messageId = bundle.getString("messageid"); //使用第三方回执接口必须的参数

                // The receipt is sent before the null check on payload, so it goes out even when
                // no payload arrived.
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
                LogUtil.d(TAG, "第三方回执接口调用" + (result ? "成功" : "失败"));
                if (payload != null) {
                    // Decodes the bytes with the platform default charset.
                    String data = new String(payload);
                    LogUtil.d(TAG, "receiver payload : " + data);
                    handlerMessage(context, data);
                }
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                LogUtil.d(TAG, "receiver cid : " + cid);
                Cid = cid;
                break;
            default:
                break;
        }
    }

    private void handlerMessage(Context context, String data) {
        boolean isPushNotification = Setting.isPushNotificationOpen(context);
        if (!isPushNotification) {
            return;
        }
        if (TextUtils.isEmpty(data)) {
            return;
        }
        // 处理格式问题
        PushEntity pushEntity = null;
        try {
            // A parse failure is only logged; pushEntity then stays null and the method returns
            // below.
            pushEntity = new Gson().fromJson(data, new TypeToken<PushEntity>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(TAG, " handlerMessage " + e.toString());
            e.printStackTrace();
        }
        if (pushEntity == null) {
            return;
        }
        // 判断是否是当前的Activity,如果是，则不发送通知
        try {
            // If the foreground check throws, the error is logged and the notification is still
            // shown.
            if (PushNotifyHelper.isForeground(Utils.getRunningActivity(), pushEntity)) {
                return;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, " handlerMessage2 " + e.toString());
            e.printStackTrace();
        }

        // 静音
        boolean isSilent = false;
        try {
            if (Setting.isSilenceNotificationOpen(context)) {
                // The quiet period is checked as two ranges split at midnight, so both 23:30 and
                // 06:00 count as silent.
                if (DateUtil.isInTime(23, 0, 24, 0) || DateUtil.isInTime(0, 0, 7, 0)) {
                    // 23:00 - 7:00 静默
                    isSilent = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Types outside 1–9 match no case, so no notification is posted.
            switch (pushEntity.getType()) {
                case 1: // 赛况
                    long matchId = pushEntity.getMatchId();
                    pushOranalytics("id", matchId + "");
                    // The long id is cast to int for the notification id, which keeps only its low
                    // 32 bits.
                    PushNotifyHelper.notify(context, (int) matchId, pushEntity.getTitle(), pushEntity.getContent(),
                            PushNotifyHelper.getRaceDetailIntent(context, matchId), isSilent);
                    break;
                case 2: // 新闻
                    long newId = pushEntity.getNewsId();
                    pushOranalytics("id", newId + "");
                    PushNotifyHelper.notify(context, (int) newId, pushEntity.getTitle(), pushEntity.getContent(),
                            PushNotifyHelper.getNewsDetailIntent(context, newId, pushEntity.getNewsType()), isSilent);
                    break;
                case 3: // 视频
                    long albumId = pushEntity.getAlbumId();
                    long episodeId = pushEntity.getEpisodeId();
                    pushOranalytics("id", albumId + ":episodeId");
                    // The id is the sum of the album and episode ids; for example, album 100 with
                    // episode 5 gives 105.
                    PushNotifyHelper.notify(context, (int) (albumId + episodeId), pushEntity.getTitle(), pushEntity.getContent(),
                            PushNotifyHelper.getAlbumDetailIntent(context, albumId, episodeId), isSilent);
                    break;
                case 4: // 话题
                    long topicId = pushEntity.getTopicId();
                    pushOranalytics("id", topicId + "");
                    PushNotifyHelper.notify(context, (int) topicId, pushEntity.getTitle(), pushEntity.getContent(),
                            PushNotifyHelper.getTopicDetailIntent(context, topicId), isSilent);
                    break;
                case 5: // 网页
                    String url = pushEntity.getUrl();
                    pushOranalytics("id", url + "");
                    // Web pages have no numeric id, so the counter is incremented first to give
                    // each one a fresh id.
                    serialNum++;
                    PushNotifyHelper.notify(context, serialNum, pushEntity.getTitle(), pushEntity.getContent(),
                            PushNotifyHelper.getWebViewDetailIntent(context, url, serialNum), isSilent);
                    break;
                case 6: // 富文本
                    long richtextId = pushEntity.getRichtextId();
                    pushOranalytics("id", richtextId + "");
                    PushNotifyHelper.notify(context, (int) richtextId, pushEntity.getTitle(), pushEntity.getContent(),
                            PushNotifyHelper.getRichTextDetailIntent(context, richtextId), isSilent);
                    break;
                case 7: // 图集
                    long imageId = pushEntity.getPhotosId();
                    pushOranalytics("id", imageId + "");
                    PushNotifyHelper.notify(context, (int) imageId, pushEntity.getTitle(), pushEntity.getContent(),
                            PushNotifyHelper.getPhotosDetailIntent(context, imageId), isSilent);
                    break;
                case 8: // 社区
                    String feedId = pushEntity.getFeedId();
                    if (!TextUtils.isEmpty(feedId)) {
                        // 通知id取feedId后8位，前面加1
                        int feed_id = Integer.valueOf("1" + feedId.substring(feedId.length() - 8));
                        pushOranalytics("id", feedId + "");
                        PushNotifyHelper.notify(context, feed_id, pushEntity.getTitle(), pushEntity.getContent(),
                                PushNotifyHelper.getFeedDetailIntent(context, feedId), isSilent);
                    }
                    break;
                case 9:
                    String getCommunityId = pushEntity.getCommunityId();
                    // Takes the nine characters at indexes 4–12; a shorter or null id throws and
                    // is caught below without notifying.
                    String communityId = getCommunityId.substring(4, 13);
                    int communityId_feed_id = Integer.valueOf(communityId);
                    // Keeps a comma-terminated list of ids in settings; for example, "" becomes
                    // "123456789," and the next push gives "123456789,987654321,".
                    if (TextUtils.isEmpty(Setting.getNotificationMessageId(context))) {
                        Setting.setNotificationMessageId(context, communityId + ",");
                    } else {
                        Setting.setNotificationMessageId(context, Setting.getNotificationMessageId(context) + communityId + ",");
                    }
                    PushNotifyHelper.notify(context, communityId_feed_id, pushEntity.getTitle(), pushEntity.getContent(),
                            PushNotifyHelper.getCommunityMessage(context, getCommunityId), isSilent);
                    break;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, pushEntity + " handlerMessage " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * 推送欧拉统计
     */
    private void pushOranalytics(String key, String value) {
        // Analytics errors are swallowed so they never stop the notification that follows.
        try {
            ORAnalyticUtil.SubmitEvent("app.push_got", key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
