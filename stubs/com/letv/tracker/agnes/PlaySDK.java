// Stand-in for the vendor's tracker SDK (com.letv.tracker): the video play SDK an app embeds.
package com.letv.tracker.agnes;

public class PlaySDK {

    private final String appId;
    private final String runId;
    private final String version;

    PlaySDK(String appId, String runId, String version) {
        this.appId = appId;
        this.runId = runId;
        this.version = version;
    }
}
