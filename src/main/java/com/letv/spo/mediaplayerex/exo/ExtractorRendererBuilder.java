/*
 * Makes, for a stream at a uri, an ExtractorSampleSource that the base class feeds to the video,
 * audio and text renderers. This class supplies only the uri and the buffer size.
 */
package com.letv.spo.mediaplayerex.exo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.extractor.ExtractorSampleSource;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultBandwidthMeter;

/**
 * Builds the renderers of a stream in one file (MP4, FLV, ...): one sample source for its video,
 * audio and text.
 */
public class ExtractorRendererBuilder extends SampleSourceRendererBuilder {
    /**
     * With 64 KiB segments this gives 256 × 65,536 = 16,777,216 bytes (16 MiB) of sample buffer.
     */
    private static final int BUFFER_SEGMENT_COUNT = 256;

    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri, int connId) {
        super(context, userAgent, connId);
        this.uri = uri;
    }

    @Override
    SampleSource sampleSource(DataSource dataSource, DefaultBandwidthMeter bandwidthMeter,
                              Handler mainHandler, ExoPlayerWrapper player) {
        // Each build gets a new allocator, and buffering is capped at the segment total. Events
        // reach the player on mainHandler.
        return new ExtractorSampleSource(uri, dataSource, new DefaultAllocator(BUFFER_SEGMENT_SIZE),
                BUFFER_SEGMENT_COUNT * BUFFER_SEGMENT_SIZE, mainHandler, player, 0);
    }
}
