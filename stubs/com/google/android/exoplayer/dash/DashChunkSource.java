// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): the chunks of a DASH stream.
package com.google.android.exoplayer.dash;

import android.os.Handler;

import com.google.android.exoplayer.TimeRange;
import com.google.android.exoplayer.chunk.ChunkSource;
import com.google.android.exoplayer.chunk.FormatEvaluator;
import com.google.android.exoplayer.dash.mpd.MediaPresentationDescription;
import com.google.android.exoplayer.upstream.DataSource;
import com.google.android.exoplayer.util.ManifestFetcher;

public class DashChunkSource implements ChunkSource {

    public interface EventListener {
        void onAvailableRangeChanged(int sourceId, TimeRange availableRange);
    }

    public DashChunkSource(ManifestFetcher<MediaPresentationDescription> manifestFetcher,
            DefaultDashTrackSelector trackSelector, DataSource dataSource, FormatEvaluator adaptiveFormatEvaluator,
            long liveEdgeLatencyMs, long elapsedRealtimeOffsetMs, Handler eventHandler, EventListener eventListener,
            int eventSourceId) {
    }
}
