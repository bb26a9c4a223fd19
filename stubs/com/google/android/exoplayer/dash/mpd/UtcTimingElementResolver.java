// Stand-in for ExoPlayer v1 (the vendor-modified r1.5 API the spo player calls; served by no registry): resolves a UTC timing element; the plain one answers that it cannot.
package com.google.android.exoplayer.dash.mpd;

import com.google.android.exoplayer.upstream.UriDataSource;

import java.io.IOException;

public final class UtcTimingElementResolver {

    public interface UtcTimingCallback {
        void onTimestampResolved(UtcTimingElement utcTiming, long elapsedRealtimeOffset);

        void onTimestampError(UtcTimingElement utcTiming, IOException e);
    }

    public static void resolveTimingElement(UriDataSource uriDataSource, UtcTimingElement timingElement,
            long timingElementElapsedRealtime, UtcTimingCallback callback) {
        callback.onTimestampError(timingElement, new IOException("no UTC timing in the stand-in"));
    }
}
