package com.ralreren.airjordanplayer;

import com.ralreren.airjordanplayer.data.VideoStreamItem;

/**
 * Turns a stream item into the URL the media player opens (through the CDE proxy, or the
 * carrier's free-data URL), and tells the callback with an error code (0 for none).
 */
public interface VideoStreamProvider {

    void execute(VideoStreamItem item, VideoStreamProviderCallback callback);

    void cancel();

    interface VideoStreamProviderCallback {
        void onCompletion(String uri, int errorCode);

        void onFailure(Exception e);
    }
}
