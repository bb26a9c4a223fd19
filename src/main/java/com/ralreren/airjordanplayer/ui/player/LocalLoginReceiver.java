/*
 * Receives local broadcasts whose actions are supplied by the app services implementation. The
 * login status and VIP purchase actions are only logged. A single purchase broadcast restarts
 * playback when its single_pay_status extra is true.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralreren.airjordanplayer.ui.AppInterfaceService;
import com.ralreren.airjordanplayer.utils.AmLogger;

class LocalLoginReceiver extends BroadcastReceiver {
    final VideoPlayController controller;

    LocalLoginReceiver(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(AppInterfaceService.mAppServicesImpl.getLoginStatusChangedAction())) {
            AmLogger.i("broadcast local : 会员登录");
        } else if (action.equals(AppInterfaceService.mAppServicesImpl.getPayVipAction())) {
            AmLogger.d("broadcast local : 会员开通");
        } else if (action.equals(AppInterfaceService.mAppServicesImpl.getSinglePayVipAction())) {
            AmLogger.d("broadcast local : 单片购买");
            // A missing extra reads as false, so a single purchase broadcast without the flag does
            // not restart playback.
            boolean singlePayStatus = intent.getBooleanExtra("single_pay_status", false);
            if (singlePayStatus) {
                controller.restartPlayByUser(false);
            }
        }
    }
}
