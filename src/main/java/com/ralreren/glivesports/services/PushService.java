/*
 * Connects the app to the Tencent XG push service. initXGConfig registers the device with its
 * device id as the account, and the SDK's debug output follows the app's debug flag. Its
 * registration callbacks only log the result. initXGNotification installs a handler that logs each
 * incoming notification and then displays it.
 */
package com.ralreren.glivesports.services;

import android.content.Context;

import com.velnolio.utils.DeviceUtil;
import com.velnolio.utils.LogUtil;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.XGPushNotifactionCallback;

/**
 * 此类对接信鸽推送SDK，所以主要接口都来源于腾讯。
 */
public class PushService {

    /**
     * 初始化信鸽推送SDK配置
     */
    public static void initXGConfig(Context context) {
        // Declared final so that the anonymous callback can read it when it logs a successful
        // registration.
        final String account = DeviceUtil.getDeviceId(context);
        XGPushConfig.enableDebug(context.getApplicationContext(), LogUtil.isDebug);
        // Both calls pass the application context instead of the given one, so an Activity passed
        // in is not what the SDK receives.
        XGPushManager.registerPush(context.getApplicationContext(), account, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object token, int flag) {
                if (token != null) {
                    LogUtil.w("TPush", "账号名称:" + account);
                    LogUtil.w("TPush", "+++ register push sucess. token:" + token);
                }

            }

            @Override
            public void onFail(Object token, int errorCode, String msg) {
                // A failure is logged only when both token and msg are non-null; otherwise it
                // passes without any output.
                if (token != null && msg != null) {
                    LogUtil.w("TPush", "+++ register push fail. token:" + token
                            + ", errCode:" + errorCode + ",msg:" + msg);
                }
            }
        });
    }

    public static void initXGNotification() {
        XGPushManager.setNotifactionCallback(new XGPushNotifactionCallback() {
            @Override
            public void handleNotify(XGNotifaction xGNotifaction) {
                LogUtil.i("PushService", "处理信鸽通知：" + xGNotifaction);
                // 获取标签、内容、自定义内容
                xGNotifaction.getTitle();
                xGNotifaction.getContent();
                xGNotifaction.getCustomContent();
                // 弹出通知
                xGNotifaction.doNotify();
            }
        });
    }
}
