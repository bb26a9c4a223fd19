// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: the forecast view, when there is one.
package com.letv.redpacketsdk.callback;

import com.letv.redpacketsdk.ui.RedPacketForecastView;

public interface RedPacketForecastCallback {

    void getCallback(Boolean isSuccess, RedPacketForecastView forecastView);
}
