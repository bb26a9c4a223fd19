// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: a polling answer.
package com.letv.redpacketsdk.callback;

import com.letv.redpacketsdk.bean.PollingResult;

public interface RedPacketPollingCallback {

    void onReceivePollingResult(PollingResult result);
}
