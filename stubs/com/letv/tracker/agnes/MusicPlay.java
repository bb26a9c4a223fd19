// Stand-in for the vendor's tracker SDK (com.letv.tracker): a MusicPlay report.
package com.letv.tracker.agnes;

import com.letv.agnes.service.beans.IMusicPlay;

import java.util.UUID;

public class MusicPlay {

    private final String id = UUID.randomUUID().toString();
    private final String appId;

    MusicPlay(String appId) {
        this.appId = appId;
    }

    IMusicPlay buildMessage() {
        return new IMusicPlay(id, appId, null);
    }
}
