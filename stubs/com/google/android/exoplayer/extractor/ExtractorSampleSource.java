// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): a sample source reading a whole file (MP4, FLV, ...).
package com.google.android.exoplayer.extractor;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.SampleSource;
import com.google.android.exoplayer.upstream.Allocator;
import com.google.android.exoplayer.upstream.DataSource;

import java.io.IOException;

public final class ExtractorSampleSource implements SampleSource {

    public interface EventListener {
        void onLoadError(int sourceId, IOException e);
    }

    public ExtractorSampleSource(Uri uri, DataSource dataSource, Allocator allocator, int requestedBufferSize,
            Handler eventHandler, EventListener eventListener, int eventSourceId) {
    }
}
