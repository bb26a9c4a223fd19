// Stand-in for the vendor's ad SDK (com.letv.ads): what the corner ad hears of the video.
package com.letv.ads.client;

import android.graphics.Rect;

public interface IVideoStatusInformer {

    void onVideoStart(boolean isVip);

    void onVideoComplate();

    void onVideoProgress(int playDuration);

    void onVideoError();

    void onVideoResize(Rect rect);
}
