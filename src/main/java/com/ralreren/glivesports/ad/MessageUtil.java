/*
 * Passes ad messages to the SDK's event listener, which is fetched lazily and cached in a static
 * field. While the SDK returns no listener, messages are dropped and the lookup is retried on the
 * next call.
 */
package com.ralreren.glivesports.ad;

import android.os.Message;

import com.letv.ads.AdSDKManagerProxy;
import com.letv.ads.client.ADEventListener;

public class MessageUtil {

    public static ADEventListener adEventListener = null;

    public static void sendMessage(Message message) {
        if (adEventListener == null) {
            adEventListener = AdSDKManagerProxy.getInstance().getAdEventListener();
        }
        if (adEventListener != null) {
            adEventListener.onADEvent(message);
        }
    }

}
