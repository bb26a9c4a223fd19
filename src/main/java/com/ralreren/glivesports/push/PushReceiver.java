/*
 * Turns Tencent XG pass-through text messages into local notifications. The other receiver
 * callbacks are left empty. onTextMessage decodes the message content as JSON into a PushEntity
 * and uses its type to choose the target id and the detail intent. It submits an "app.push_got"
 * analytics event, then hands title, content, a notification id and the intent to
 * PushNotifyHelper.notify. A static counter supplies ids for URL pushes, which carry no numeric id
 * of their own.
 */
package com.ralreren.glivesports.push;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralreren.glivesports.config.Setting;
import com.ralreren.glivesports.oranalytics.ORAnalyticUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

/**
 * 推送消息接收类
 */
public class PushReceiver extends XGPushBaseReceiver {
    /**
     * Shared by every receiver instance in the process and reset when the process restarts. It is
     * incremented before each use, so the first URL push gets id 2.
     */
    private static int notifyId = 1;

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult result) {
    }

    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult result) {
    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result) {
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tag) {
    }

    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Nothing is parsed or shown unless Setting.isPushNotificationOpen(context) is true.
        if (Setting.isPushNotificationOpen(context)) {
            String userCustomContent = message.getContent();
            // An empty payload is dropped before parsing, so no analytics event is sent for it.
            if (TextUtils.isEmpty(userCustomContent)) {
                return;
            }
            try {
                Gson gson = new Gson();
                // Malformed JSON makes Gson throw here, and the catch below drops the message.
                PushEntity pushEntity = gson.fromJson(userCustomContent, new TypeToken<PushEntity>() {
                }.getType());
                // The type chooses both the notification id and the detail screen. Any type not
                // listed falls through and does nothing.
                switch (pushEntity.getType()) {
                    case 1:
                        long id1 = pushEntity.getMatchId();
                        ORAnalyticUtil.SubmitEvent("app.push_got", "id", id1 + "");
                        // The cast keeps only the low 32 bits of the match id, so 4294967297
                        // becomes 1.
                        PushNotifyHelper.notify(context, (int) id1, pushEntity.getTitle(), pushEntity.getContent(), PushNotifyHelper.getRaceDetailIntent(context, id1), false);
                        break;
                    case 2:
                        long id2 = pushEntity.getNewsId();
                        ORAnalyticUtil.SubmitEvent("app.push_got", "id", id2 + "");
                        PushNotifyHelper.notify(context, (int) id2, pushEntity.getTitle(), pushEntity.getContent(), PushNotifyHelper.getNewsDetailIntent(context, id2, pushEntity.getNewsType()), false);
                        break;
                    case 3:
                        long id3 = pushEntity.getAlbumId();
                        long epId = pushEntity.getEpisodeId();
                        // The album and episode ids are joined as "album:episode", for example
                        // "10:3".
                        ORAnalyticUtil.SubmitEvent("app.push_got", "id", id3 + ":" + epId);
                        // The notification id is the sum of the two ids, so album 10 with episode
                        // 3 gives 13.
                        PushNotifyHelper.notify(context, (int) (id3 + epId), pushEntity.getTitle(), pushEntity.getContent(), PushNotifyHelper.getAlbumDetailIntent(context, id3, epId), false);
                        break;
                    case 4:
                        long id4 = pushEntity.getTopicId();
                        ORAnalyticUtil.SubmitEvent("app.push_got", "id", id4 + "");
                        PushNotifyHelper.notify(context, (int) id4, pushEntity.getTitle(), pushEntity.getContent(), PushNotifyHelper.getTopicDetailIntent(context, id4), false);
                        break;
                    case 5:
                        String url = pushEntity.getUrl();
                        // Appending "" turns a null URL into the text "null" in the event.
                        ORAnalyticUtil.SubmitEvent("app.push_got", "id", url + "");
                        notifyId++;
                        // The same counter value goes to both the notification and the web view
                        // intent.
                        PushNotifyHelper.notify(context, notifyId, pushEntity.getTitle(), pushEntity.getContent(), PushNotifyHelper.getWebViewDetailIntent(context, url, notifyId), false);
                        break;
                    case 6:
                        long id5 = pushEntity.getRichtextId();
                        ORAnalyticUtil.SubmitEvent("app.push_got", "id", id5 + "");
                        PushNotifyHelper.notify(context, (int) id5, pushEntity.getTitle(), pushEntity.getContent(), PushNotifyHelper.getRichTextDetailIntent(context, id5), false);
                        break;
                    case 7:
                        long id6 = pushEntity.getPhotosId();
                        ORAnalyticUtil.SubmitEvent("app.push_got", "id", id6 + "");
                        PushNotifyHelper.notify(context, (int) id6, pushEntity.getTitle(), pushEntity.getContent(), PushNotifyHelper.getPhotosDetailIntent(context, id6), false);
                        break;
                    case 8:
                        String feedId = pushEntity.getFeedId();
                        // 通知 id 取 "1" 加 feedId 末尾 8 位
                        int id7 = Integer.valueOf("1" + feedId.substring(feedId.length() - 8));
                        ORAnalyticUtil.SubmitEvent("app.push_got", "id", feedId + "");
                        PushNotifyHelper.notify(context, id7, pushEntity.getTitle(), pushEntity.getContent(), PushNotifyHelper.getFeedDetailIntent(context, feedId), false);
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tag) {
    }
}
