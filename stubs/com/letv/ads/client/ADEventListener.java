// Stand-in for the vendor's ad SDK (com.letv.ads): the ad views' event listener (msg.what 101 with "ad_play_state" in its data).
package com.letv.ads.client;

import android.os.Message;

public interface ADEventListener {

    void onADEvent(Message message);
}
