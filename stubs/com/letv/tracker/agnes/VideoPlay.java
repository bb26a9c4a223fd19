// Stand-in for the vendor's tracker SDK (com.letv.tracker): a VideoPlay report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IVideoPlay;

import java.util.UUID;

public class VideoPlay {

    private final String id = UUID.randomUUID().toString();
    private final String appId;

    VideoPlay(String appId) {
        this.appId = appId;
    }

    IVideoPlay buildMessage() {
        return new IVideoPlay(id, appId, null);
    }
}
