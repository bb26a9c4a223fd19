/*
 * Reports the linkshell URI already held by the item, such as one stored by
 * CdeStreamProvider.execute, with error code 0. No lookup or thread is involved; the callback runs
 * on the caller's thread.
 */
package com.ralreren.airjordanplayer;

import com.ralreren.airjordanplayer.data.VideoStreamItem;
import com.ralreren.airjordanplayer.data.VideoStreamItemPrivate;

public class FreeFlowStreamProvider implements VideoStreamProvider {
    @Override
    public void execute(VideoStreamItem item, VideoStreamProviderCallback callback) {
        VideoStreamItemPrivate vsip = (VideoStreamItemPrivate) item;
        String uri = vsip.getLinkshellUri();

        if (callback != null) {
            callback.onCompletion(uri, 0);
        }
    }

    @Override
    public void cancel() {
    }
}
