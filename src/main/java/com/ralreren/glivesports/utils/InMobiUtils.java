package com.ralreren.glivesports.utils;

import android.app.Activity;
import android.util.Log;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

public class InMobiUtils {

    /**
     * Returns null when the activity is not ready, so callers must check. Otherwise loading has
     * already started, and results arrive only through the listener.
     */
    public static InMobiNative createInmobiRequest(Activity activity, long reqId, final InMobiAdListener listener) {
        InMobiNative inMobiNative = null;
        if (!Utils.isActivityReady(activity)) {
            return null;
        }
        inMobiNative = new InMobiNative(activity, reqId
                , new InMobiNative.NativeAdListener() {

            /**
             * Notifies the callee when an ad request is successful
             */
            @Override
            public void onAdLoadSucceeded(InMobiNative inMobiNative) {
                Log.e("leAds", "===load inmobi ads success ");
                if (listener != null) {
                    // Exceptions thrown by the caller's handler are caught here, so they never
                    // reach the SDK callback.
                    try {
                        listener.onAdGetSuccess(inMobiNative);
                    } catch (Exception e) {

                    }
                }
            }

            /**
             * Notifies the callee when an ad request fails.
             */
            @Override
            public void onAdLoadFailed(InMobiNative inMobiNative, InMobiAdRequestStatus inMobiAdRequestStatus) {
                Log.e("leAds", "===load inmobi ads fail : " + inMobiAdRequestStatus.getMessage());
                if (listener != null) {
                    try {
                        // The failure reason is only logged; the listener gets no status.
                        listener.onAdGetFail();
                    } catch (Exception e) {

                    }
                }
            }

            /**
             * This notifies the listener that the full screen modal has been dismissed.
             */
            @Override
            public void onAdFullScreenDismissed(InMobiNative inMobiNative) {

            }

            /**
             * This notifies the listener that the full screen modal will be shown
             */
            @Override
            public void onAdFullScreenWillDisplay(InMobiNative inMobiNative) {

            }

            /**
             * This notifies the listener that the full screen modal has been shown
             */
            @Override
            public void onAdFullScreenDisplayed(InMobiNative inMobiNative) {

            }

            /**
             * This notifies the listener that the user is about to go to another application
             */
            @Override
            public void onUserWillLeaveApplication(InMobiNative inMobiNative) {

            }

            /**
             * This notifies the listener that the ad has received an impression
             */
            @Override
            public void onAdImpressed(InMobiNative inMobiNative) {
                Log.e("leAds", "=== onAdImpressed===");
            }

            /**
             * This notifies the listener that the user has clicked the ad
             */
            @Override
            public void onAdClicked(InMobiNative inMobiNative) {
                Log.e("leAds", "=== onAdClicked===");
            }

            /**
             * This is called when the media content of the ad has completed.
             */
            @Override
            public void onMediaPlaybackComplete(InMobiNative inMobiNative) {

            }

            /**
             * This is called when the status of the media content of the ad has changed
             */
            @Override
            public void onAdStatusChanged(InMobiNative inMobiNative) {

            }
        });

        inMobiNative.load(); //开始加载
        Log.e("leAds", "=== inMobi load start ===");
        return inMobiNative;
    }

    public interface InMobiAdListener {
        void onAdGetSuccess(InMobiNative inMobiNative);

        /**
         * Gives no reason for the failure; the SDK status is only logged.
         */
        void onAdGetFail();
    }
}
