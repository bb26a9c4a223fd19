/*
 * Turns an item's preferred scheduling URI into a linkshell URI through the shared CdeHelper,
 * stores that URI on the item, then resolves the final play URL on a new worker thread. The JSON
 * result is parsed with Gson into PlayUrlSyncData, stored on the item and reported to the callback
 * with a numeric error code.
 */
package com.ralreren.airjordanplayer;

import com.google.gson.Gson;
import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;
import com.letv.pp.func.CdeHelper;

/**
 * Resolves the play URL through the non-static methods of the global CdeHelper instance.
 */
public class CdeStreamProvider implements VideoStreamProvider{
    CdeHelper mCdeHelper;

    public CdeStreamProvider() {
        mCdeHelper = VideoPlayerInfrastructureContext.getGlobalCdeHelper();
    }

    @Override
    public void execute(VideoStreamItem item, final VideoStreamProviderCallback callback) {
        // The item must be a VideoStreamItemPrivate, or this cast throws ClassCastException.
        final VideoStreamItemPrivate vsip = (VideoStreamItemPrivate) item;
        String playInfo = vsip.getPreferredSchedulingUri();
        final String uri = mCdeHelper.getLinkshellUrl(playInfo);

        // The URI is stored on the caller's thread, before the worker starts.
        vsip.setLinkshellUri(uri);

        // The synchronous play URL lookup runs off the caller's thread
        new Thread(new Runnable() {

            @Override
            public void run() {
                String json = mCdeHelper.getPlayUrlSync(uri);
                PlayUrlSyncData playUrlSyncData = new Gson().fromJson(json, PlayUrlSyncData.class);
                // Gson returns null for null or empty JSON, so an empty object stands in, leaving
                // the URL and code null.
                if (playUrlSyncData == null) {
                    playUrlSyncData = new PlayUrlSyncData();
                }

                String playUrl = playUrlSyncData.getPlayUrl();
                int errCode;
                // A null or non-numeric code, such as a missing "errCode" key or "abc", becomes
                // -1.
                try {
                    errCode = Integer.parseInt(playUrlSyncData.getErrorCode());
                } catch (NumberFormatException e) {
                    errCode = -1;
                }

                // With only a default branch, every error code, including -1, stores the URL and
                // reaches the callback.
                switch (errCode) {
                    default:
                        vsip.setPlayUrl(playUrl);

                        // The callback runs on this worker thread, not the thread that called
                        // execute.
                        if (callback != null) {
                            callback.onCompletion(playUrl, errCode);
                        }
                        break;
                }

            }
        }).start();
    }

    @Override
    public void cancel() {

    }
    /**
     * Gson fills these fields by name, from the JSON keys "errCode" and "playUrl".
     */
    public class PlayUrlSyncData {
        String errCode;
        private String playUrl;

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getErrorCode() {
            return errCode;
        }

        public void setErrorCode(String errCode) {
            this.errCode = errCode;
        }

    }
}
