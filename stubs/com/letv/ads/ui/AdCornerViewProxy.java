// Stand-in for the vendor's ad SDK (com.letv.ads): the corner ad view; with no ad service it never shows.
package com.letv.ads.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.letv.ads.client.ADEventListener;
import com.letv.ads.client.IVideoStatusInformer;

import java.util.HashMap;

public class AdCornerViewProxy extends FrameLayout {

    private ADEventListener listener;
    private HashMap<String, String> params;

    public AdCornerViewProxy(Context context) {
        super(context);
    }

    public AdCornerViewProxy(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initParams(Context context, HashMap<String, String> params) {
        this.params = params;
    }

    public void setADEventListener(ADEventListener listener) {
        this.listener = listener;
    }

    public IVideoStatusInformer getIVideoStatusInformer() {
        return new IVideoStatusInformer() {
            @Override
            public void onVideoStart(boolean isVip) {
            }

            @Override
            public void onVideoComplate() {
            }

            @Override
            public void onVideoProgress(int playDuration) {
            }

            @Override
            public void onVideoError() {
            }

            @Override
            public void onVideoResize(Rect rect) {
            }
        };
    }
}
