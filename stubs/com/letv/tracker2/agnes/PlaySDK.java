// Stand-in for the vendor's tracker SDK (com.letv.tracker2): the video play SDK.
package com.letv.tracker2.agnes;

public class PlaySDK {

    PlaySDK() {
    }

    public VideoPlay createVideoPlay() {
        return new VideoPlay();
    }
}
