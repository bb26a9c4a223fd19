// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): the chunks of an HLS playlist.
package com.google.android.exoplayer.hls;

import com.google.android.exoplayer.upstream.BandwidthMeter;
import com.google.android.exoplayer.upstream.DataSource;

public class HlsChunkSource {
    public HlsChunkSource(DataSource dataSource, String playlistUrl, BandwidthMeter bandwidthMeter) {
    }
}
