// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: a tap on the forecast.
package com.letv.redpacketsdk.callback;

public interface ClickCallBack {

    void onClick();
}
