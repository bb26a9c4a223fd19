// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: where a forecast tap leads.
package com.letv.redpacketsdk.callback;

public interface ForecastClickListener {

    void onClicked(int jumpType, String jumpValue);
}
