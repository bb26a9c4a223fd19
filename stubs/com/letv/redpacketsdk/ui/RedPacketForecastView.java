// Stand-in for the vendor's red-packet (promotion) SDK, com.letv.redpacketsdk: the forecast view.
package com.letv.redpacketsdk.ui;

import android.content.Context;
import android.widget.FrameLayout;

import com.letv.redpacketsdk.callback.ClickCallBack;
import com.letv.redpacketsdk.callback.ForecastClickListener;

public class RedPacketForecastView extends FrameLayout {

    private ForecastClickListener forecastClickListener;
    private ClickCallBack clickCallBack;

    public RedPacketForecastView(Context context) {
        super(context);
    }

    public void setForecastViewClickListener(ForecastClickListener listener) {
        this.forecastClickListener = listener;
    }

    public void setOnClickCallBack(ClickCallBack callBack) {
        this.clickCallBack = callBack;
    }
}
