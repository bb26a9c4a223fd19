// Stand-in for the InMobi ad SDK (com.inmobi): a native ad that never fills; load() reports "no ad" on the main thread.
package com.inmobi.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class InMobiNative {

    private final long placementId;
    private final NativeAdListener listener;

    public InMobiNative(Activity activity, long placementId, NativeAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Unlike InMobi's SDK, which fetches an ad over the network, this stub never requests one and
     * only posts onAdLoadFailed to the main thread.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdLoadFailed(InMobiNative.this, new InMobiAdRequestStatus("no ad"));
                }
            }
        });
    }

    /**
     * Always false here, since no ad ever loads.
     */
    public boolean isReady() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }

    public void reportAdClickAndOpenLandingPage() {
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdDescription() {
        return null;
    }

    public String getAdIconUrl() {
        return null;
    }

    /** There is no ad, so there is no view. */
    public View getPrimaryViewOfWidth(View convertView, ViewGroup parent, int width) {
        return null;
    }

    public interface NativeAdListener {

        void onAdLoadSucceeded(InMobiNative ad);

        void onAdLoadFailed(InMobiNative ad, InMobiAdRequestStatus status);

        void onAdFullScreenDismissed(InMobiNative ad);

        void onAdFullScreenWillDisplay(InMobiNative ad);

        void onAdFullScreenDisplayed(InMobiNative ad);

        void onUserWillLeaveApplication(InMobiNative ad);

        void onAdImpressed(InMobiNative ad);

        void onAdClicked(InMobiNative ad);

        void onMediaPlaybackComplete(InMobiNative ad);

        void onAdStatusChanged(InMobiNative ad);
    }
}
