// Stand-in for the vendor's ad SDK (com.letv.ads): the ad view; it cannot play an ad, so showing one reports an error (ad_play_state -1).
package com.letv.ads.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.letv.ads.bean.AdElementMime;
import com.letv.ads.client.ADEventListener;

public class AdViewProxy extends FrameLayout {

    private ADEventListener listener;
    private View skipView;

    public AdViewProxy(Context context) {
        super(context);
    }

    public AdViewProxy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setADEventListener(ADEventListener listener) {
        this.listener = listener;
    }

    public void setCustomSkipView(View skipView) {
        this.skipView = skipView;
    }

    public void showAD(final AdElementMime element) {
        post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    Message message = new Message();
                    message.what = 101;
                    Bundle data = new Bundle();
                    data.putParcelable("adInfo", element);
                    data.putInt("ad_play_state", -1);
                    message.setData(data);
                    listener.onADEvent(message);
                }
            }
        });
    }

    public void onStop() {
    }
}
