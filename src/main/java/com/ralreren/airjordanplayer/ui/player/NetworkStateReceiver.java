/*
 * Routes system broadcasts to the controller. A connectivity change triggers the controller's
 * network handling, and a volume change makes the control view reload its volume value. Screen on,
 * screen off and user present broadcasts are only logged, and other actions are ignored.
 */
package com.ralreren.airjordanplayer.ui.player;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ralreren.airjordanplayer.utils.AmLogger;

class NetworkStateReceiver extends BroadcastReceiver {
    final VideoPlayController controller;

    NetworkStateReceiver(VideoPlayController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case ConnectivityManager.CONNECTIVITY_ACTION:
                AmLogger.d("broadcast connectivity changed");
                controller.handleNetworkChange();
                break;
            case Intent.ACTION_SCREEN_ON:
                AmLogger.d("broadcast screen on");
                break;
            case Intent.ACTION_SCREEN_OFF:
                AmLogger.d("broadcast screen off");
                break;
            // The volume broadcast is matched by its literal action string; no Intent constant is
            // used for it here.
            case "android.media.VOLUME_CHANGED_ACTION":
                AmLogger.d("broadcast volume changed");
                controller.mPlayerControlView.initVolumeValue();
                break;
            case Intent.ACTION_USER_PRESENT:
                AmLogger.d("broadcast user present");
                break;
            default:
                break;
        }
    }
}
