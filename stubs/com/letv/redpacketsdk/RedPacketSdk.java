// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: the views and the polling; with no service there is no red packet and no forecast.
package com.letv.redpacketsdk;

import android.content.Context;

import com.letv.redpacketsdk.callback.RedPacketForecastCallback;
import com.letv.redpacketsdk.callback.RedPacketPollingCallback;
import com.letv.redpacketsdk.callback.RedPacketViewListener;
import com.letv.redpacketsdk.ui.RedPacketUI;

public class RedPacketSdk {

    private static final RedPacketSdk INSTANCE = new RedPacketSdk();

    public static RedPacketSdk getInstance() {
        return INSTANCE;
    }

    /** No service answers, so the callback gets no result (which ends the app's polling loop). */
    public void getRedPacketInfo(RedPacketPollingCallback callback) {
        if (callback != null) {
            callback.onReceivePollingResult(null);
        }
    }

    /** No forecast to show. */
    public void getForecastView(Context context, RedPacketForecastCallback callback) {
        if (callback != null) {
            callback.getCallback(false, null);
        }
    }

    public RedPacketUI getRedPacketView(Context context, RedPacketViewListener listener) {
        return new RedPacketUI(context, listener);
    }

    /** Tells the view what the last poll brought: nothing, so it stays hidden. */
    public void updateRedPacketUI(RedPacketUI ui) {
    }
}
