// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): the vendor's next playlist to switch to.
package com.google.android.exoplayer;

public final class MultiPlaylist {
    public final String dataInfo;
    public final int retryCount;
    public final int timeout;

    public MultiPlaylist(String dataInfo, int retryCount, int timeout) {
        this.dataInfo = dataInfo;
        this.retryCount = retryCount;
        this.timeout = timeout;
    }
}
