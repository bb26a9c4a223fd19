/*
 * Makes an HLS sample source for the base class. A chunk source reads the playlist at url through
 * the base's data source and bandwidth meter, and a load control with its own allocator of 64 KiB
 * segments paces the loading.
 */
package com.letv.spo.mediaplayerex.exo;

import android.content.Context;
import android.os.Handler;

import com.google.android.exoplayer.DefaultLoadControl;
import com.google.android.exoplayer.LoadControl;
import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.hls.HlsChunkSource;
import com.google.android.exoplayer.hls.HlsSampleSource;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

/**
 * Builds the renderers of an HLS (m3u8) stream: its playlist's chunks feed the video, audio and
 * text renderers.
 */
public class HlsRendererBuilder extends SampleSourceRendererBuilder {
    /**
     * 254 × 65,536 = 16,646,144 bytes, which is the share of buffer this source asks the load
     * control for.
     */
    private static final int MAIN_BUFFER_SEGMENTS = 254;

    private final String url;

    public HlsRendererBuilder(Context context, String userAgent, String url, int connId) {
        super(context, userAgent, connId);
        this.url = url;
    }

    @Override
    SampleSource sampleSource(DataSource dataSource, DefaultBandwidthMeter bandwidthMeter,
                              Handler mainHandler, ExoPlayerWrapper player) {
        LoadControl loadControl = new DefaultLoadControl(new DefaultAllocator(BUFFER_SEGMENT_SIZE));
        // The bandwidth meter is the same one the data source reports its transfers to, so the
        // chunk source sees the measured rate.
        HlsChunkSource chunkSource = new HlsChunkSource(dataSource, url, bandwidthMeter);
        // Events reach the player on mainHandler and carry the video renderer's index as their
        // source id.
        return new HlsSampleSource(chunkSource, loadControl,
                MAIN_BUFFER_SEGMENTS * BUFFER_SEGMENT_SIZE, mainHandler, player, ExoPlayerWrapper.TYPE_VIDEO);
    }
}
